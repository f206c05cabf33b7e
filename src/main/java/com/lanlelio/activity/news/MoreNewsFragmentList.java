/*
 * Shows one tab's paged list of articles. The host passes the type id in the arguments, and
 * loadData fetches page 1 once the view exists and the tab is visible. Pull-to-refresh resets to
 * page 1 and replaces the list. Reaching the last item, or a load-more request, advances pageNo
 * and appends the next page. A page shorter than 30 items marks the end, and a failed load-more
 * rolls the page back. Tapping an item opens MoreNewsDetailForLeex with that article's id.
 */
package com.lanlelio.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.NewsListAdapter;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.news.leexnews.BeanArticle;
import com.lanlelio.imp.model.news.leexnews.LeexArticleApi;
import com.lanlelio.imp.model.news.leexnews.ListArticle;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.List;

public class MoreNewsFragmentList extends BaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
		UIPullToRefreshListView.LoadMoreListener {

	private PageInfo pageInfo;

	/**
	 * A 1-based page number, sent as a string; pageInfo is kept in step with it.
	 */
	private int pageNo = 1;

	private String newsTitleId;
	private Boolean isLeex;

	private Activity attachedActivity;

	private NewsListAdapter adapter;

	private UIPullToRefreshListView listView;

	private List<BeanArticle> articles;

	/**
	 * Set in onCreateView and cleared on the first load, so loadData fetches at most once per
	 * created view.
	 */
	private boolean viewReady;

	@Override
	protected final void loadData() {
		if (this.viewReady && visible) {
			this.viewReady = false;
			Bundle bundle = getArguments();
			newsTitleId = bundle.getString("news_titleId");
			// getBoolean yields false when the key is absent; MoreNewsHome passes only
			// news_titleId.
			isLeex = bundle.getBoolean("isLeex");
			loadArticles(true);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		attachedActivity = activity;
		// The loading dialog is created at attach time, so the request callbacks can show it.
		loadingView = new LoadingDialog(activity);
		pageInfo = new PageInfo();
		pageInfo.setLastPage(false);
		super.onAttach(activity);
	}

	public View onCreateView(LayoutInflater layoutInflater,	ViewGroup viewGroup, Bundle savedInstanceState) {
		View rootView = layoutInflater.inflate(R.layout.more_news_fragment_list, viewGroup, false);

		initFailureLayout(rootView);

		initRefreshLayout(rootView);

		listView = (UIPullToRefreshListView) rootView.findViewById(R.id.more_news_list);

		viewReady = true;
		// Runs before the listeners are attached; it loads only if the tab is already visible.
		loadData();

		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnLoaderMoreListener(this);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void loadArticles(final boolean refresh) {
		final LeexArticleApi articleApi = LeexArticleApi.getInstance();
		String pageNoStr = pageNo+"";
		HttpCallback httpCallback = new HttpCallback() {

			@Override
			public final void onSuccess(Object data) {
				MstJsonResp resp = (MstJsonResp) data;
				hideFailure();
				ListArticle articles = (ListArticle) resp.getData();
				if (articles != null) {
					MoreNewsFragmentList.this.articles = articles.getPageData();
					// An empty first page shows the no-data state; an empty later page falls to
					// the else branch, where a size of 0 is below 30, so it marks the last page
					// and adds nothing.
					if (pageNo == 1&& MoreNewsFragmentList.this.articles.size() == 0) {
						toggleNoData(true, listView);
					} else {
						toggleNoData(false, listView);
						// A full page of 30 keeps paging open; for example, 12 results mark the
						// last page, so onLastItemVisible stops requesting.
						if (MoreNewsFragmentList.this.articles.size() < 30) {
							pageInfo.setLastPage(true);
						}
						// The first success creates the adapter on this page's list; later results
						// are merged into adapter.articles instead.
						if (adapter == null) {
							adapter = new NewsListAdapter(attachedActivity, MoreNewsFragmentList.this.articles,
									newsTitleId);
							listView.setAdapter(adapter);
						} else {
							// a refresh replaces the adapter's list, a further page is appended
							if (adapter.articles != null) {
								if (refresh) {
									adapter.articles.clear();
									adapter.articles.addAll(0, MoreNewsFragmentList.this.articles);
								} else {
									adapter.articles.addAll(MoreNewsFragmentList.this.articles);
								}
							}
							adapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public final void onStart() {
				super.onStart();
				loadingView.show();
			}

			@Override
			public final void onFinish() {
				super.onFinish();
				loadingView.dismiss();
				listView.onRefreshComplete();
				listView.finishLoadMore();
			}

			@Override
			public final void onFailure(int status, String msg, Throwable error) {
				// A failed refresh keeps pageNo at 1; a failed load-more steps back, so a failure
				// on page 3 returns to 2 and the next attempt asks for 3 again.
				if (!refresh) {
					pageNo--;
					pageInfo.setCurPage(pageNo);
				}
				showFailure();
			}
		};

		articleApi.fetchArticles( pageNoStr, newsTitleId, httpCallback );
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent(attachedActivity, MoreNewsDetailForLeex.class);
		intent.putExtra("canShare", true);
		intent.putExtra("canCollect", false);
		// The clicked position is one ahead of the adapter index, so position 1 maps to articles
		// index 0.
		intent.putExtra("detailId", adapter.articles.get(position - 1)
				.getArticleId());
		startActivity(intent);
	}

	@Override
	public final void onLastItemVisible() {
		// Does nothing once the last page is known.
		if (!pageInfo.getLastPage())  this.onLoadMore();
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		onRefresh(this.listView);
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clears the last-page mark so that paging can resume after a refresh.
		pageNo = 1;
		pageInfo.setCurPage(pageNo);
		pageInfo.setLastPage(false);
		loadArticles(true);
	}

	@Override
	public final void onLoadMore() {
		if (pageInfo.getLastPage())
			listView.finishLoadMore();
		else {
			pageNo++;
			pageInfo.setCurPage(pageNo);
			loadArticles(false);
		}
	}
}
