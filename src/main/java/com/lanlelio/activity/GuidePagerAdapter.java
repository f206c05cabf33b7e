/*
 * Feeds a fixed list of prebuilt page views to a ViewPager. Each view is added to the container
 * when its page is shown and removed when the page is destroyed. Only the last page reacts to
 * taps.
 */
package com.lanlelio.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The guide's pages. A tap on the last page leaves the guide: opened as help (extra "flag") it
 * only closes, otherwise it opens Home first.
 */
public class GuidePagerAdapter extends PagerAdapter {

	private final List<View> views;
	private final GuideActivity activity;
	private final boolean isHelp;

	public GuidePagerAdapter(List<View> views, GuideActivity activity, boolean isHelp) {
		this.views = views;
		this.activity = activity;
		this.isHelp = isHelp;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity check is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = views.get(position);
		// The view stays in the list after destroyItem, so the same instance is added again when
		// the page comes back.
		container.addView(page);
		if (position == views.size() - 1) {
			page.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isHelp) {
						activity.startActivity(new Intent(activity, Home.class));
					}
					activity.finish();
				}
			});
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
