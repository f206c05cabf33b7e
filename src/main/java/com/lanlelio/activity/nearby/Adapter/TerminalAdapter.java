/*
 * Binds RstSocialInsuranceTerminal entries to rows of the same nearby-item layout that the
 * place-mark list uses, caching child views in a tagged holder so rows can be reused. Each bind
 * loads the terminal's picture through ImageLoader with a default drawable, hides the name line
 * and fills in distance and address. The list is held by reference, so later changes to it need
 * notifyDataSetChanged.
 */
package com.lanlelio.activity.nearby.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.nearby.RstSocialInsuranceTerminal;
import com.lanlelio.util.ImageLoader;

import java.util.List;

/**
 * 周边 社保终端
 */
public final class TerminalAdapter extends BaseAdapter {
    /**
     * Shared with the caller. Count, item lookup and binding all read it directly, so it must not
     * be null.
     */
    private List<RstSocialInsuranceTerminal> terminals;
    private Context context;

    public TerminalAdapter(Context context, List<RstSocialInsuranceTerminal> terminal) {
        this.context = context;
        this.terminals = terminal;
    }

    @Override
    public final int getCount() {
        return terminals.size();
    }

    @Override
    public final Object getItem(int position) {
        return terminals.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position is used as the id, so ids are not stable across reordering.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        TerminalViewHolder holder = null;

        // When no recycled row is given, the layout is inflated and its child views are cached in
        // a new holder set as the row's tag.
        if (view == null) {
            holder = new TerminalViewHolder();

            view = View.inflate(context, R.layout.item_list_nearby, null);
            holder.icon = (ImageView) view.findViewById(R.id.nearby_img);
            holder.nameView = (TextView) view.findViewById(R.id.nearby_name);
            holder.distanceView = (TextView) view.findViewById(R.id.nearby_distance);
            holder.addressView = (TextView) view.findViewById(R.id.nearby_addr);
            view.setTag(holder);
        } else {
            // A reused row already carries the holder created when it was inflated.
            holder = (TerminalViewHolder) view.getTag();
        }

        RstSocialInsuranceTerminal item = terminals.get(position);

        // The default_listnews drawable is passed as the fallback for this image view while the
        // picture loads or if it can't be shown.
        ImageLoader.loadImage(context, item.getPicture(), holder.icon, R.drawable.default_listnews);
        // The name line is hidden on every bind, so rows in this list show only the picture,
        // distance and address.
        holder.nameView.setVisibility(View.GONE);
        holder.distanceView.setText(item.getDistanceString());
        holder.addressView.setText(item.getAddress());

        return view;
    }

    /**
     * Holds one row's child views for reuse across binds.
     */
    final class TerminalViewHolder {
        ImageView icon;
        TextView nameView;
        TextView distanceView;
        TextView addressView;
    }
}
