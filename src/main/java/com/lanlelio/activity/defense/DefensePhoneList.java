/*
 * Shows two tabs of phone lists, each a DenPhoneFragment, in a ViewPager tied to a sliding tab
 * strip under a back bar. Titles and fragments are added in the same order, so tab i shows the
 * fragment whose "type" argument is i.
 */
package com.lanlelio.activity.defense;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.defense.fragment.DenPhoneFragment;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 三防值班电话
 */
public class DefensePhoneList extends BaseActivity {

	private UIBackView backView;//返回
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager; //内容分页
	private List<String> titles = new ArrayList<String>(); // tabStrip标题
	private List<Fragment> fragments = new ArrayList<Fragment>(); //tabStrip列表
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defense_phones);
		
		backView=(UIBackView) findViewById(R.id.back);
		tabStrip=(PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager=(ViewPager) findViewById(R.id.pager);
		
		titles.add("各级三防值班电话");
		titles.add("救助电话");
		
		backView.setAddActivty(this);
		backView.setTitleText("三防值班及救助电话");
		
		// Creates two fragments: type "0" for the first title and "1" for the second.
		for (int i = 0; i < 2; i++) {
			DenPhoneFragment fragment = new DenPhoneFragment();
			Bundle args = new Bundle();
			args.putString("type", String.valueOf(i));
			fragment.setArguments(args);
			fragments.add(fragment);
		}

		TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);

		viewPager.setAdapter(adapter);
		// A limit of 3 is more than the two pages, so both fragments stay alive when switching
		// tabs.
		viewPager.setOffscreenPageLimit(3);
		tabStrip.setViewPager(viewPager);
		tabStrip.setMinimumWidth(250);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Text size comes from a dimension resource, converted to pixels.
		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.defense_tab_size));
		tabStrip.setShouldExpand(true);
	}
}
