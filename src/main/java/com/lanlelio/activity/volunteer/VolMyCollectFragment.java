/*
 * Lists the user's collected activities in a pull-to-refresh list with paging. The first page is
 * requested from loadData, only once the view is built and the fragment is visible. The adapter is
 * created on the first successful response, even an empty one. Refresh and retry start from page 1
 * and replace the rows, while load-more increments page and appends through the adapter's
 * refreshData. page and pageInfo carry the paging state between these calls, and onAttach must run
 * first because it creates pageInfo.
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

public class VolMyCollectFragment extends BaseFragment implements
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>,
		UIPullToRefreshListView.LoadMoreListener {
	
	private Activity activity;
	private View view;
	private int page = 1;
	private CollectListAdapter adapter;
	private boolean isViewInitiated;
	

	private UIPullToRefreshListView listView;

	private PageInfo pageInfo;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		loadingView = new LoadingDialog(activity);
		pageInfo = new PageInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.vol_profile_my_collect, container, false);
		
		initFailureLayout(view);
		initRefreshLayout(view);
		
		listView = (UIPullToRefreshListView)view.findViewById(R.id.vol_profile_mycollect_list);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnLoaderMoreListener(this);
		
		isViewInitiated = true;
		return view;
	}

	@Override
	protected final void loadData() {

		// The flag is cleared before loading, so only the first visible moment after onCreateView
		// requests data.
		if (isViewInitiated && visible) {
			isViewInitiated = false;
			
			loadCollects(true);
			
		}
		

	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		page = 1;
		// A new PageInfo discards the last-page flag and current page left by earlier failed or
		// partial loads.
		pageInfo = new PageInfo();
		loadCollects(true);
	}

	private void loadCollects(final boolean isRefresh) {

		// The start index comes from pageInfo, whose current page is set by the caller before this
		// request.
		String indexStr = String.valueOf(pageInfo.getIndexId());
		VolActivityService.getInstance().listCollectedActivities(indexStr,
				new HttpCallback() {

					@Override
					public void onSuccess(Object result) {
						
						MstJsonResp rst = (MstJsonResp) result;
						hideFailure();
						RstActivities activities = (RstActivities) rst
								.getData();
						if (activities != null
								&& activities.getPageData().size() > 0) {
							// A non-empty page first reopens paging, and the size check below may
							// close it again.
							pageInfo.setLastPage(false);
							toggleNoData(false, listView);
						}
						else {
							pageInfo.setLastPage(true);
							toggleNoData(true, listView);

						}
						// The adapter is created here, after the no-data toggle, so the list gets
						// an adapter even when the first response is empty.
						if (adapter == null) {

							adapter = new CollectListAdapter(activity,
									new ArrayList<RstActivitie>(), loadingView);
							listView.setAdapter(adapter);

						}

						// With a null payload there is no list to merge; the no-data view and
						// last-page flag set above stay in place.
						if (activities == null) {
							return;
						}

						List<RstActivitie> actList = activities
								.getPageData();

						// 判断是否加载到最后一页
						if (actList.size() < pageInfo.getPageSize()) {
							pageInfo.setLastPage(true);
						}
						pageInfo.setNumCount((int) activities
								.getMaxRowCount());
						// isRefresh tells the adapter whether to replace its rows or add this page
						// to them.
						adapter.refreshData(isRefresh, actList);
						adapter.notifyDataSetChanged();

					}

					@Override
					public void onStart() {
						super.onStart();
						loadingView.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						loadingView.dismiss();
						listView.onRefreshComplete();
						listView.finishLoadMore();
					}

					@Override
					public void onFailure(int errorNo, String strMsg,
							Throwable t) {
						// A failed load-more rolls page back, so the next scroll retries the same
						// page number.
						if (!isRefresh) {
							page--;
							pageInfo.setCurPage(page);
						}
						showFailure();
					}

				});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
		page = 1;
		pageInfo.setCurPage(page);
		pageInfo.setLastPage(false);

		loadCollects(true);
		
		
	}

	@Override
	public void onLastItemVisible() {
		
		if (!pageInfo.isLastPage()) {

			onLoadMore();
		}
		
	}

	@Override
	public void onLoadMore() {
		
		// The last-page check is repeated here because the list's load-more listener calls this
		// directly, not only onLastItemVisible.
		if (!pageInfo.isLastPage()) {

			page++;
			pageInfo.setCurPage(page);
			loadCollects(false);
		} else {
			// With no pages left, the load-more footer is still closed.
			listView.finishLoadMore();
		}
		
	}

}
