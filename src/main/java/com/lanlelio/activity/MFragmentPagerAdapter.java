/*
 * Serves a caller-supplied fragment list to a ViewPager by index: getItem and getCount read that
 * list, which is held by reference rather than copied, and destroyItem only delegates to the
 * superclass.
 */
package com.lanlelio.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
 
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
 
	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	protected MFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
}
