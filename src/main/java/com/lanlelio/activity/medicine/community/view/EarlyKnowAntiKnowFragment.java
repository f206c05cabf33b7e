/*
 * Shows a paged list of articles for one channel, loading the first page only once the view exists
 * and the tab is visible. loadData gates that first load with the one-shot viewCreated flag.
 * Pull-down and retry restart at page 1, and load-more advances page until a short page marks the
 * end. Each reply replaces or extends the adapter's items and updates the no-data view.
 */
package com.lanlelio.activity.medicine.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.medicine.community.bean.NoticeDefence;
import com.lanlelio.activity.medicine.community.bean.RstNoticeDefence;
import com.lanlelio.application.MyApplication;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.List;

/**
 * Disease-knowledge articles of the channel in argument "news_titleId", paged; a row opens the
 * article.
 */
public class EarlyKnowAntiKnowFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, UIPullToRefreshListView.LoadMoreListener {

	private UIPullToRefreshListView listView;
	private NoticeAdapter adapter;
	/**
	 * Set when the view is built and cleared by the first load, so loadData starts loading at most
	 * once per view.
	 */
	private boolean viewCreated;
	private boolean lastPage;
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.more_news_fragment_list, container, false);
		// Created here so loadingView exists before the first request's onStart shows it.
		loadingView = new LoadingDialog(getActivity());
		initFailureLayout(view);
		initRefreshLayout(view);
		listView = (UIPullToRefreshListView) view.findViewById(R.id.more_news_list);
		adapter = new NoticeAdapter(getActivity(), null);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);
		viewCreated = true;
		loadData();
		return view;
	}

	@Override
	protected void loadData() {
		// The first page loads once, when the view exists and the tab is shown.
		if (!viewCreated || !visible) return;
		viewCreated = false;
		loadPage();
	}

	private void loadPage() {
		// Integer.parseInt throws NumberFormatException if the argument is missing or is not a
		// number.
		int channelId = Integer.parseInt(getArguments().getString("news_titleId"));
		String userName = MyApplication.getUserInfo() == null ? null : MyApplication.getUserInfo().getName();
		CommunityRepository.getInstance().findArticles(getActivity(), page, channelId, userName, new HttpCallback() {
			@Override
			public void onStart() {
				loadingView.show();
			}

			@Override
			public void onSuccess(Object object) {
				hideFailure();
				RstNoticeDefence portal = (RstNoticeDefence) ((MstJsonResp) object).getData();
				List<NoticeDefence> items = portal == null ? null : portal.getPageData();
				// With no page data, the list and the page counter stay as they were.
				if (items == null) return;
				toggleNoData(page == 1 && items.isEmpty(), listView);
				// A page shorter than 10 is the last one: 7 items set lastPage, while 10 items
				// allow another load-more.
				lastPage = items.size() < 10;
				// Page 1 replaces the rows, and later pages append to the list the adapter already
				// holds.
				if (page == 1 || adapter.items == null) {
					adapter.items = items;
				} else {
					adapter.items.addAll(items);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int errorCode, String msg, Throwable throwable) {
				// The counter is stepped back so the next load-more asks for the same page again.
				if (page > 1) page--;
				showFailure();
			}

			@Override
			public void onFinish() {
				loadingView.dismiss();
				listView.completeRefresh();
			}
		});
	}

	@Override
	protected void onRetry() {
		onRefresh(listView);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadPage();
	}

	@Override
	public void onLoadMore() {
		if (lastPage) {
			// There is nothing more to fetch, so only the footer's loading state is ended.
			listView.finishLoadMore();
			return;
		}
		page++;
		loadPage();
	}
}
