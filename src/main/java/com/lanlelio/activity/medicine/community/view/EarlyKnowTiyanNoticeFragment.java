/*
 * Shows a paged list of notices for one title id and the current user's name, fetched with
 * CommunityRepository.findArticles and shown through a NoticeAdapter. The first fetch runs once,
 * only when the view exists and the fragment is visible. Pull-to-refresh and retry reset to page 1
 * and replace the rows, while load-more and reaching the last item request the next page and
 * append it. The page counter and the pageInfo last-page flag tie the paging handlers to the
 * request callback: the counter is moved before each request and stepped back on failure, and a
 * short page ends paging.
 */
package com.lanlelio.activity.medicine.community.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.medicine.community.NoticeAdapter;
import com.lanlelio.activity.medicine.community.bean.NoticeDefence;
import com.lanlelio.activity.medicine.community.bean.RstNoticeDefence;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.List;

public class EarlyKnowTiyanNoticeFragment extends BaseFragment implements
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, UIPullToRefreshListView.LoadMoreListener {

	private UIPullToRefreshListView listView;

	/**
	 * Set in onCreateView and cleared on the first pass of loadData() that gets past its guard, so
	 * the first fetch is made once per created view.
	 */
	private boolean viewCreated;
	private Activity hostActivity;
	private int page = 1;
	private int titleId;
	private NoticeAdapter adapter;
	private List<NoticeDefence> items;
	private PageInfo pageInfo;
	private Boolean leexFlag;
	private String userName;

	@Override
	protected final void loadData() {
		// The first fetch waits for both the view and the inherited visible flag. Clearing
		// viewCreated makes later calls return until the view is created again.
		if (!viewCreated || !visible) return;
		viewCreated = false;
		Bundle data = getArguments();
		// news_titleId must be a decimal integer string, or parseInt throws NumberFormatException.
		titleId = Integer.parseInt(data.getString("news_titleId"));
		leexFlag = data.getBoolean("isLeex");
		// A logged-in user is required here, because getUserInfo() is dereferenced without a null
		// check. The name is read once and then sent with every later page request.
		userName = MyApplication.getUserInfo().getName();
		loadData(true);
	}

	@Override
	public void onAttach(Activity activity) {
		hostActivity = activity;
		// The dialog and pageInfo must exist before onCreateView triggers the first request.
		loadingView = new LoadingDialog(activity);
		pageInfo = new PageInfo();
		pageInfo.setLastPage(false);
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.more_news_fragment_list, container, false);

		initFailureLayout(view);
		initRefreshLayout(view);
		listView = (UIPullToRefreshListView) view.findViewById(R.id.more_news_list);
		viewCreated = true;
		loadData();
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnLoaderMoreListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * refresh true replaces the adapter's rows with this page. False appends the page after the
	 * rows already shown.
	 */
	private void loadData(final boolean refresh) {
		CommunityRepository.getInstance().findArticles(hostActivity, page, titleId, userName, new HttpCallback() {
			@Override
			public void onStart() {
				super.onStart();
				loadingView.show();
			}

			@Override
			public void onSuccess(Object object) {
				MstJsonResp resp = (MstJsonResp) object;
				hideFailure();
				RstNoticeDefence portal = (RstNoticeDefence) resp.getData();
				// A null data body returns without changing the list or the page state.
				if (portal == null) return;
				items = portal.getPageData();
				// An empty first page switches to the no-data view. An empty later page keeps the
				// rows shown and ends paging through the size check below.
				if (page == 1 && items.size() == 0) {
					toggleNoData(true, listView);
					return;
				} else {
					toggleNoData(false, listView);
				}

				// A page shorter than 10 items marks the last page, so onLoadMore stops
				// requesting.
				if (items.size() < 10) {
					pageInfo.setLastPage(true);
				}

				// Only the first response creates the adapter, from this page alone. Later
				// responses clear or extend its notices list instead.
				if (adapter == null) {
					adapter = new NoticeAdapter(hostActivity, items);
					listView.setAdapter(adapter);
					return;
				}
				if (adapter.notices == null) {
					adapter.notices = items;
				} else {
					// Clearing first makes a refresh show page 1 only. For example, 30 rows
					// followed by a refresh returning 10 leaves 10 rows.
					if (refresh) {
						adapter.notices.clear();
					}
					adapter.notices.addAll(items);
				}
				adapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.dismiss();
				// Ends the refresh and load-more indicators, whichever action started the request.
				listView.onRefreshComplete();
				listView.finishLoadMore();
			}

			@Override
			public void onFailure(int errorCode, String msg, Throwable throwable) {
				// A failed load-more returns the counter to the last page that loaded. Page 1
				// stays 1.
				if (page > 1) page--;
				showFailure();
			}

		});
	}

	@Override
	public void onLastItemVisible() {
		// 加载更多
		if (!pageInfo.getLastPage()) {
			onLoadMore();
		}
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		// Retry reuses the refresh path, restarting from page 1 with paging enabled again.
		onRefresh(listView);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		pageInfo.setCurPage(page);
		// Resetting the flag lets load-more work again after a short page had stopped it.
		pageInfo.setLastPage(false);
		loadData(true);
	}

	@Override
	public void onLoadMore() {
		// 如果是最后的
		if (pageInfo.getLastPage()) {
            // No request follows, so the load-more indicator is ended here rather than in
            // onFinish.
            listView.finishLoadMore();
			return;
		}
		// The page number advances before the request and is rolled back on failure.
		page++;
		pageInfo.setCurPage(page);
		loadData(false);
	}
}
