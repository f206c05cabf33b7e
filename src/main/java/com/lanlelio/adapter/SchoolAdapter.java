/*
 * Shows schools as rows with a picture, the school name and its type. Tapping a row's container
 * opens the school detail screen, with the school passed as a Serializable extra. The constructor
 * does not take a list: callers assign the public schools field before the list is drawn, and
 * getCount picks up its size then.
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
import com.lanlelio.activity.education.EducationSchoolDetails;
import com.lanlelio.imp.model.education.ui.RstSchoolInfo;
import com.lanlelio.util.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 学校列表
 *
 */
public final class SchoolAdapter extends BaseAdapter {
    public List<RstSchoolInfo> schools;

    private int itemCount;
    private LayoutInflater inflater;
    private Context context;

    public interface SchoolListProvider {
        List<RstSchoolInfo> getSchools();
    }

    public SchoolListProvider provider;

    public SchoolAdapter(Context context) {
        this.itemCount = 0;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Until schools is set, the cached itemCount is returned, 0 at first, so an adapter
        // without a list shows no rows.
        if (schools != null) {
            itemCount = schools.size();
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

    /**初始化ViewHolder，方便复用当前View对象*/
    public final class ViewHolder {
        public ImageView pictureView;
        public TextView titleView;
        public TextView descriptionView;
        RelativeLayout containerLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // schools is read directly here, so it must not be null once getCount has reported rows.
        RstSchoolInfo item = schools.get(position);// 学校实体类
        ViewHolder holder = null;

        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_edu_videoes, null);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.video_title_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.edu_video_title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.vol_video_des);
            holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(item.getSchoolName());
        holder.descriptionView.setText("类别:" + item.getType());
        
        // A new listener per bind captures this position, so a recycled row opens the school it
        // now shows. The school is looked up again at tap time, so a list changed in between
        // yields whatever entry is at that index then.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EducationSchoolDetails.class);
                // The cast fails with ClassCastException at tap time unless RstSchoolInfo
                // implements Serializable; the extra key must be used exactly as spelled here.
                intent.putExtra("shcoolInfo", (Serializable) schools.get(position));
                context.startActivity(intent);
			}
		});
        ImageLoader.loadImage(context, item.getPicture(), holder.pictureView);

        return convertView;
    }
}
