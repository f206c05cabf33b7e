/*
 * Hosts a two-tab video screen by creating one VenueVideoFragment per channel and passing the
 * channel id as a fragment argument. The fragments and their titles are handed to a
 * TabFragmentAdapter, whose pager drives the tab strip. Fragments and titles are added in the same
 * order, so each tab title matches its fragment.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class VenueVideo extends BaseActivity {
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();
	/**标题*/
	private PagerSlidingTabStrip tabStrip;
	/**内容区域*/
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_venue_videolist);

		UIBackView titleView = (UIBackView) findViewById(R.id.back);
		titleView.setTitleText("文艺课堂");
		titleView.setAddActivty(this);


		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		viewPager = (ViewPager) findViewById(R.id.pager);

		// One tab per video channel: 运动课堂 (20) and 文艺课堂 (21).
		String[][] channels = {{"20", "运动课堂"}, {"21", "文艺课堂"}};
		for (String[] channel : channels) {
			VenueVideoFragment fragment = new VenueVideoFragment();
			Bundle args = new Bundle();
			// This is the same key string that VenueVideoActivity reads from its intent extras.
			args.putString("channeId", channel[0]);
			fragment.setArguments(args);
			fragments.add(fragment);
			titles.add(channel[1]);
		}
		viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles));
		tabStrip.setViewPager(viewPager);
		tabStrip.setShouldExpand(true);
	}
}
