package com.lanlelio.activity.nearby;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.LocationMapActivity;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.NearbyWifiCallback;
import com.lanlelio.imp.model.nearby.RstPlaceMark;
import com.lanlelio.imp.model.nearby.RstPositionInfo;
import com.lanlelio.view.UIBackView;

import java.util.HashMap;

public class WifiNearbyDetail extends BaseActivity implements View.OnClickListener {
    private UIBackView backView;

    TextView wifiName, distanceText, addrsText, moreText1, moreText2, useDescText, infoText;
    private RelativeLayout addrLayout;
    private LinearLayout tipsLayout;
    /**
     * Null until a response with data arrives; while it is null, the address row shows the
     * no-location toast.
     */
    RstPlaceMark placeMark;

    private int mId;
    /**
     * False means clamped; each flag is flipped after its onClick branch runs.
     */
    private boolean expanded1 = false, expanded2 = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_wifi_detail);
        backView = (UIBackView) findViewById(R.id.back);
        wifiName = (TextView) findViewById(R.id.wifi_name);
        distanceText = (TextView) findViewById(R.id.wifi_distance);
        addrsText = (TextView) findViewById(R.id.wifi_addrs);
        useDescText = (TextView) findViewById(R.id.use_desc);
        infoText = (TextView) findViewById(R.id.info);
        moreText1 = (TextView) findViewById(R.id.tv_more1);
        moreText2 = (TextView) findViewById(R.id.tv_more2);
        addrLayout = (RelativeLayout) findViewById(R.id.rl_addr);
        tipsLayout = (LinearLayout) findViewById(R.id.ll_wxtips);

        backView.setAddActivty(this);
        backView.setTitleText("详情");
        moreText1.setOnClickListener(this);
        moreText2.setOnClickListener(this);
        addrLayout.setOnClickListener(this);

        // A missing extra yields -1, which is still sent as the id.
        mId = getIntent().getIntExtra("mId", -1);
        NearbyApi nearbyApi = NearbyApi.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mId);
        nearbyApi.httpClient.get(ServerConfig.SERVER_URL + "placemark/doFindWifiDetailForApp.do?", params,
                new NearbyWifiCallback(nearbyApi, new HttpCallback() {

            @Override
            public void onSuccess(Object t) {
                // The cast relies on NearbyWifiCallback passing an MstJsonResp of RstPlaceMark
                // through.
                MstJsonResp<RstPlaceMark> response = (MstJsonResp<RstPlaceMark>) t;
                placeMark = response.getData();
                if (placeMark != null) {
                    // A server distance of exactly 0 is treated as missing. Example: jl of 0 with
                    // an intent distance of 350.5 stores 350.5, which the map screen later
                    // receives; without the extra it stays 0.
                    if (placeMark.getJl() == 0) {
                        placeMark.setJl(getIntent().getDoubleExtra("distance", 0));
                    }
                    wifiName.setText(placeMark.getName());
                    useDescText.setText(placeMark.getDescription());
                    // The distance view shows the getAffectArea value, not jl.
                    distanceText.setText(placeMark.getAffectArea());
                    // The info view is set to empty text here.
                    infoText.setText("");
                    addrsText.setText(placeMark.getAddress());

                    // Posted so the line count is read after layout. Fewer than three lines hides
                    // moreText1; otherwise the toggle keeps its layout visibility, and no line
                    // limit is set in code.
                    useDescText.post(new Runnable() {

                        @Override
                        public void run() {
                            if (useDescText.getLineCount() < 3) {
                                moreText1.setVisibility(View.GONE);
                            }
                        }
                    });

                    // The info text uses a threshold of four lines; with the empty text set above,
                    // its line count stays below four, so moreText2 is hidden.
                    infoText.post(new Runnable() {
                        @Override
                        public void run() {
                            if (infoText.getLineCount() < 4) {
                                moreText2.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onStart() {
                // Shown before the request starts; it is dismissed in onFinish and in onFailure.
                loadingView.show();
                super.onStart();
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                // Failure only hides the loading view; no message is shown.
                loadingView.dismiss();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more1:
                // An expanded text is clamped back to three lines with the down arrow, and a
                // collapsed one loses its limit and shows the up arrow. setBounds is needed
                // because setCompoundDrawables does not size the drawable.
                if (expanded1) {
                    useDescText.setMaxLines(3);
                    moreText1.setText("展开");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_yellow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText1.setCompoundDrawables(null, null, drawable, null);
                } else {
                    useDescText.setMaxLines(Integer.MAX_VALUE);
                    moreText1.setText("收缩");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_yellow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText1.setCompoundDrawables(null, null, drawable, null);
                }
                expanded1 = !expanded1;
                break;
            case R.id.tv_more2:
                // Same toggle, for the info text and driven by expanded2.
                if (expanded2) {
                    infoText.setMaxLines(3);
                    moreText2.setText("展开");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_yellow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText2.setCompoundDrawables(null, null, drawable, null);
                } else {
                    infoText.setMaxLines(Integer.MAX_VALUE);
                    moreText2.setText("收缩");
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_yellow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText2.setCompoundDrawables(null, null, drawable, null);
                }
                expanded2 = !expanded2;
                break;
            case R.id.rl_addr:
                // A latitude or longitude of exactly 0 counts as no location, as does a place mark
                // that has not loaded yet.
                if (placeMark != null && placeMark.getLat() != 0 && placeMark.getLng() != 0) {
                    Intent intent = new Intent(this, LocationMapActivity.class);
                    RstPositionInfo positionInfo = new RstPositionInfo();
                    positionInfo.setLat(placeMark.getLat());
                    positionInfo.setLng(placeMark.getLng());
                    positionInfo.setTitle(placeMark.getName());
                    positionInfo.setAddrs(placeMark.getAddress());
                    // The distance is jl, which may hold the intent fallback set in onSuccess.
                    positionInfo.setDisance(placeMark.getJl());
                    intent.putExtra("mPosition", positionInfo);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "暂无定位信息", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
