/*
 * Adapter for lists of AllCourseBean courses, with the row layout chosen by the constructor. The
 * Context constructor gives item_allcourse rows with name, summary, pay type, counts and cover.
 * The VedioActivity constructor sets homeRows, so getView hands every row to getHomeView, which
 * inflates vedioindex_item_lsitview rows with title, banner, pay label and counts. Both paths load
 * covers through ImageLoader and map the numeric pay type to a label.
 */
package com.lanlelio.activity.wkxq;

import android.content.Context;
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
 * Binds AllCourseBean items into item_allcourse rows; a null list reads as zero rows.
 * 微课堂课程列表: built for VedioActivity, the rows are vedioindex_item_lsitview ones.
 */
public final class CourseListAdapter extends BaseAdapter {
    private List<AllCourseBean> items;
    private Context context;
    /** True for the course home's rows. */
    private final boolean homeRows;

    /**
     * A VedioActivity passed with the static type Context picks this constructor, because overload
     * resolution uses the static type; only the VedioActivity-typed overload yields home rows.
     */
    public CourseListAdapter(Context context, List<AllCourseBean> list) {
        this.items = list;
        this.context = context;
        this.homeRows = false;
    }

    public CourseListAdapter(VedioActivity activity, List<AllCourseBean> courses) {
        this.items = courses;
        this.context = activity;
        this.homeRows = true;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // homeRows is final, so a given adapter never mixes the two holder types that recycled
        // views carry in their tags.
        if (homeRows) {
            return getHomeView(position, convertView);
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with the adapter's context, while the home rows use the application
            // context.
            convertView = View.inflate(context, R.layout.item_allcourse, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_allcourse_vidname);
            holder.summaryText = (TextView) convertView.findViewById(R.id.item_allcourse_summary);
            holder.payTypeText = (TextView) convertView.findViewById(R.id.item_allcourse_vidpaytype);
            holder.collectQtyText = (TextView) convertView.findViewById(R.id.item_allcourse_collectqty);
            holder.lookQtyText = (TextView) convertView.findViewById(R.id.item_allcourse_lookqty);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.item_allcourse_coverpage);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        AllCourseBean bean = items.get(position);
        holder.nameText.setText(bean.getVidName());
        holder.summaryText.setText(bean.getSummary());
        // The counts are appended to an empty string so that setText receives text rather than a
        // number.
        holder.collectQtyText.setText(bean.getCollectQty() + "");
        holder.lookQtyText.setText(bean.getLookQty() + "");
        ImageLoader.loadImage(context, bean.getCoverPage(), holder.coverImage);
        // Pay type 0 shows "public, free", 1 shows "free with registration" and 2 shows "paid".
        // Any other value clears the label so that a recycled row does not keep an old one.
        switch (bean.getVidPayType()){
            case 0:
                holder.payTypeText.setText("公开免费");
                break;
            case 1:
                holder.payTypeText.setText("报名免费");
                break;
            case 2:
                holder.payTypeText.setText("付费");
                break;
            default:
                holder.payTypeText.setText("");
                break;
        }
        return convertView;
    }

    private final class ViewHolder{
        TextView nameText;
        TextView summaryText;
        TextView payTypeText;
        TextView collectQtyText;
        TextView lookQtyText;
        ImageView coverImage;
    }

    /**
     * Binds one home-style row, reusing the HomeViewHolder from the recycled view's tag when there
     * is one.
     */
    private View getHomeView(int position, View convertView) {
        HomeViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(MyApplication.getAppContext(), R.layout.vedioindex_item_lsitview, null);
            holder = new HomeViewHolder();
            // Setting the tag before the holder is filled is harmless, because the tag holds the
            // same holder object that is filled in below.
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
            holder = (HomeViewHolder) convertView.getTag();
        }

        // Positions past the end of the list leave the row's views as they were instead of
        // throwing. For a list of size 3, position 3 fails 3 <= 2 and is skipped.
        if (position <= items.size() - 1) {
            AllCourseBean course = items.get(position);
            holder.collectedCountView.setText(course.getLookQty() + "");
            holder.playCountView.setText(course.getCollectQty() + "");
            ImageLoader.loadImage(context, course.getCoverPage(), holder.bannerView);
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
                    // Unknown pay types show a "fee status unknown" label, whereas the other
                    // layout blanks the label.
                    holder.freeView.setText("收费情况未知");
                    break;
            }
            //标题名字
            holder.titleView.setText(course.getVidName());
        }

        return convertView;
    }

    private final class HomeViewHolder {
        TextView titleView;
        ImageView bannerView;
        TextView freeView;
        TextView playCountView;
        TextView collectedCountView;

    }
}
