/*
 * Shows a three-tab pager of ApplyHistoryFragment pages, each given a state filter argument, and
 * opens on the tab named by the currentItem extra. The titles list, the states array and the
 * fragments list are matched by index: tab 0 gets "1", tab 1 gets "3", and tab 2 gets null. The
 * back view just finishes the activity.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class VenueActLibrary extends BaseActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	
	private List<String> titles = new ArrayList<String>();
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * The third entry is null, so the last fragment's state argument is null.
	 */
	String[] states = {"1","3",null};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_act_lib);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		findViewById(R.id.liner_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				VenueActLibrary.this.finish();
				
			}
		});
		int crweItem = 0;
		// currentItem must be a decimal tab index. An empty or absent extra keeps tab 0, and text
		// that is not a number makes Integer.valueOf throw NumberFormatException.
		if (! TextUtils.isEmpty(getIntent().getStringExtra("currentItem"))) {
			String stateItems = getIntent().getStringExtra("currentItem");
			crweItem = Integer.valueOf(stateItems);
		}
		titles.add("待审核");
		titles.add("审核通过");
		titles.add("全部");
		for(int i=0;i<3;i++){
			ApplyHistoryFragment fragment = new ApplyHistoryFragment();
			Bundle args = new Bundle();
			args.putString("state", states[i]);
			fragment.setArguments(args);
			fragments.add(fragment);
		}
		TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(adapter);
		// A limit of 3 keeps all three pages alive once they are created.
		viewPager.setOffscreenPageLimit(3);
		tabStrip.setViewPager(viewPager);
		tabStrip.setMinimumWidth(200);
		tabStrip.setShouldExpand(true);
		viewPager.setCurrentItem(crweItem);
	}

}
