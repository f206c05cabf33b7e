package com.lanlelio.activity.venue.adapter;

import android.widget.Toast;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.imp.model.venue.RstArenaOrderDto;

/**
 * Handles the reply to the order status update. On success it removes the order that was at
 * position when the request was sent and refreshes the list.
 */
final class DeleteOrderCallback extends HttpCallback {
    final int status;
    final RstArenaOrderDto order;
    final VenueOrderAdapter adapter;

    DeleteOrderCallback(VenueOrderAdapter adapter, int status, int position) {
        this.adapter = adapter;
        this.status = status;
        this.order = adapter.orderList.get(position);
    }

    @Override
    public void onSuccess(Object result) {
        MstStringJsonResp resp = (MstStringJsonResp) result;

        // 删除成功
        if ("200".equals(resp.getCode())) {
            // status is the value the caller sent: 1 selects the cancel messages and 0 the
            // delete messages.
            if (status == 1) {
                Toast.makeText(adapter.activity, "取消订单成功！", Toast.LENGTH_SHORT)
                        .show();
            } else {

                Toast.makeText(adapter.activity, "删除订单成功！", Toast.LENGTH_SHORT)
                        .show();
            }

            // The order is removed itself, so rows that moved meanwhile keep their places.
            adapter.orderList.remove(order);
            adapter.notifyDataSetChanged();

        } else {
            if (status == 1) {
                Toast.makeText(adapter.activity, "取消订单失败！", Toast.LENGTH_SHORT)
                        .show();
            } else {

                Toast.makeText(adapter.activity, "删除订单失败！", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onStart() {
        // The loading dialog is shown before the base class handling, and dismissed the same way
        // in onFinish.
        adapter.loadingView.show();
        super.onStart();
    }

    @Override
    public void onFinish() {
        adapter.loadingView.dismiss();
        super.onFinish();
    }
}
