/*
 * Shows a disclaimer before turn-by-turn navigation starts. The start and end coordinates come in
 * as double extras. Accepting saves "tips_checked" to preferences if the box is ticked, which lets
 * ParkDetailActivity skip this screen next time. It then starts RouteNavigator and finishes, or
 * shows a toast if any coordinate is 0.0. Cancel acts like the back key.
 */
package com.lanlelio.activity.traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.baidu.location.BDLocation;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.util.PrefsStore;
import com.lanlelio.util.baidu.RouteNavigator;
import com.lanlelio.view.UIBackView;

public class NavigationTips extends BaseActivity implements View.OnClickListener {

    private UIBackView backView;
    private Button acceptButton;
    private Button cancelButton;
    private CheckBox tipsCheck;
    private PrefsStore prefs;
    private double startLat, startLng, endLat, endLng;  // 导航起始及目标经纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_tips);

        backView = (UIBackView) findViewById(R.id.back);
        acceptButton = (Button) findViewById(R.id.accpet_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        tipsCheck = (CheckBox) findViewById(R.id.tips_check);

        // A missing extra reads as 0.0, which onClick treats as an unusable coordinate.
        startLat = getIntent().getDoubleExtra("mLat", 0.0);  // 导航起始点纬度
        startLng = getIntent().getDoubleExtra("mLng", 0.0);  // 导航起始点经度
        endLat = getIntent().getDoubleExtra("endLat", 0.0); // 导航目标点纬度
        endLng = getIntent().getDoubleExtra("endLng", 0.0); // 导航目标点经度

        prefs = new PrefsStore(this, PrefsStore.defaultName);
        backView.setAddActivty(this);
        backView.setTitleText("免责声明");

        acceptButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        tipsCheck.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accpet_button:
                if (tipsCheck.isChecked()) {
                    // The flag is only ever set to true here. Unticking the box does not clear a
                    // value saved earlier.
                    prefs.putBoolean("tips_checked", true);
                }

                // Any coordinate equal to exactly 0.0 blocks navigation, for example a start
                // latitude that was never passed.
                if (startLat != 0.0 && startLng != 0.0 && endLat != 0.0 && endLng != 0.0) {
                    RouteNavigator navigator = new RouteNavigator();
                    BDLocation startPoint = new BDLocation();
                    startPoint.setLatitude(startLat);
                    startPoint.setLongitude(startLng);
                    BDLocation endPoint = new BDLocation();
                    endPoint.setLatitude(endLat);
                    endPoint.setLongitude(endLng);
                    navigator.startNavigation(this, startPoint, endPoint);

                    // Finishing after navigation starts keeps the disclaimer out of the back
                    // stack.
                    finish();
                } else {
                    showToast("导航启动失败，请重试！");
                }
                break;
            case R.id.cancel_button:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
