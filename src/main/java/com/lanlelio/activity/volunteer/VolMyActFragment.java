/*
 * Shows the signed-in volunteer's own activities in a pull-to-refresh list that loads more pages
 * as the user scrolls. onCreateView asks for the personal data, and only a user whose role type is
 * "2" gets a list adapter. Activity responses that arrive while the adapter is null are dropped.
 * onStart, a pull-to-refresh and onRetry each request page 1 as a refresh. onLoadMore moves to the
 * next page and appends it, and page and pageInfo hold the paging state between calls. Tapping a
 * row opens the detail screen with the chosen activity and the user.
 */
package com.lanlelio.activity.volunteer;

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
import com.lanlelio.adapter.MyActivityListAdapter;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.ActivityListRequest;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RstActivities;
import com.lanlelio.imp.model.vol.RstPersonal;
import com.lanlelio.imp.model.vol.RstUsPersonal;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VolMyActFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>,
		UIPullToRefreshListView.LoadMoreListener {
	
	private Activity activity;
	private View view;
	private int page = 1;
	private MyActivityListAdapter adapter;
	private boolean isViewInitiated;
	private RstUsPersonal user;
	
	private UIPullToRefreshListView listView;

	private PageInfo pageInfo = new PageInfo();
	
	boolean refreshing = false;

	@Override
	protected final void loadData() {

		// && binds tighter than ||, so the flag is cleared when refreshing is true or when the
		// view is built and visible. No request starts here; the first page is requested from
		// onStart.
		if (refreshing || isViewInitiated && visible) {
			isViewInitiated = false;
		}

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		activity = getActivity();
		loadingView = new LoadingDialog(activity);
		
		view = inflater.inflate(R.layout.vol_profile_my_act, container, false);
		
		initFailureLayout(view);
		initRefreshLayout(view);
		
		listView = (UIPullToRefreshListView)view.findViewById(R.id.vol_profile_myact_list);
		
		// The adapter is created once per fragment instance, and only when the personal-data
		// request succeeds for role type "2". For any other role or a null result, no adapter is
		// ever set.
		if (adapter==null) {
			
			VolActivityService.getInstance().loadPersonalData(new HttpCallback() {

				@Override
				public void onSuccess(Object result) {

					RstPersonal userInfo = (RstPersonal)result;
					if (userInfo != null && userInfo.getRoleType().equals("2")) {
						user = userInfo.getUser();
						adapter = new MyActivityListAdapter(activity,
								new ArrayList<RstActivitie>(), loadingView,
								user);
						listView.setAdapter(adapter);
					} 

				}
			});
			
			
		}
		
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnLoaderMoreListener(this);

		isViewInitiated = true;
		return view;
	}



	@Override
	public void onStart() {
		super.onStart();
		page = 1;
		pageInfo.setLastPage(false);
		pageInfo.setCurPage(page);
		loadActivities(true);
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		loadActivities(true);
	}

	private void loadActivities(final boolean isRefresh) {

		String indexStr = String.valueOf(pageInfo.getIndexId());
		VolActivityService service = VolActivityService.getInstance();
		HttpCallback callback = new HttpCallback() {

					@Override
					public void onSuccess(Object result) {

						MstJsonResp rst = (MstJsonResp) result;
						if (adapter == null) {
							return;
						}

						hideFailure();

						RstActivities activities = (RstActivities) rst
								.getData();
						if (activities != null
								&& activities.getPageData().size() > 0) {

							toggleNoData(false, listView);

							List<RstActivitie> activityList = activities
									.getPageData();
							// 判断是否加载到最后一页
							if (activityList.size() < pageInfo
									.getPageSize()) {
								pageInfo.setLastPage(true);
							}
							pageInfo.setNumCount((int) activities
									.getMaxRowCount());

							// A refresh replaces the whole list with page 1, and a load-more
							// appends the new page after the rows already shown.
							if (isRefresh) {
								adapter.activities.clear();
								adapter.activities.addAll(0, activityList);
							} else {
								adapter.activities.addAll(activityList);
							}
							adapter.notifyDataSetChanged();

						}
						else {
							
							// An empty or null page also counts as the last page, so scrolling to
							// the end stops issuing requests.
							pageInfo.setLastPage(true);
							toggleNoData(true, listView);
						
						}

					}

					@Override
					public void onStart() {
						super.onStart();
						loadingView.show();
					}

					@Override
					public void onFinish() {
						loadingView.dismiss();
						listView.onRefreshComplete();
						listView.finishLoadMore();
					}

					@Override
					public void onFailure(int errorNo, String strMsg,
							Throwable t) {
						
						// A failed load-more undoes the page increment so the same page is asked
						// for again. For example, page 2 fails, page goes back to 1, and the next
						// onLoadMore requests page 2 again.
						if (!isRefresh) {
							page--;
							pageInfo.setCurPage(page);
						}
						showFailure();
						// Calling onFinish here stops the loading dialog and both list indicators
						// on failure as well.
						onFinish();
						
					}
				};
		// request one page of the current user's activities
		String url = ServerConfig.VOL_SERVER_URL + "ajaxFindMyActivity.do?";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("startIndex", indexStr);
		// The row count sent to the server is fixed at 10 and is not read from pageInfo.
		params.put("rows", 10);
		params.put("accessToken", UserManager.getInstance().getVolAccessToken());
		service.httpClient.request(url, params, new ActivityListRequest(service, callback));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onLastItemVisible() {

		 // Reaching the last row only triggers a load while more pages remain.
		 if(!pageInfo.isLastPage()){
	            onLoadMore();
	        }
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
		page = 1;
		pageInfo.setLastPage(false);
		pageInfo.setCurPage(page);
		
		loadActivities(true);
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
		if (adapter == null) {
			return;
		}
		Intent i = new Intent(activity, VolActivitiesDetailActivity1.class);
		Bundle bundle = new Bundle();
		// List positions are one ahead of adapter.activities, so the first activity is at position
		// 1. It is shifted back before indexing.
		RstActivitie activity = adapter.activities.get(position - 1);
		bundle.putSerializable("selectAct", activity);
		bundle.putSerializable("mBean", user);
		i.putExtras(bundle);
		startActivity(i);
		
		
	}

	@Override
	public void onLoadMore() {
		
		if (!pageInfo.isLastPage()) {
			
			page++;
			pageInfo.setCurPage(page);
			loadActivities(false);
			
		} else {
			// With no pages left, the load-more footer is still closed so it does not keep
			// spinning.
			listView.finishLoadMore();
		}
		
	}

}
