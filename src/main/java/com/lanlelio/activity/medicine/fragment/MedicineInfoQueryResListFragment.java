/*
 * Shows a paged, pull-to-refresh list of hospitals found by the query held in the hosting
 * MedicineInfoQueryResList activity. loadData reads the query arguments once the view exists, and
 * loadHospitals requests one page at a time, appending results to the shared hospitals list behind
 * a lazily created adapter. Pull-to-refresh resets page, hasMore and resetList so that the next
 * response replaces the list. Reaching the last item requests the next page. The loading and
 * hasMore flags keep scroll events from firing overlapping or useless requests.
 */
package com.lanlelio.activity.medicine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.medicine.MedicineHospitalDetail;
import com.lanlelio.activity.medicine.MedicineInfoQueryResList;
import com.lanlelio.activity.medicine.adapter.HospitalAdapter;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstHospital;
import com.lanlelio.imp.model.medical.RstHospitals;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.view.UIPullToRefreshListView.LoadMoreListener;
import com.lanlelio.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询结果 列表
 * 
 */
public class MedicineInfoQueryResListFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener, OnLastItemVisibleListener,
		OnRefreshListener<ListView>, LoadMoreListener {

	private UIPullToRefreshListView hospitalList;
	private ImageView tipsView;
	/**
	 * 1-based page number sent to the server; onRefresh resets it to 1 and onLoadMore increments
	 * it.
	 */
	private int page = 1;
	private List<RstHospital> hospitals = new ArrayList<RstHospital>();
	private HospitalAdapter adapter;
	private boolean hasMore = true;
	/**
	 * When true, the next successful response clears the list before appending; it starts true and
	 * onRefresh sets it again.
	 */
	private boolean resetList = true;
	/**
	 * True from the start of a request until onFinish or onFailure, so onLoadMore skips while a
	 * page is in flight.
	 */
	private boolean loading;
	private String[] queryArgs;
	/**
	 * view是否已经创建
	 */
	private boolean viewCreated;

	/**
	 * 懒加载数据
	 */
	@Override
	protected final void loadData() {
		// onCreateView sets viewCreated before calling this, so calls made before the view exists
		// do nothing and cannot touch hospitalList.
		if (viewCreated) {
			queryArgs = ((MedicineInfoQueryResList) getActivity()).getQueryArgs();
			loadHospitals();
		}
	}

	/**
	 * 加载医院
	 */
	private void loadHospitals() {
		loading = true;
		// Query arguments go in the fixed order 2, 0, 1, 3, 4 with two null slots, and the page is
		// sent as a string.
		MedicalApi.getInstance().findHospitals(page + "",
				queryArgs[2],
				null,
				queryArgs[0],
				queryArgs[1],
				queryArgs[3],
				null,
				queryArgs[4],
				new HttpCallback() {

					@Override
					public void onSuccess(Object result) {
						MstJsonResp resp = (MstJsonResp) result;
						hideFailure();
						RstHospitals rst = (RstHospitals) resp.getData();
						// 没有查询到
						if (rst == null) {
							// A null payload only ends paging; the list and the no-data view are
							// left as they were.
							hasMore = false;
						} else {
							// 返回的数据是新的则重置列表
							if (resetList) {
								hospitals.clear();
								if (null != adapter) {
									// The adapter is notified right after clearing so the list
									// view never holds rows for removed items.
									adapter.notifyDataSetChanged();
								}
								resetList = false;
							}
							// 检查是否查询完
							if (rst.getPageData().size() < 30) {
								// 到达尽头
								hasMore = false;
								// 列表为空
								if (rst.getPageData().size() == 0
										&& page == 1) {
									// Pages hold up to 30 rows: 30 rows keeps hasMore true, while
									// 12 rows sets it false. Only an empty first page shows the
									// no-data view; an empty later page just stops paging and
									// keeps the earlier rows.
									toggleNoData(true, hospitalList);
									return;
								}
							}
							// 列表有数据
							toggleNoData(false, hospitalList);
							hospitals.addAll(rst.getPageData());
							// The adapter is created on the first non-empty page and wraps this
							// same hospitals list, so later addAll calls appear after
							// notifyDataSetChanged.
							if (null == adapter) {
								adapter = new HospitalAdapter(
										getActivity(), hospitals);
								hospitalList.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onStart() {
						loadingView.show();
						super.onStart();
					}

					@Override
					public void onFinish() {
						loading = false;
						loadingView.dismiss();
						hospitalList.stopRefreshing();
						super.onFinish();
					}

					@Override
					public void onFailure(int status, String msg, Throwable e) {
						loading = false;
						loadingView.dismiss();
						hospitalList.stopRefreshing();
						showFailure();
					}
				});
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		// Retries the current page with the paging flags unchanged.
		loadHospitals();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewCreated = true;
		loadingView = new LoadingDialog(getActivity());
		View rootView = inflater.inflate(
				R.layout.medic_fragment_infoquery_reslist, container, false);
		// 错误布局
		initFailureLayout(rootView);
		// 初始化下拉刷新控件
		initRefreshLayout(rootView);

		hospitalList = (UIPullToRefreshListView) rootView
				.findViewById(R.id.lv_hospitals);
		tipsView = (ImageView) rootView.findViewById(R.id.iv_showtips);

		tipsView.setOnClickListener(this);
		hospitalList.setOnItemClickListener(this);
		hospitalList.setOnRefreshListener(this);
		hospitalList.setOnLoaderMoreListener(this);
		hospitalList.setOnLastItemVisibleListener(this);

		// 加载数据
		loadData();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_showtips:
			final TipsDialog dialog = new TipsDialog(
					getActivity());
			dialog.show();
			dialog.listener = new TipsDialog.OnCloseListener() {

				@Override
				public void onClose() {
					dialog.dismiss();
				}
			};
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), MedicineHospitalDetail.class);
		// The position is shifted down by one before indexing hospitals, so the row at position 1
		// opens hospitals.get(0).
		intent.putExtra("mHospital", hospitals.get(position - 1));
		startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> p) {
		hasMore = true;
		resetList = true;
		page = 1;
		loadHospitals();
	}

	@Override
	public void onLoadMore() {
		// Suppose page 1 returned 30 rows: reaching the end loads page 2. Once a page returns
		// fewer rows, further calls do nothing until a refresh sets hasMore again.
		if (hasMore && !loading) {
			page++;
			loadHospitals();
		}
	}

	@Override
	public void onLastItemVisible() {
		this.onLoadMore();
	}
}
