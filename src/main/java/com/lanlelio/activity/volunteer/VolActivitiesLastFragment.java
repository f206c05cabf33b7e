/*
 * Shows a paged list of the user's collected activities in a pull-to-refresh list backed by a
 * CollectListAdapter. onAttach creates the PageInfo and loading dialog, onCreateView wires the
 * list and marks a first load as pending, and loadData runs that load once visible. A pull-down
 * restarts at page 1, load-more advances curPage until PageInfo reports the last page, and both go
 * through loadActivities.
 */
package com.lanlelio.activity.volunteer;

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
import com.lanlelio.adapter.CollectListAdapter;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RstActivities;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class VolActivitiesLastFragment extends BaseFragment implements
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private Activity activity;
	/**
	 * Starts at 0 and is set to 1 by the first load or a refresh, then load-more steps it 1 -> 2
	 * -> 3, copying each value into pageInfo.
	 */
	private int curPage = 0;

	private PageInfo pageInfo;
	private View rootView;
	private UIPullToRefreshListView listView;

	private CollectListAdapter adapter;
	/**
	 * Set when the view is built and cleared before fetching, so loadData requests the first page
	 * only once, and only while visible is true.
	 */
	private boolean pendingLoad;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		loadingView = new LoadingDialog(activity);
		// Created here because Android calls onAttach before onCreateView, whose load-more
		// listener reads pageInfo.
		pageInfo = new PageInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.vol_profile_my_act, container,
				false);
		listView = (UIPullToRefreshListView) rootView
				.findViewById(R.id.vol_profile_myact_list);

		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnLoaderMoreListener(new UIPullToRefreshListView.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// On the last page no request is sent, but finishLoadMore is still called so the
				// footer leaves its loading state.
				if (!pageInfo.isLastPage()) {
					curPage++;
					pageInfo.setCurPage(curPage);
					loadActivities(false);
				} else {
					listView.finishLoadMore();
				}

			}
		});

		adapter = new CollectListAdapter(activity, new ArrayList<RstActivitie>(),
				loadingView);
		listView.setAdapter(adapter);
		pendingLoad = true;
		return rootView;
	}

	@Override
	protected final void loadData() {
		if (pendingLoad && visible) {
			pendingLoad = false;
			curPage = 1;
			pageInfo.setCurPage(curPage);
			loadActivities(true);
		}
	}

	private void loadActivities(final boolean refresh) {
		// The request uses pageInfo.getIndexId() rather than curPage, so every caller sets the
		// page on pageInfo first.
		String page = String.valueOf(pageInfo.getIndexId());
		VolActivityService.getInstance().listCollectedActivities(page,
				new HttpCallback() {
					@Override
					public void onSuccess(Object result) {
						RstActivities data = (RstActivities) ((MstJsonResp) result)
								.getData();
						List<RstActivitie> list = data.getPageData();
						pageInfo.setNumCount((int) data.getMaxRowCount());
						// The refresh flag goes through unchanged, so the first load and
						// pull-downs (true) reach the adapter differently from load-more pages
						// (false).
						adapter.refreshData(refresh, list);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onStart() {
						loadingView.show();
					}

					@Override
					public void onFinish() {
						loadingView.dismiss();
						// Both indicators are ended on every finish, since the callback does not
						// record whether a pull-down or a load-more started it.
						listView.onRefreshComplete();
						listView.finishLoadMore();
					}
				});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		curPage = 1;
		pageInfo.setCurPage(curPage);
		loadActivities(true);
	}

	@Override
	public void onLastItemVisible() {
	}
}
