/*
 * Binds a list of RstPlaceMark entries to rows of the shared nearby-item layout for a ListView.
 * Inflated rows are reused through a view holder stored in each row's tag. The list is held by
 * reference, so a caller that changes it must call notifyDataSetChanged before the view shows the
 * change.
 */
package com.lanlelio.activity.nearby.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.nearby.RstPlaceMark;

import java.util.List;

public final class PlaceMarkAdapter extends BaseAdapter {
    /**
     * Shared with the caller. getCount, getItem and getView all index straight into it, so a null
     * list makes each of them throw.
     */
    private List<RstPlaceMark> places;
    private Context context;

    public PlaceMarkAdapter(Context context, List<RstPlaceMark> list) {
        this.context = context;
        this.places = list;
    }

    @Override
    public final int getCount() {
        return places.size();
    }

    @Override
    public final Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order and change if the list is
        // reordered.
        return position;
    }

	@Override
    public final View getView(int position, View view, ViewGroup parent) {
        PlaceMarkViewHolder holder = null;

        // A null view means there is no recycled row, so the layout is inflated once and its four
        // child views are cached in the holder. Later binds of the same row then skip
        // findViewById.
        if (view == null) {
            holder = new PlaceMarkViewHolder();

            view = View.inflate(context, R.layout.item_list_nearby, null);
            holder.icon = (ImageView) view.findViewById(R.id.nearby_img);
            holder.nameView = (TextView) view.findViewById(R.id.nearby_name);
            holder.distanceView = (TextView) view.findViewById(R.id.nearby_distance);
            holder.addressView = (TextView) view.findViewById(R.id.nearby_addr);
            view.setTag(holder);
        } else {
            // A recycled row comes back carrying the holder that was set as its tag when it was
            // first inflated.
            holder = (PlaceMarkViewHolder) view.getTag();
        }

        RstPlaceMark item = places.get(position);

        holder.nameView.setText(item.getName());
        holder.distanceView.setText(item.getJlStr());
        holder.addressView.setText(item.getAddress());
        // Every row shows the same fixed drawable, whatever the item holds.
        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi_icon));
        holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        return view;
    }

    /**
     * Caches one row's child views so that getView can rebind a recycled row without looking them
     * up again.
     */
    final class PlaceMarkViewHolder {
        ImageView icon;
        TextView nameView;
        TextView distanceView;
        TextView addressView;
    }
}
