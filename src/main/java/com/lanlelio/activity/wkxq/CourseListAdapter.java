package com.lanlelio.activity.wkxq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.util.ImageLoader;

import java.util.List;

/**
 * Binds AllCourseBean items into item_allcourse rows; a null list reads as zero rows.
 */
public final class CourseListAdapter extends BaseAdapter {
    private List<AllCourseBean> items;
    private Context context;

    public CourseListAdapter(Context context, List<AllCourseBean> list) {
        this.items = list;
        this.context = context;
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
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, so child lookups run only on inflation and are kept in the view's
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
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
        // Counts are turned into strings first, because setText with an int would look the value
        // up as a string resource id.
        holder.collectQtyText.setText(bean.getCollectQty() + "");
        holder.lookQtyText.setText(bean.getLookQty() + "");
        ImageLoader.loadImage(context, bean.getCoverPage(), holder.coverImage);
        // Pay types 0, 1 and 2 each get their own fixed label.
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
}
