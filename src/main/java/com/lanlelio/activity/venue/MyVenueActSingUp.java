/*
 * Screen that hosts the activity-booking tabs in a ViewPager with a sliding tab strip. One
 * MyActFragment is created per title, and its "id" argument is the tab's index. MyActFragment
 * reads that index as its category, so index 0 gets the paged activity list. With the single title
 * added here, exactly one tab exists.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyVenueActSingUp extends BaseActivity {

    private List<String> titles = new ArrayList<String>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_videolist);

        UIBackView uiBackView = (UIBackView) findViewById(R.id.back);
        uiBackView.setTitleText("活动预约");
        uiBackView.setAddActivty(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setVisibility(View.VISIBLE);

        titles.add("公益培训");

        fragments.clear();
        // The loop index becomes each fragment's "id", so adding titles adds fragments in the same
        // order with categories 1, 2 and so on.
        for (int i = 0; i < titles.size(); i++) {
            MyActFragment fragment = new MyActFragment();
            Bundle args = new Bundle();
            args.putInt("id", i);
            fragment.setArguments(args);
            fragments.add(fragment);
        }

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(adapter);
        // Keeps one neighbouring page alive on each side, so nearby tabs are not recreated when
        // the user swipes between them.
        viewPager.setOffscreenPageLimit(1);
        tabStrip.setViewPager(viewPager);
        tabStrip.setMinimumWidth(200);
        tabStrip.setShouldExpand(true);

    }

}
