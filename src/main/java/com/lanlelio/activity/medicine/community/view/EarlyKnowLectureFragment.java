/*
 * Shows a paged list of messages for one title id, fetched with CommunityRepository.findMessages
 * and shown through an EarlyKnowListAdapter. The first fetch runs once, and only after the view
 * exists and the fragment is visible. Pull-to-refresh and retry go back to page 1 and replace the
 * rows, while load-more and reaching the last item move to the next page and append rows. The page
 * counter and the pageInfo last-page flag are shared between the paging handlers and the request
 * callback: the counter moves before a request and steps back if it fails, and a short page stops
 * further paging.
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
import com.lanlelio.activity.medicine.community.EarlyKnowListAdapter;
import com.lanlelio.activity.medicine.community.bean.McMsMsgBean;
import com.lanlelio.activity.medicine.community.bean.RtsMcMsMsg;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.List;

public class EarlyKnowLectureFragment extends BaseFragment implements
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, UIPullToRefreshListView.LoadMoreListener {

	private UIPullToRefreshListView listView;

	/**
	 * Set by onCreateView and cleared by the first pass of loadData() that gets past its guard, so
	 * the first fetch runs at most once for each created view.
	 */
	private boolean viewCreated;
	private Activity hostActivity;
	/**
	 * 1-based page number sent with each request, kept in step with pageInfo's current page.
	 */
	private int page = 1;
	private int titleId;
	private EarlyKnowListAdapter adapter;
	private List<McMsMsgBean> items;
	private PageInfo pageInfo;

	@Override
	protected final void loadData() {
		// Both the view and the inherited visible flag are needed. Clearing viewCreated first
		// makes later calls return at once until onCreateView sets it again.
		if (!viewCreated || !visible) return;
		viewCreated = false;
		Bundle data = getArguments();
		// The arguments must hold news_titleId as a decimal integer string, or parseInt throws
		// NumberFormatException.
		titleId = Integer.parseInt(data.getString("news_titleId"));
		loadData(true);
	}

	@Override
	public void onAttach(Activity activity) {
		// The loading dialog and pageInfo are made here, before onCreateView can start a request
		// that shows the dialog and reads the last-page flag.
		hostActivity = activity;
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
		// listView has to be assigned before loadData() below, because the request callbacks use
		// it.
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
	 * With refresh true the new page replaces the adapter's rows. With false the page is appended
	 * to them.
	 */
	private void loadData(final boolean refresh) {
		CommunityRepository.getInstance().findMessages(hostActivity, page, titleId, new HttpCallback() {
			@Override
			public void onStart() {
				loadingView.show();
			}

			@Override
			public void onSuccess(Object object) {
				MstJsonResp resp = (MstJsonResp) object;
				hideFailure();
				RtsMcMsMsg portal = (RtsMcMsMsg) resp.getData();
				// A null data body leaves the list and the paging state as they were.
				if (portal == null) return;
				items = portal.getPageData();
				// An empty first page shows the no-data view. An empty later page keeps the list
				// and only ends paging, since 0 < 10.
				if (page == 1 && items.size() == 0) {
					toggleNoData(true, listView);
					return;
				} else {
					toggleNoData(false, listView);
				}

				// A page shorter than 10 items is taken as the last one. Exactly 10 items means
				// one more request, even if that page is empty.
				if (items.size() < 10) {
					pageInfo.setLastPage(true);
				}

				// The first response builds the adapter from this page and returns. Only later
				// responses reach the replace or append branch below.
				if (adapter == null) {
					adapter = new EarlyKnowListAdapter(hostActivity, items, titleId);
					listView.setAdapter(adapter);
					return;
				}
				if (adapter.messages == null) {
					adapter.messages = items;
				} else {
					// Clearing before addAll makes a refresh replace the rows. For example, 25
					// rows on screen and a refresh that returns 10 leaves 10 rows, not 35.
					if (refresh) {
						adapter.messages.clear();
					}
					adapter.messages.addAll(items);
				}
				adapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int errorCode, String msg, Throwable throwable) {
				// The counter never drops below 1, so a failed first-page request is retried as
				// page 1.
				if (page > 1) page--;
				showFailure();
			}

			@Override
			public void onFinish() {
				loadingView.dismiss();
				// Both indicators are ended here, whichever action started the request.
				listView.onRefreshComplete();
				listView.finishLoadMore();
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
		// Retry goes through the refresh path, so it restarts from page 1.
		onRefresh(listView);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		pageInfo.setCurPage(page);
		// Clearing the flag lets paging resume after an earlier short page had ended it.
		pageInfo.setLastPage(false);
		loadData(true);
	}

	@Override
	public void onLoadMore() {
		// 如果是最后的
		if (pageInfo.getLastPage()) {
            // Ends the load-more indicator right away, because no request will be made to end it
            // in onFinish.
            listView.finishLoadMore();
			return;
		}
		// The page number advances before the request and is restored if the request fails.
		page++;
		pageInfo.setCurPage(page);
		loadData(false);
	}
}
