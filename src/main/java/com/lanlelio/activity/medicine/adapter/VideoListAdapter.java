/*
 * Adapter for a keyword-filterable list of videos. videos is what the list shows. The first filter
 * call copies it into allVideos, and each filter result then replaces videos with the matches, or
 * with that snapshot itself when the keyword is empty. setVideos replaces or appends data and
 * drops the snapshot, so the next filter starts from the new contents. Each row shows the title,
 * description and cover, and tapping it opens the video detail screen.
 */
package com.lanlelio.activity.medicine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.education.EducationalVideosDetailActivity;
import com.lanlelio.imp.model.education.ui.RstVideoInfoBean;
import com.lanlelio.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频课堂适配器
 */
public final class VideoListAdapter extends BaseAdapter implements Filterable {

    private Activity activity;
    /** 当前显示视频列表 */
    public List<RstVideoInfoBean> videos;
    /** 全部视频列表 */
    private List<RstVideoInfoBean> allVideos;
    /** 视频过滤器 */
    private VideoFilter filter;
    private LayoutInflater inflater;

    public VideoListAdapter(Activity activity, List<RstVideoInfoBean> videos) {
        this.activity = activity;
        this.videos = videos;
        inflater = LayoutInflater.from(this.activity);
    }

    /** A new search's videos (replace) or the next page (appended); the filter starts over from them. */
    public void setVideos(List<RstVideoInfoBean> list, boolean replace) {
        // Appending needs an existing list, so a null list is replaced even when replace is false.
        // A replacing list is kept by reference.
        if (replace || videos == null) {
            videos = list;
        } else {
            videos.addAll(list);
        }
        // For example, if page 2 is appended after a search for "abc", the snapshot is dropped
        // here and the next filter copies the combined list.
        allVideos = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RstVideoInfoBean bean = videos.get(position);
        VideoViewHolder holder = null;
        if (convertView == null) {
            holder = new VideoViewHolder();
            convertView = inflater.inflate(R.layout.item_list_edu_videoes, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.video_title_image);
            holder.title = (TextView) convertView.findViewById(R.id.edu_video_title);
            holder.description = (TextView) convertView.findViewById(R.id.vol_video_des);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        holder.title.setText(bean.getTitle());// 视频标题
        holder.description.setText(bean.getDescription());
        // The listener is set on every bind so that a recycled row opens its current position's
        // video. It reads videos when clicked, so after a filter the position refers to the
        // filtered list.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EducationalVideosDetailActivity.class);
                RstVideoInfoBean bean = videos.get(position);
                intent.putExtra("video", bean);
                activity.startActivity(intent);
            }
        });
        // Loads the cover from getCorver into the ImageView, which may be recycled.
        ImageLoader.loadImage(activity, bean.getCorver(), holder.cover);// 视频封面
        return convertView;
    }

    private final class VideoViewHolder {
        ImageView cover;
        TextView title;
        /** 视频概述 */
        TextView description;
        /** 播放视频跳转整个组件 */
        RelativeLayout container;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused for all later calls.
        if (filter == null) {
            filter = new VideoFilter();
        }
        return filter;
    }

    @SuppressLint("DefaultLocale")
    private final class VideoFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            FilterResults result = new FilterResults();
            if (allVideos == null) {
                allVideos = new ArrayList<RstVideoInfoBean>(videos);
                // 保存原视频列表视图
            }
            if (keyword == null || keyword.length() == 0) {
                // The cast holds because allVideos is only ever assigned an ArrayList in this
                // method. The snapshot itself, not a copy, becomes the shown list.
                ArrayList<RstVideoInfoBean> list = (ArrayList<RstVideoInfoBean>) allVideos;
                result.values = list;
                result.count = list.size();
            } else {
                String lowerKeyword = keyword.toString().toLowerCase();
                ArrayList<RstVideoInfoBean> allVideoList = (ArrayList<RstVideoInfoBean>) allVideos;
                int count = allVideoList.size();
                final ArrayList<RstVideoInfoBean> newValues = new ArrayList<RstVideoInfoBean>(count);
                RstVideoInfoBean videoBean = null;
                for (int i = 0; i < count; i++) {
                    videoBean = allVideoList.get(i);
                    if (videoBean != null) {
                        /**
                         * 这里主要是匹配 title和description字段，你也可以根据自己的需求，从其他字段匹配
                         */
                        if ((videoBean.getTitle() != null && videoBean.getTitle().toLowerCase()
                                .contains(lowerKeyword))
                                || (videoBean.getDescription() != null && videoBean.getDescription().toLowerCase()
                                        .contains(lowerKeyword))) {
                            newValues.add(videoBean);
                        }
                    }
                }
                result.values = newValues;
                result.count = newValues.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence arg0, FilterResults result) {

            // Runs on the UI thread. Zero matches call notifyDataSetInvalidated instead of
            // notifyDataSetChanged.
            videos = (List<RstVideoInfoBean>) result.values;
            if (result.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
