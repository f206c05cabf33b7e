/*
 * Hosts three MoreNewsFragmentList tabs in a ViewPager under a sliding tab strip. Each tab gets
 * the type id at the same index in newsTypeIds as its title in tabTitles. StatisticManager gets a
 * start time in onCreate and a usage record in onDestroy.
 */
package com.lanlelio.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MoreNewsHome extends BaseActivity implements View.OnClickListener {
	private PagerSlidingTabStrip tabStrip;
	private String[] newsTypeIds;
	private List<String> tabTitles = new ArrayList<String>();
	private List<Fragment> tabFragments = new ArrayList<Fragment>();
	private ViewPager viewPager;

	private TextView titleText;
	private LinearLayout backLayout;

	private ImageButton rightButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_news);

		titleText = (TextView) findViewById(R.id.title_txt);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		backLayout = (LinearLayout) findViewById(R.id.liner_back);
		rightButton = (ImageButton) findViewById(R.id.right_image_btn);

		titleText.setText("培训资讯");
		// The array is index-aligned with tabTitles, and the loop reads it by tabTitles index, so
		// both must keep the same length and order.
		newsTypeIds = new String[] { "8", "10", "9" };

		// While hidden, this button cannot reach the search branch in onClick.
		rightButton.setVisibility(View.GONE);

		tabTitles.add("通知公告");
		tabTitles.add("新闻动态");
		tabTitles.add("政策文件");

		int len = tabTitles.size();
		// Each fragment gets only news_titleId in its arguments; MoreNewsFragmentList reads that
		// value in loadData.
		for (int i = 0; i < len; i++) {
			MoreNewsFragmentList fragmentList = new MoreNewsFragmentList();
			Bundle bundle = new Bundle();
			bundle.putString("news_titleId", newsTypeIds[i]);
			fragmentList.setArguments(bundle);
			tabFragments.add(fragmentList);
		}

		TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(
				getSupportFragmentManager(), tabFragments, tabTitles);
		viewPager.setAdapter(tabFragmentAdapter);

		// A limit of 3 keeps every tab's fragment alive, so switching tabs does not recreate their
		// views and reload.
		viewPager.setOffscreenPageLimit(3);

		tabStrip.setViewPager(viewPager);

		tabStrip.setMinimumWidth(200);
		// Stretches the tabs across the strip's width.
		tabStrip.setShouldExpand(true);

		backLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		StatisticManager statisticManager = StatisticManager
				.getInstance(this);
		// The start time recorded here pairs with recordServiceApp in onDestroy, which logs usage
		// for appItemInfo.
		statisticManager.lastStartTime = StatisticManager.nowSeconds();

	}

	@Override
	protected void onDestroy() {
		StatisticManager statisticManager = StatisticManager
				.getInstance(this);
		statisticManager.recordServiceApp(appItemInfo);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.liner_back:
			finish();
			// Applies the slide-out animation when this screen closes.
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		case R.id.right_image_btn:
			intent = new Intent(this, NewsSerachAcitivity.class);
			startActivity(intent);
			break;
		}
	}
}
