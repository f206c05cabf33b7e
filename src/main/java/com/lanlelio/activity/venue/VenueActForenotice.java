/*
 * Builds a tabbed screen with one VenueActLibFragment for each venue type held by UserManager, and
 * passes each fragment its type number as the typeNo argument. Tab titles and fragments are
 * collected in two parallel lists, so index i of each list describes the same type. Both lists go
 * to TabFragmentAdapter, and the tab strip follows that adapter through the ViewPager. When
 * UserManager holds no venue types, the pager gets no adapter and the tab strip is never attached.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.reading.RtsVenueType;
import com.lanlelio.imp.model.reading.RtsVenueTypes;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class VenueActForenotice extends BaseActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	private List<String> typeNames = new ArrayList<String>();
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_act_lib);
		UIBackView titlebackview = (UIBackView) findViewById(R.id.titlebackview);
		titlebackview.setAddActivty(this);
		titlebackview.setTitleText("图书活动");
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		UserManager manger = UserManager.getInstance();
		RtsVenueTypes venueTypes = manger.getVenueTypes();
		if (venueTypes != null) {
			List<RtsVenueType> types = venueTypes.getData();
			for (int i = 0, size = types.size(); i < size; i++) {
				RtsVenueType venueType = types.get(i);
				typeNames.add(venueType.getTypeName());
				VenueActLibFragment fragment = new VenueActLibFragment();
				Bundle args = new Bundle();
				args.putString("typeNo", venueType.getTypeNo());
				fragment.setArguments(args);
				fragments.add(fragment);
			}
			// Keeps at least three pages off screen, and more when there are more types. For
			// example, 5 types give a limit of 5 and 2 types give 3, so each page stays alive once
			// it is created.
			int limit = fragments.size();
			if (limit < 3)
				limit = 3;
			TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, typeNames);
			viewPager.setAdapter(adapter);
			viewPager.setOffscreenPageLimit(limit);
			tabStrip.setViewPager(viewPager);
			tabStrip.setMinimumWidth(200);
			tabStrip.setShouldExpand(true);
		}
	}
}
