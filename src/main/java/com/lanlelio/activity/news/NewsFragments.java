/*
 * Builds a four-tab news pager from NewsListPage fragments inside this fragment. Each page's
 * PARENT_BIZ_TYPE and BIZ_TYPE arguments choose its content. onCreateView inflates the
 * data-binding layout and then calls loadData, which rebuilds the tab lists and wires the pager to
 * the tab strip.
 */
package com.lanlelio.activity.news;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.adapter.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsFragments extends BaseFragment {
	private NewsFragmentsBinding binding;

	private List<String> tabTitles = new ArrayList<String>();
	private List<Fragment> tabFragments = new ArrayList<Fragment>();
	private TabFragmentAdapter pagerAdapter;

	private int currentTab = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// The binding must exist before loadData runs, because loadData uses binding.noticeVp and
		// binding.noticeTab.
		binding = DataBindingUtil.inflate(inflater, R.layout.news_fragments, container, false);
		loadData();
		return binding.getRoot();
	}

	NewsListPage headlinePage;
	NewsListPage educationPage;
	NewsListPage medicalPage;
	NewsListPage literaturePage;

	@Override
	protected final void loadData() {
		// Clearing first keeps a second call, such as after the view is recreated, from doubling
		// the tabs.
		tabTitles.clear();
		tabFragments.clear();
		tabTitles.add("头条");
		tabTitles.add("教育");
		tabTitles.add("医疗");
		tabTitles.add("文体");

		headlinePage = new NewsListPage();
		Bundle headlineData = new Bundle();
		// The headline page passes 0 for both types; each other page sets one of the two keys to a
		// nonzero value.
		headlineData.putInt("com.lanlelio.activity.news.PARENT_BIZ_TYPE", 0);
		headlineData.putInt("com.lanlelio.activity.news.BIZ_TYPE", 0);
		headlinePage.setArguments(headlineData);
		tabFragments.add(headlinePage);

		educationPage = new NewsListPage();
		Bundle educationData = new Bundle();
		educationData.putInt("com.lanlelio.activity.news.PARENT_BIZ_TYPE", 24);
		educationData.putInt("com.lanlelio.activity.news.BIZ_TYPE", 0);
		educationPage.setArguments(educationData);
		tabFragments.add(educationPage);

		medicalPage = new NewsListPage();
		Bundle medicalData = new Bundle();
		medicalData.putInt("com.lanlelio.activity.news.PARENT_BIZ_TYPE", 0);
		medicalData.putInt("com.lanlelio.activity.news.BIZ_TYPE", 28);
		medicalPage.setArguments(medicalData);
		tabFragments.add(medicalPage);

		literaturePage = new NewsListPage();
		Bundle literatureData = new Bundle();
		literatureData.putInt("com.lanlelio.activity.news.PARENT_BIZ_TYPE", 0);
		literatureData.putInt("com.lanlelio.activity.news.BIZ_TYPE", 17);
		literaturePage.setArguments(literatureData);
		tabFragments.add(literaturePage);

		// Uses the child fragment manager because the pages are nested inside this fragment.
		pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(),
				tabFragments, tabTitles);
		binding.noticeVp.setAdapter(pagerAdapter);
		// A limit of 5 exceeds the four pages, so all of them stay alive.
		binding.noticeVp.setOffscreenPageLimit(5);

		binding.noticeTab.setViewPager(binding.noticeVp);
		binding.noticeTab.setMinimumWidth(200);
		binding.noticeTab.setShouldExpand(true);
		// currentTab is never changed from 0, so the pager opens on the first tab.
		binding.noticeVp.setCurrentItem(currentTab);
	}
}
