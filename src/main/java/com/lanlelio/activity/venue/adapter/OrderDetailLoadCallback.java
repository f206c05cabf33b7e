/*
 * Fills and opens an order's detail list after the delete/cancel button asks for it. On a non-null
 * reply it replaces the adapter's shared detail list, binds it to the row's inner ListView, and
 * lets rows be ticked for status 4 or 5 orders. It then sizes the ListView to its full content,
 * shows the row's extra layout, switches the toggle to its collapse look, marks the order open and
 * records it as the adapter's one expanded order.
 */
package com.lanlelio.activity.venue.adapter;

import android.view.View;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.imp.model.venue.RstOrdersDetail;

import java.util.List;

final class OrderDetailLoadCallback extends HttpCallback {
    final OrderCancelClickListener listener;
    private int listHeight;

    OrderDetailLoadCallback(OrderCancelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        MstJsonResp resp = (MstJsonResp) result;

        if (resp != null) {
            listener.adapter.orders = (List<RstOrdersDetail>) resp.getData();
            // The new rows show unticked, so no earlier tick may select among them.
            listener.adapter.checkedPositions.clear();

            VenueOrderAdapter2 itemAdapter = new VenueOrderAdapter2(listener.adapter.activity,
                    listener.adapter.orders, 0, listener.dto);
            listener.listView.setAdapter(itemAdapter);

            if (listener.dto.getOrderStatus() == 4
                    || listener.dto.getOrderStatus() == 5) { // 状态为4或5时，点击子项勾选要取消的订单
                listener.listView.setOnItemClickListener(new CancelItemClickListener(this));
            }

            // The inner ListView sits inside a list row, so it is given the summed height of its
            // items to show every detail row at once.
            listHeight = VenueOrderAdapter.measureListHeight(listener.listView);

            listener.layout.setVisibility(View.VISIBLE);

            listener.toggleView.setText("收缩");
            listener.toggleView.setCompoundDrawables(listener.adapter.arrowUp, null, null,
                    null);
            listener.dto.setOpen(true);

            listener.adapter.expandedLayout = listener.layout;
            listener.adapter.expandedTitle = listener.toggleView;
            listener.adapter.expandedOrder = listener.dto;
        }
    }

    @Override
    public void onStart() {
        listener.adapter.loadingView.show();
    }

    @Override
    public void onFinish() {
        listener.adapter.loadingView.dismiss();
    }
}
