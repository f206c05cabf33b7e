/*
 * Lists educational videos with cover, title and description, using the same row layout as
 * SchoolAdapter. Tapping a row opens the video detail screen with the tapped video as a
 * Serializable extra under "video".
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.education.EducationalVideosDetailActivity;
import com.lanlelio.imp.model.education.ui.RstVideoInfoBean;
import com.lanlelio.util.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表
 */
public final class VideoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int itemCount;
    private List<RstVideoInfoBean> videos;

    public VideoAdapter(Context context, List<RstVideoInfoBean> infoBeans) {
        this.itemCount = 0;
        this.videos = infoBeans;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list leaves the cached itemCount, 0 from the constructor, so no rows are drawn.
        if (videos != null) {
            itemCount = videos.size();
        }
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 初始化控件 */
    public final class ViewHolder {
        RelativeLayout containerLayout;
        public ImageView pictureView;// 图片
        public TextView titleView;
        public TextView descriptionView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        // The constructor's list is read directly, so position has to stay below its size;
        // getCount keeps that true while the list is unchanged.
        RstVideoInfoBean bean = videos.get(position);
        if(convertView == null){
        	holder = new ViewHolder();
        	convertView = inflater.inflate(R.layout.item_list_edu_videoes, null);
        	 holder.pictureView = (ImageView) convertView.findViewById(R.id.video_title_image);
             holder.titleView = (TextView) convertView.findViewById(R.id.edu_video_title);
             holder.descriptionView = (TextView) convertView.findViewById(R.id.vol_video_des);
             holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
             convertView.setTag(holder);
             convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(bean.getTitle());
        holder.descriptionView.setText(bean.getDescription());
        // The cover is requested on every bind, so a recycled row is given this video's picture.
        ImageLoader.loadImage(context, bean.getCorver(), holder.pictureView);
        
        // A new listener per bind captures the current position; the video is read from the list
        // when the row is tapped, not when it is bound.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent;
	            intent = new Intent(context, EducationalVideosDetailActivity.class);
	            // The cast throws ClassCastException at tap time unless RstVideoInfoBean
	            // implements Serializable.
	            intent.putExtra("video", (Serializable) videos.get(position));
	            context.startActivity(intent);
			}
		});

        return convertView;
    }

}
