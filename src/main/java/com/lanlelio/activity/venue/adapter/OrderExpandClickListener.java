/*
 * Expands or collapses an order row from its toggle button. Expanding collapses any other expanded
 * order and requests details, which OrderExpandLoadCallback shows. Collapsing hides the row's
 * extra layout and redraws the list. The order's open flag is flipped here at click time, since
 * that callback never sets it.
 */
package com.lanlelio.activity.venue.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlelio.imp.model.venue.RstArenaOrderDto;
import com.lanlelio.imp.model.venue.VenueApi;

final class OrderExpandClickListener implements View.OnClickListener {
    final RstArenaOrderDto dto;
    final ListView listView;
    final LinearLayout layout;
    final TextView toggleView;
    final VenueOrderAdapter adapter;

    OrderExpandClickListener(VenueOrderAdapter adapter, RstArenaOrderDto dto, ListView listView, LinearLayout layout, TextView toggleView) {
        this.adapter = adapter;
        this.dto = dto;
        this.listView = listView;
        this.layout = layout;
        this.toggleView = toggleView;
    }

    @Override
    public void onClick(View v) {
        // 如果未展开,则加载详细信息
        if (!dto.isOpen()) {

            if (adapter.expandedLayout != null && adapter.expandedTitle != null) {
                if (adapter.expandedOrder != dto) {
                    adapter.expandedLayout.setVisibility(View.GONE);
                    adapter.expandedTitle.setText("展开");
                    adapter.expandedTitle.setCompoundDrawables(adapter.arrowDown, null,
                            null, null);

                    adapter.expandedOrder.setOpen(false);
                }
            }


            VenueApi.getInstance().findOrderDetails(adapter.activity, dto.getOrderId(),
                    new OrderExpandLoadCallback(this));
        }

        // 收缩
        if (dto.isOpen()) {
            layout.setVisibility(View.GONE);

            toggleView.setText("展开");
            toggleView.setCompoundDrawables(adapter.arrowDown, null, null, null);

            // On redraw, getView reapplies every row's expanded look from its open flag.
            adapter.notifyDataSetInvalidated();
        }

        dto.setOpen(!dto.isOpen());


    }
}
