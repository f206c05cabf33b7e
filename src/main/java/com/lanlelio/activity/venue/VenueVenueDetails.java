/*
 * Shows a venue and drives a two-step booking through one button. It loads the venue by "venueId"
 * and shows the button once the venue arrives. With nothing selected, the button opens
 * VenueVenueOrderSelect for a result. Once hours come back in "selectVenue", the button label
 * shows their count and total. The next press sends them as one order string and opens
 * VenueMyOrders.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.venue.RstVenue;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIBackView;

import java.util.ArrayList;

/**
 * 场馆详情 ("venueId"). 预订 picks arenas and hours in VenueVenueOrderSelect; the chosen hours
 * ("selectVenue") are then sent as one order.
 */
public class VenueVenueDetails extends BaseActivity implements View.OnClickListener {
    private String venueId;
    /**
     * Empty until the picker returns; whether it is empty decides what the button does.
     */
    private ArrayList<Order> selected = new ArrayList<Order>();
    private TextView titleText;
    private TextView contentText;
    private Button actionButton;
    private RstVenue venue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_text);
        venueId = getIntent().getStringExtra("venueId");
        UIBackView back = (UIBackView) findViewById(R.id.back);
        back.setAddActivty(this);
        back.setTitleText("场馆详情");
        titleText = (TextView) findViewById(R.id.tv_title);
        contentText = (TextView) findViewById(R.id.tv_content);
        actionButton = (Button) findViewById(R.id.btn_action);
        actionButton.setText("预订场地");
        actionButton.setOnClickListener(this);
        // The button becomes visible only after the venue loads, so a failed load leaves no way to
        // book.
        VenueApi.getInstance().findVenueById(this, venueId, new HttpCallback<MstJsonResp<RstVenue>>() {
            @Override
            public void onSuccess(MstJsonResp<RstVenue> resp) {
                venue = resp.getData();
                if (venue != null) {
                    titleText.setText(venue.getName());
                    contentText.setText(venue.getAddress() + "\n" + venue.getDescription());
                    ImageLoader.loadImage(VenueVenueDetails.this, venue.getPicture(), (ImageView) findViewById(R.id.iv_img));
                    actionButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable t) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Not logged in: only a prompt appears, and nothing opens or is sent.
        if (MyApplication.getUserInfo() == null) {
            showToast("请先登录");
        } else if (selected.isEmpty()) {
            // Request code 1; the current, still empty, selection is passed along.
            startActivityForResult(new Intent(this, VenueVenueOrderSelect.class).putExtra("venueId", venueId)
                    .putExtra("mCheckedVenueList", selected), 1);
        } else {
            // Each order becomes "arenaId,date,hour,price", and orders are joined by ';'. For
            // example, two orders for arena A at hours 9 and 10 with price 20 give
            // "A,<date>,9,20;A,<date>,10,20". The date is DateHelper's text for the day offset.
            StringBuilder orders = new StringBuilder();
            for (Order order : selected) {
                // Adds ';' only between entries, so there is none at the start or end.
                if (orders.length() > 0) {
                    orders.append(';');
                }
                orders.append(order.getVenneId()).append(',').append(DateHelper.dateStringAfterDays(order.getData()))
                        .append(',').append(order.getTime()).append(',').append(order.getPrice());
            }
            VenueApi.getInstance().saveOrders(this, MyApplication.getUserInfo().getToken(), venueId, orders.toString(),
                    new HttpCallback<MstJsonResp<String>>() {
                        @Override
                        public void onSuccess(MstJsonResp<String> resp) {
                            showToast("预订成功");
                            // The order list opens and this screen closes, so the sent selection
                            // cannot be submitted twice from here.
                            openActivity(VenueMyOrders.class);
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String msg, Throwable t) {
                            showToast(msg);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without the extra, such as Back from the picker, keeps the previous selection
        // and label.
        if (data != null && data.getSerializableExtra("selectVenue") != null) {
            selected = (ArrayList<Order>) data.getSerializableExtra("selectVenue");
            // The prices are parsed as floats and summed. For example, "20" and "15" give 35.0, so
            // the label reads "提交订单（2个时段，¥35.0）".
            float total = 0;
            for (Order order : selected) {
                total += Float.parseFloat(order.getPrice());
            }
            // An empty returned list restores "预订场地", which makes the next press open the picker
            // again.
            actionButton.setText(selected.isEmpty() ? "预订场地" : "提交订单（" + selected.size() + "个时段，¥" + total + "）");
        }
    }
}
