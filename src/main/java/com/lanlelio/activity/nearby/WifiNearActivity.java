package com.lanlelio.activity.nearby;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.nearby.Fragment.WifiNearListFragment;
import com.lanlelio.activity.nearby.Fragment.WifiNearMapFragment;
import com.lanlelio.statistic.StatisticManager;

public class WifiNearActivity extends BaseActivity implements View.OnClickListener {
    public String address;
    public double latitude;
    public double longitude;

    private FragmentManager fragmentManager;

    private WifiNearListFragment listFragment;

    private WifiNearMapFragment mapFragment;
    public TextView titleText;
    private boolean isListMode = true;
    private ImageButton rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_commwork);
        findViewById(R.id.back_image).setOnClickListener(this);
        rightButton = (ImageButton) findViewById(R.id.edu_right_image_btn);
        rightButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("免费WIFI");

        fragmentManager = getSupportFragmentManager();

        listFragment = new WifiNearListFragment();
        mapFragment = new WifiNearMapFragment();

        addFragment(fragmentManager, listFragment);

        // Called only for its effect, before the shared static start time is set; onDestroy
        // fetches the same manager again.
        StatisticManager.getInstance(this);
        StatisticManager.lastStartTime = StatisticManager.nowSeconds();
    }

    @Override
    protected void onDestroy() {
        StatisticManager statisticManager = StatisticManager.getInstance(this);
        statisticManager.handleEvent(4, "iv_shzx_normal#周边查询#免费wifi");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;

            case R.id.edu_right_image_btn:
                // The button shows the mode the next tap switches to: from the list it switches to
                // the map and takes the list icon, and the map switches back to the list and takes
                // the map icon.
                if (isListMode) {
                    switchFragment(fragmentManager, listFragment, mapFragment);
                    rightButton.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_list_selector);
                } else {
                    switchFragment(fragmentManager, mapFragment, listFragment);
                    rightButton.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_map_selector);
                }
                // Flipped after the swap, so each branch reads the mode from before the tap.
                isListMode = !isListMode;
                break;
        }
    }
}
