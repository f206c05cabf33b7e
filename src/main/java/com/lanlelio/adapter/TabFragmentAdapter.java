/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment, with each page's title
 * taken from the same index in titles.
 */
package com.lanlelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Tab列表适配器
 *
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = null;

    private List<String> titles = null;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments,
                              List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, since the page count comes from fragments
        // alone.
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object Object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
        // so all pages are removed and set up again rather than kept.
        return POSITION_NONE;
    }


}
