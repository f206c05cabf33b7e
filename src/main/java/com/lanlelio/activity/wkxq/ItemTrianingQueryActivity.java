/*
 * Shows training projects in two tabs inside a ViewPager with a PagerSlidingTabStrip on top. Each
 * tab is an ItemQueryFragmentList that gets its type id through the news_titleId argument. A
 * TabFragmentAdapter pairs the fragments with the tab titles by index.
 */
package com.lanlelio.activity.wkxq;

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

public class ItemTrianingQueryActivity extends BaseActivity implements View.OnClickListener {

	private UIBackView titleBar;
	private List<String> tabTitles = new ArrayList<String>(); // 顶部导航栏
	/**
	 * Indexed in step with tabTitles: tab i gets typeIds[i], so both must keep the same length and
	 * order.
	 */
	private String typeIds[];
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ItemQueryFragmentList itemListFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_query);
		titleBar = (UIBackView) findViewById(R.id.back);
		titleBar.setTitleText("培训项目查询");
		titleBar.setAddActivty(this);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		typeIds = new String[] {"2","1"};
		tabTitles.add("报名最热");
		tabTitles.add("所有报名");
	
		// Example: tab 0 gets news_titleId "2" and tab 1 gets "1".
		int j = tabTitles.size();
		for (int i = 0; i < j; i++) {
			itemListFragment = new ItemQueryFragmentList();
			Bundle bundle = new Bundle();
			bundle.putString("news_titleId",typeIds[i]);
			itemListFragment.setArguments(bundle);
			fragments.add(itemListFragment);
		}

		TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
		viewPager.setAdapter(adapter);
	
		// The limit covers more pages than exist, so both tab fragments stay alive while
		// switching.
		viewPager.setOffscreenPageLimit(3);
		// Bound after the adapter is set so the strip can read the pages and their titles.
		tabStrip.setViewPager(viewPager);
		tabStrip.setMinimumWidth(200);
		tabStrip.setShouldExpand(true);
		
		titleBar.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
		}

	}
	
}
