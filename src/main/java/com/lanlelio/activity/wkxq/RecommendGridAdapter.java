/*
 * Adapter for a grid of recommended videos, each shown as a button labelled with the video name.
 * Tapping a button starts VedioDetailActivity with that video's vidioId under the vidioId extra.
 */
package com.lanlelio.activity.wkxq;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.hdmst.activity.R;
import com.lanlelio.application.MyApplication;

import java.util.List;

public final class RecommendGridAdapter extends BaseAdapter {
    private Context context;
    private List<VideoBean> items;

    public RecommendGridAdapter(Context context, List<VideoBean> items) {
        this.context = context;
        this.items = items;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(MyApplication.getAppContext(), R.layout.voids_gridview_item_layout, null);
            holder.button = (Button) convertView.findViewById(R.id.voids_gridview_btn);
            // The background is applied only when a view is first inflated; recycled buttons
            // already carry it.
            holder.button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.category_text_shape1));

            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        VideoBean bean = items.get(position);
        String name = bean.vidName;
        holder.button.setText(name);
        // A new listener is attached on each bind so that a recycled button follows the position
        // it now shows.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VedioDetailActivity.class);
                // The bean is read from the list at click time, not at bind time, so if the list
                // has changed since binding, the tap opens whatever now sits at that position.
                VideoBean videoBean = items.get(position);
                intent.putExtra("vidioId", videoBean.vidioId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        Button button;
    }
}
