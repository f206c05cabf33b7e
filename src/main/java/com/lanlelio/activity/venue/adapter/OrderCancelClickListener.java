/*
 * Handles the delete/cancel button of an order row. A press on a collapsed order only fetches its
 * details, which OrderDetailLoadCallback shows and marks open. A press on an open order sends an
 * updateStatus request whose reply goes to DeleteOrderCallback. Orders with status 4 or 5 send
 * status 1 with the ids of the ticked detail rows, and any other order sends status 0 with only
 * its order id. Before either step, a different order that is expanded is collapsed, since the
 * adapter shows one detail list at a time.
 */
package com.lanlelio.activity.venue.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.venue.RstArenaOrderDto;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.callback.ResponseCallback;

import java.util.HashMap;

final class OrderCancelClickListener implements View.OnClickListener {
    final RstArenaOrderDto dto;
    final ListView listView;
    final LinearLayout layout;
    final TextView toggleView;
    final int position;
    final VenueOrderAdapter adapter;
    /**
     * The idsstr value of the most recent request sent from this button.
     */
    private String pendingIds;

    OrderCancelClickListener(VenueOrderAdapter adapter, RstArenaOrderDto dto, ListView listView, LinearLayout layout, TextView toggleView, int position) {
        this.adapter = adapter;
        this.dto = dto;
        this.listView = listView;
        this.layout = layout;
        this.toggleView = toggleView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Collapses the previously expanded order if it is not this one; the expanded fields are
        // set only by a successful detail load, so the null checks cover the case where nothing
        // has been expanded yet.
        if (adapter.expandedLayout != null && adapter.expandedTitle != null) {
            if (adapter.expandedOrder != dto) {
                adapter.expandedLayout.setVisibility(View.GONE);
                adapter.expandedTitle.setText("展开");
                adapter.expandedTitle.setCompoundDrawables(adapter.arrowDown, null,
                        null, null);

                adapter.expandedOrder.setOpen(false);
            }
        }


        if (!dto.isOpen()) {

            VenueApi.getInstance().findOrderDetails(adapter.activity, dto.getOrderId(),
                    new OrderDetailLoadCallback(this));

        } else {
            // 状态不是4或5的订单，直接按订单号更新状态为0
            if (dto.getOrderStatus() != 4 && dto.getOrderStatus() != 5) {

                pendingIds = "" + dto.getOrderId();
                VenueApi api = VenueApi.getInstance();
                // 0 selects the delete messages in DeleteOrderCallback, which also removes this
                // order from orderList on success.
                HttpCallback callback = new DeleteOrderCallback(adapter, 0, position);
                String url = ServerConfig.clientUrl
                        + "orders/updateStatus.do?";

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("token", MyApplication.getUserInfo().getToken());
                params.put("idsstr", pendingIds);
                params.put("status", 0);

                ResponseCallback jsonCallback = new ResponseCallback(callback);
                api.httpClient.request(url, params, jsonCallback);


            } else {

                // 如果未选择,提醒用户
                if (adapter.checkedPositions == null || adapter.checkedPositions.size() == 0) {
                    Toast.makeText(adapter.activity, "请选择要取消的订单!",
                            Toast.LENGTH_SHORT).show();
                    return;

                }
                if (adapter.orders == null || adapter.orders.size() <= 0) {
                    return;
                }

                // 否则取消选择的订单
                StringBuilder sb = new StringBuilder();

                // Walks detail indices in order, so ids come out in row order whatever order they
                // were ticked in; e.g. ticks at 2 then 0 over detail ids 7, 8, 9 give "7,9".
                for (int i = 0; i < adapter.orders.size(); i++) {
                    if (adapter.checkedPositions.contains(i)) {

                        if (sb.length() == 0) {
                            sb.append(adapter.orders.get(i).getId());
                        } else {
                            sb.append("," + adapter.orders.get(i).getId());
                        }

                    }
                }

                // With order id 42 and the ticks above this sends "42;7,9": the order id, a
                // semicolon, then the comma-joined detail ids.
                pendingIds = dto.getOrderId() + ";" + sb.toString();
                VenueApi api = VenueApi.getInstance();
                HttpCallback callback = new DeleteOrderCallback(adapter, 1, position);
                String url = ServerConfig.clientUrl
                        + "orders/updateStatus.do?";

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("token", MyApplication.getUserInfo().getToken());
                params.put("idsstr", pendingIds);
                params.put("status", 1);

                ResponseCallback jsonCallback = new ResponseCallback(callback);
                api.httpClient.request(url, params, jsonCallback);
            }
        }


    }
}
