/*
 * Shows the news tab as a ViewPager of three MoreNewsFragmentList pages under a sliding tab strip.
 * onCreateView finds the tabs and pager, starts a weather fetch, and then calls loadData, which
 * rebuilds the titles and pages and wires up the adapter and the strip. The right title-bar button
 * opens news search.
 */
package com.lanlelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.news.MoreNewsFragmentList;
import com.lanlelio.activity.news.NewsSerachAcitivity;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.weather.RstWeather;
import com.lanlelio.imp.model.weather.WeatherFetcher;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements View.OnClickListener {

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private boolean loaded = false;
	private List<String> titles = new ArrayList<String>();
	private List<Fragment> pages = new ArrayList<Fragment>();
	/**
	 * Channel ids matched to titles by index; loadData reads titleIds[i] for each title, so both
	 * must keep the same length.
	 */
	private String[] titleIds = { "7", "8", "9" };
	private Home home;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		home = (Home) activity;
		// Creates the dialog held in the base fragment's loadingView.
		loadingView = new LoadingDialog(activity);
	}

	@Override
	protected void loadData() {

		// 准备title数据
		titles.clear();
		// Both lists are cleared first, so repeated calls rebuild three pages instead of appending
		// more.
		pages.clear();
		titles.add("宝安头条");
		titles.add("深圳头条");
		titles.add("天下趣闻");

		int size = titles.size();
		for (int i = 0; i < size; i++) {
			MoreNewsFragmentList moreNewsFragmentList = new MoreNewsFragmentList();
			Bundle bundle = new Bundle();
			bundle.putString("news_titleId", titleIds[i]);
			moreNewsFragmentList.setArguments(bundle);
			pages.add(moreNewsFragmentList);
		}

		TabFragmentAdapter adapter = new TabFragmentAdapter(
				getChildFragmentManager(), pages, titles);
		pager.setAdapter(adapter);
		// A limit of 3 covers the two pages beside any current one, so all three pages stay alive
		// while switching tabs.
		pager.setOffscreenPageLimit(3);

		// 绑定tabs到view pager
		tabs.setViewPager(pager);
		tabs.setMinimumWidth(200);
		tabs.setShouldExpand(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.more_news, container, false);
		tabs = (PagerSlidingTabStrip) content.findViewById(R.id.tabs);
		pager = (ViewPager) content.findViewById(R.id.pager);
		initTitleBar(content, "新闻");
		loaded = true;
		WeatherFetcher wf = WeatherFetcher.getInstance();
		wf.fetchWeather(new HttpCallback() {
			@Override
			public void onSuccess(Object data) {
				RstWeather weather = (RstWeather) data;
				// A null result is ignored; otherwise the weather is stored app-wide and passed to
				// showWeather.
				if (weather != null) {
					MyApplication.setWeather(weather);
					showWeather(weather);
				}
			}
		});

		// Must follow the findViewById calls, since loadData uses tabs and pager.
		loadData();
		return content;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_image_btn:
			Intent intent = new Intent(home, NewsSerachAcitivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onRetry() {
		super.onRetry();
	}

}
