/*
 * Lists the logged-in user's venue orders. Without user info it shows a login prompt and closes.
 * Otherwise it asks VenueApi for the orders using the user's token and binds them to
 * VenueOrderAdapter.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.widget.ListView;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.venue.adapter.VenueOrderAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.venue.RstArenaOrderDto;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.view.UIBackView;

import java.util.List;

/** 我的场馆订单: the user's venue orders; each card expands, cancels ticked hours or deletes. */
public class VenueMyOrders extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_list);
        UIBackView back = (UIBackView) findViewById(R.id.back);
        back.setAddActivty(this);
        back.setTitleText("我的订单");
        // Login is checked before the token is read, since getUserInfo() would be null here.
        if (MyApplication.getUserInfo() == null) {
            showToast("请先登录");
            finish();
            // finish() does not end onCreate, so the return is needed to skip the request below.
            return;
        }
        final ListView listView = (ListView) findViewById(R.id.lv_list);
        VenueApi.getInstance().findMyOrders(this, MyApplication.getUserInfo().getToken(),
                new HttpCallback<MstJsonResp<List<RstArenaOrderDto>>>() {
                    @Override
                    public void onSuccess(MstJsonResp<List<RstArenaOrderDto>> resp) {
                        // Null data leaves the list empty; a successful reply with no orders shows
                        // nothing and no message.
                        if (resp.getData() != null) {
                            listView.setAdapter(new VenueOrderAdapter(VenueMyOrders.this, resp.getData()));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable t) {
                        showToast(msg);
                    }
                });
    }
}
