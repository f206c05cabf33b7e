/*
 * Builds the volunteer user center as a tabbed pager whose tabs depend on whether the last
 * logged-in user name passes UserManager.isValidBaCode. A passing user gets five titles and five
 * fragments: profile, activities, collections, led activities and push settings. Anyone else gets
 * two: an admin profile and notice settings. Titles and fragments go together into
 * TabFragmentAdapter. A launch with who set to scancode jumps to the second page and flags that
 * page's fragment to refresh.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**志愿者用户中心一级界面*/
public class VolunteerProfile extends BaseActivity
{
	private UIBackView backView;
	
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	/**
	 * Must match fragments in length and order, since TabFragmentAdapter gets both lists; both are
	 * built from the same isValidBaCode check.
	 */
	private List<String> titles = new ArrayList<String>();
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	private boolean hasTabs = false;
	
	public String tag;
	
	private VolMyActFragment actFragment;
	VolMyCollectFragment collectFragment;
	
	private VolAdminNoticePush noticePush;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volunteer_profile);
		
		backView = (UIBackView) findViewById(R.id.back);
		
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		titles.add("我的资料");
		if (UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName()))
		{ // 是否志愿者
			titles.add("我的活动");
			titles.add("我的收藏");
			titles.add("我领队的活动");
		}
		titles.add("通知设置");
		backView.setTitleText(getResources().getString(R.string.vol_profile));
		backView.setRightBtnIsVisbile(View.VISIBLE);
		backView.setAddActivty(this);
		backView.setRightBtnIsVisbile(View.VISIBLE);
		backView.setFalg(3);
		
		// 组装Fragment
		if (UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName()))
		{ // 是否志愿者
			Fragment volMyProfileFragment = new VolMyProfileFragment();
			fragments.add(volMyProfileFragment);
			this.actFragment = new VolMyActFragment();
			fragments.add(this.actFragment);
			this.collectFragment = new VolMyCollectFragment();
			fragments.add(this.collectFragment); // 我的收藏
			fragments.add(new VolMyTeamLeaderFragment()); // 我领队的活动
			fragments.add(new VolPushSettingFragment());
			hasTabs = true;
		}
		else
		{
			fragments.add(new VolMyAdminProfileFragment());
			
			this.noticePush = new VolAdminNoticePush();
			fragments.add(this.noticePush);
			hasTabs = true;
		}
		
		// 默认3个Fragment
		int minPages = 3;
		// The offscreen limit is the fragment count, but at least 3. For example, 2 admin
		// fragments give 3 and 5 volunteer fragments give 5, so every page stays within the limit.
		int pageLimit = fragments.size();
		if (pageLimit < minPages)
			pageLimit = minPages;

		TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(pageLimit);
		tabStrip.setViewPager(viewPager);
		tabStrip.setMinimumWidth(200);
		tabStrip.setShouldExpand(true);
		
		if ("scancode".equals(getIntent().getStringExtra("who")))
		{ // 扫描二维码
			// Page 1 is the notice tab for admins and the activities tab for volunteers. Only the
			// field created in the branch taken is non-null, so the matching fragment gets its
			// refresh flag.
			viewPager.setCurrentItem(1, true);
			if (hasTabs)
			{
				if (this.noticePush != null)
				{
					this.noticePush.forceRefresh = true;
				}
				else if (this.actFragment != null)
				{
					this.actFragment.refreshing = true;
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
