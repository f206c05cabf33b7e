/*
 * Shows a school query screen that starts on a list fragment and swaps to a map fragment, and
 * back, each time the title bar's right container is tapped. The right icon always offers the view
 * the next tap will switch to. showingList records which fragment is current, so onContainerClick
 * picks the from/to pair from it and flips it afterwards. onCreate stores a start time on
 * StatisticManager, and onDestroy records the visit with appItemInfo.
 */
package com.lanlelio.activity.education;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.education.fragment.EduListQueryFragment;
import com.lanlelio.activity.education.fragment.EduMapQueryFragment;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.view.UITitleBackView;

/**
 * 学校查询
 *
 */
public class EduSchoolQueryActivity extends BaseActivity implements  UITitleBackView.OnContainerClickListener{

    private UITitleBackView titleView;

    private FragmentManager fragmentManager;
    private EduListQueryFragment listFragment;
    private EduMapQueryFragment mapFragment;

    /**
     * True while the list fragment is on screen; it must match the fragment actually shown,
     * because onContainerClick trusts it to pick the pair to switch.
     */
    private boolean showingList = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_school_query);
        titleView = (UITitleBackView) findViewById(R.id.fl_edu_uib);
        titleView.setAddActivty(this);
        titleView.setTitleText("学校查询");
        titleView.setRigthImageView(getResources().getDrawable(R.drawable.edu_schoolquery_rightbtn_map_selector));
        titleView.setRightContentVisbile(true);
        titleView.setOnContainerClickListener(this);
        fragmentManager = getSupportFragmentManager();
        listFragment = new EduListQueryFragment();
        mapFragment = new EduMapQueryFragment();
        // Only the list is added here; the map fragment is created now but attached only by
        // switchFragment on the first tap.
        addFragment(fragmentManager,listFragment);
        StatisticManager.getInstance(this);
        StatisticManager.lastStartTime = StatisticManager.nowSeconds();
    }

    @Override
    protected void onDestroy() {
        StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
        super.onDestroy();
    }

    @Override
    public final void onContainerClick() {
        if (showingList){
            // For example, the first tap (showingList true) moves from list to map and sets the
            // list icon, so the button then offers a way back.
            switchFragment(fragmentManager,listFragment,mapFragment);
            titleView.setRigthImageView(getResources().getDrawable(R.drawable.edu_schoolquery_rightbtn_list_selector));
        }
        else {
            switchFragment(fragmentManager,mapFragment,listFragment);
            titleView.setRigthImageView(getResources().getDrawable(R.drawable.edu_schoolquery_rightbtn_map_selector));
        }
        // Flipped only after the switch, so the next tap reverses this one.
        showingList = !showingList;
    }
}
