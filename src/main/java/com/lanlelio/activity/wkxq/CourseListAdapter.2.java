package com.lanlelio.activity.wkxq;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.application.MyApplication;
import com.lanlelio.util.ImageLoader;

import java.util.List;

/**
 * 微课堂课程列表。ListView适配器
 *
 */
public final class CourseListAdapter extends BaseAdapter {

    /**
     * May be null. getCount treats null and empty alike.
     */
    public List<AllCourseBean> courses;//课程列表

    public Activity activity;

    public CourseListAdapter(VedioActivity vedioFragment, List<AllCourseBean> courses) {
        this.courses = courses;
        this.activity = vedioFragment;
    }

    @Override
    public final int getCount() {
        // getView relies on this count, so it only runs when courses is non-null.
        return courses != null && courses.size() > 0 ? courses.size() : 0;
    }

    /**
     * No item object or id is exposed. Callers must read courses directly.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with the application context and no parent.
            convertView = View.inflate(MyApplication.getAppContext(), R.layout.vedioindex_item_lsitview, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.playCountView = (TextView) convertView.findViewById(R.id.vedioindex_item_lsitview_tv_playcount);
            holder.collectedCountView = (TextView) convertView.findViewById(R.id.vedioindex_item_lsitview_tv_collectedcount);
            //免费
            holder.freeView = (TextView) convertView.findViewById(R.id.vedioindex_item_lsitview_tv_free);
            //图片
            holder.bannerView = (ImageView) convertView.findViewById(R.id.vedioindex_item_lsitview_image_banner);
            //标题名字
            holder.titleView = (TextView) convertView.findViewById(R.id.vedioindex_item_lsitview_tv_title);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Beyond the list end, a recycled row keeps its previous content.
        if (position <= courses.size() - 1) {
            AllCourseBean course = courses.get(position);
            // The look count goes into collectedCountView and the collect count into
            // playCountView.
            holder.collectedCountView.setText(course.getLookQty() + "");
            holder.playCountView.setText(course.getCollectQty() + "");
            ImageLoader.loadImage(activity, course.getCoverPage(), holder.bannerView);
            // 0 is public and free, 1 is free after sign-up, 2 is paid. Any other value shows as
            // unknown.
            switch (course.getVidPayType()) {
                case 0:
                    holder.freeView.setText("公开免费");
                    break;
                case 1:
                    holder.freeView.setText("报名免费");
                    break;
                case 2:
                    holder.freeView.setText("付费");
                    break;
                default:
                    holder.freeView.setText("收费情况未知");
                    break;
            }
            //标题名字
            holder.titleView.setText(course.getVidName());
        }

        return convertView;
    }

    final class ViewHolder {
        TextView titleView;
        ImageView bannerView;
        TextView freeView;
        TextView playCountView;
        TextView collectedCountView;

    }
}
