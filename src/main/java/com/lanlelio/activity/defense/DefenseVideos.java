/*
 * Shows a paged list of short videos with pull-to-refresh and load-more, and opens a detail screen
 * when one is tapped. loadVideos fetches one page into the shared videos list: a refresh replaces
 * its contents and a load-more appends, as chosen by the loadingMore flag. page, hasMore,
 * loadingMore and requesting are shared between the refresh and load-more handlers and the request
 * callback, which resets requesting and rolls back page on a failed load-more.
 */
package com.lanlelio.activity.defense;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.education.EducationalVideosDetailActivity;
import com.lanlelio.adapter.VideoAdapter;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.RstVideoInfoBean;
import com.lanlelio.imp.model.education.ui.RtsVideos;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

// 预防灾害-》短视频
public class DefenseVideos extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>, UIPullToRefreshListView.LoadMoreListener {
	private UIBackView backView;
	private UIPullToRefreshListView listView;

	private VideoAdapter listAdapter;

	/**
	 * Cleared when a page returns fewer than 10 videos; only onRefresh sets it back to true.
	 */
	private boolean hasMore = true;
	/**
	 * Stays true after the first load-more until onRefresh clears it, so later successes append
	 * instead of replacing.
	 */
	private boolean loadingMore = false;
	/**
	 * True while a request is outstanding, so load-more sends no second request meanwhile.
	 */
	private boolean requesting = false;

	private List<RstVideoInfoBean> videos = new ArrayList<RstVideoInfoBean>();

	/**
	 * Sent as text; onLoadMore advances it before the request, and a failed load-more moves it
	 * back.
	 */
	private int page = 1;//当前页数

	private String sortType = "1";//短视频排序类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edu_home_essence_fragment_list);
		initRefreshLayout();
		initFailureLayout();

		backView = (UIBackView) findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		listView = (UIPullToRefreshListView) findViewById(R.id.edu_essence_video_list);
		backView.setAddActivty(this);
		backView.setTitleText("看视频长知识");
		listAdapter = new VideoAdapter(this, videos);//视频列表

		listView.setAdapter(listAdapter);
		loadVideos(page + "");

		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnLastItemVisibleListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, EducationalVideosDetailActivity.class);//跳转详情
		// The list position is one ahead of the videos index, so position 1 opens the first video.
		intent.putExtra("video", videos.get(position - 1));
		startActivity(intent);
	}

	private void loadVideos(String page) {
		hideFailure();
		requesting = true;
		// Only the category, page and sort arguments are given; the other filters are null.
		EducationRequests.getInstance().searchVideos("19", page, null, null, null, null, null, sortType, new HttpCallback() {
			@Override
			public final void onSuccess(Object t) {
				requesting = false;
				MstJsonResp<RtsVideos> jsonResp = (MstJsonResp<RtsVideos>) t;
				RtsVideos data = jsonResp.getData();
				if (data != null) {
					if (!loadingMore) {//不是加载更多
						videos.clear();
					}
					videos.addAll(data.getPageData());//添加数据
					// For example, a page of 7 videos clears hasMore, after which reaching the
					// last item only calls finishLoadMore.
					if (data.getPageData().size() < 10) {//少于10，取消加载更多
						hasMore = false;
					}
					listAdapter.notifyDataSetChanged();//更新数据
					// Calls this callback's own onFinish to dismiss the loading view and end the
					// pull-to-refresh state.
					onFinish();
					toggleNoData(false, listView);//隐藏没有数据的布局
				} else {
					// The list contents are left as they were.
					toggleNoData(true, listView);//显示没有数据的布局
				}
			}

			@Override
			public final void onStart() {
				loadingView.show();
				super.onStart();
			}

			@Override
			public final void onFinish() {
				loadingView.dismiss();
				listView.onRefreshComplete();
				super.onFinish();
			}

			@Override
			public final void onFailure(int http_code, String strMsg, Throwable t) {
				requesting = false;
				if (loadingMore) {
					// Undoes the increment from onLoadMore so the next attempt requests the same
					// page again; a failed refresh leaves page at 1.
					DefenseVideos.this.page--;
				}
				loadingView.dismiss();
				listView.onRefreshComplete();
				showFailure();
			}
		});
	}

	@Override
	public final void onLastItemVisible() {
		if (hasMore) {
			onLoadMore();
		} else {
			listView.finishLoadMore();
		}
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting all three flags makes the next success replace the list, starting from page 1.
		page = 1;//初始化
		hasMore = true;//是否有更多的视频
		loadingMore = false;//是否已经加载更多
		loadVideos(page + "");
	}

	@Override
	public final void onLoadMore() {
		// Needs more pages and no request in flight; page 2, for example, becomes 3 and is
		// requested as "3".
		if (hasMore && !requesting) {
			page++;//分页的页数
			loadingMore = true;
			loadVideos(page + "");
		}
	}

}
