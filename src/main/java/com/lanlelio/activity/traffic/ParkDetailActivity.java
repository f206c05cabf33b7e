/*
 * Shows one parking lot's details and can start navigation to it. onCreate reads the park id, a
 * display distance and the coordinates from the intent. It sends a signed request and fills the
 * views when the reply's status is 0. Any other status goes to the same failure path as a network
 * error, which shows the message as a toast. The navigation view either navigates at once, if the
 * disclaimer in NavigationTips was accepted before, or opens NavigationTips with the four
 * coordinates as doubles.
 */
package com.lanlelio.activity.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.traffic.HttpClientHolder;
import com.lanlelio.imp.model.traffic.ParkInfo;
import com.lanlelio.imp.model.traffic.ParkInfoBean;
import com.lanlelio.util.Md5Utils;
import com.lanlelio.util.PrefsStore;
import com.lanlelio.util.baidu.RouteNavigator;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.SlideShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkDetailActivity extends BaseActivity implements View.OnClickListener {

    private UIBackView backView;

    TextView nameView, distanceView, leftNumView, priceView,
            addressView, introductionView, totalView, priceUnitView;
    SlideShowView picSlideShow;
    /**
     * Filled only by a successful response; it stays null until then.
     */
    ParkInfo park;

    private double startLat, startLng, endLat, endLng;  // 导航起始及目标经纬度
    private TextView naviView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_details);

        backView = (UIBackView) findViewById(R.id.back);
        naviView = (TextView) findViewById(R.id.park_daohan);
        nameView = (TextView) findViewById(R.id.park_name_tv);
        picSlideShow = (SlideShowView) findViewById(R.id.park_pic);
        distanceView = (TextView) findViewById(R.id.park_distance_tv);
        leftNumView = (TextView) findViewById(R.id.park_left_tv);
        totalView = (TextView) findViewById(R.id.park_all_tv);
        priceUnitView = (TextView) findViewById(R.id.priceunit);
        priceView = (TextView) findViewById(R.id.park_price_tv);
        addressView = (TextView) findViewById(R.id.park_address_tv);
        introductionView = (TextView) findViewById(R.id.introduction);


        backView.setAddActivty(this);
        backView.setTitleText("详情");

        final String parkId = getIntent().getStringExtra("parkId");
        // Shown as given; the distance is not worked out from the coordinates or the response.
        final String parkDistance = getIntent().getStringExtra("parkDistance");

        startLat = getIntent().getDoubleExtra("mLat", 0.0);  // 导航起始点纬度
        startLng = getIntent().getDoubleExtra("mLng", 0.0);  // 导航起始点经度
        // Unlike the start point, the end point arrives as strings. Double.parseDouble throws if
        // either extra is missing or not a number, so callers must always pass both.
        endLat = Double.parseDouble(getIntent().getStringExtra("endLat"));  //导航目标点纬度
        endLng = Double.parseDouble(getIntent().getStringExtra("endLng"));  //导航目标点经度

        HttpClientHolder clientHolder = new HttpClientHolder();
        HttpCallback callback = new HttpCallback() {

            @Override
            public void onSuccess(Object object) {
                ParkInfoBean parkInfoBean = (ParkInfoBean) object;

                // Status 0 is the only success case. Any other status reuses onFailure, so a
                // server message and a transport error look the same to the user.
                if (parkInfoBean.getStatus() == 0) {
                    park = parkInfoBean.getParkInfo();

                    List<String> list = new ArrayList<String>();
                    // The slide show gets a list with a single picture URL.
                    list.add(park.getPicUrl());
                    picSlideShow.setImageUrls(list);
                    nameView.setText(park.getName());
                    distanceView.setText(parkDistance);
                    // Turned into a String because TextView.setText(int) would treat the number as
                    // a resource id.
                    leftNumView.setText(park.getLeftNum() + "");
                    priceView.setText(park.getPrice());
                    priceUnitView.setText(park.getPriceUnit());
                    addressView.setText(park.getAddr());
                    // Follows the remaining count, so the screen reads, for example, "12" then "/
                    // 80".
                    totalView.setText("/ " + park.getTotal());
                    introductionView.setText(park.getPriceDesc());
                } else {
                    onFailure(0, parkInfoBean.getMessage(), null);
                }
            }

            @Override
            public void onStart() {
                loadingView.show();
            }

            @Override
            public void onFinish() {
                loadingView.hide();
            }

            @Override
            public void onFailure(int errorNo, String message, Throwable e) {
                loadingView.hide();

                showToast(message);
            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userName", ServerConfig.cctProductId);
        params.put("userPwd", ServerConfig.cctAppKey);
        params.put("parkID", parkId);
        // Here the joined product id, key and park id are lowercased before hashing, so the hex
        // case is whatever Md5Utils returns.
        params.put("secretSign", Md5Utils.md5((ServerConfig.cctProductId + ServerConfig.cctAppKey + parkId).toLowerCase()));

        // The request starts at once in onCreate. The navigation listener is only attached after
        // it, so navigation can be tapped before the details arrive.
        clientHolder.httpClient.request(ServerConfig.giftDetailUrl, params, new JsonCallback<ParkInfoBean>(callback) {});

        naviView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.park_daohan:
                PrefsStore prefs = new PrefsStore(this, PrefsStore.defaultName);
                // True only after the box was ticked and "accept" pressed on the NavigationTips
                // screen, which shares this preference store.
                boolean isChecked = prefs.getBoolean("tips_checked");

                if (isChecked) {
                    RouteNavigator navigator = new RouteNavigator();
                    BDLocation startPoint = new BDLocation();
                    startPoint.setLatitude(startLat);
                    startPoint.setLongitude(startLng);
                    BDLocation endPoint = new BDLocation();
                    endPoint.setLatitude(endLat);
                    endPoint.setLongitude(endLng);
                    navigator.startNavigation(this, startPoint, endPoint);
                } else {
                    // The coordinates are passed on as doubles under the keys NavigationTips
                    // reads. It checks them for 0.0 before starting navigation.
                    Intent i = new Intent(this, NavigationTips.class);
                    i.putExtra("mLat", startLat);
                    i.putExtra("mLng", startLng);
                    i.putExtra("endLat", endLat);
                    i.putExtra("endLng", endLng);
                    startActivity(i);
                }
                break;
        }
    }
}
