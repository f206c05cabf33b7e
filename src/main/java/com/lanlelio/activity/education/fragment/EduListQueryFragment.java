/*
 * Searches schools by name and shows the results in a pull-to-refresh list that grows page by
 * page. Every load goes through querySchools, which sends the current pageIndex and schoolName.
 * The search button and pull-down refresh reset pageIndex to 1, and load-more advances it. The
 * reply either replaces the shared schools list (page 1) or is appended to it. The adapter renders
 * that same list object, so a notify is enough to redraw.
 */
package com.lanlelio.activity.education.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.adapter.SchoolAdapter;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.RstSchoolInfo;
import com.lanlelio.imp.model.education.ui.RtsShools1;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校查询（列表）：the list side of EduMapQueryFragment, all school types, searched by name and
 * paged 30 at a time. A row opens EducationSchoolDetails through SchoolAdapter.
 */
public class EduListQueryFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, UIPullToRefreshListView.LoadMoreListener {
	private UIPullToRefreshListView listView;
	private EditText searchEdit;
	private SchoolAdapter adapter;
	/**
	 * The one list that both this fragment and the adapter read. It is only cleared and refilled
	 * in place, never reassigned, so the adapter keeps seeing it.
	 */
	private List<RstSchoolInfo> schools = new ArrayList<RstSchoolInfo>();
	private int pageIndex = 1;
	/**
	 * Becomes false once a page comes back with fewer than 30 rows, and load-more then stops
	 * requesting.
	 */
	private boolean hasMore = true;
	private String schoolName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.edu_listquery_fragment_list, container, false);
		listView = (UIPullToRefreshListView) rootView.findViewById(R.id.edu_school_listview);
		searchEdit = (EditText) rootView.findViewById(R.id.searchTxt);
		rootView.findViewById(R.id.searchBtn).setOnClickListener(this);
		initRefreshLayout(rootView);
		initFailureLayout(rootView);
		adapter = new SchoolAdapter(getActivity());
		adapter.schools = schools;
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);
		querySchools();
		return rootView;
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onRetry() {
		querySchools();
	}

	@Override
	public void onClick(View v) {
		// The trimmed text is kept in the field so later pages and refreshes repeat the same
		// search. A new search starts again at page 1.
		schoolName = searchEdit.getText().toString().trim();
		pageIndex = 1;
		querySchools();
	}

	private void querySchools() {
		hideFailure();
		// Copied so the callback knows which page it answered, even if pageIndex changes before
		// the reply arrives.
		final int page = pageIndex;
		EducationRequests.getInstance().searchSchools(page + "", 0, schoolName, 0, 0,
				new HttpCallback<MstJsonResp<RtsShools1>>() {
					@Override
					public void onStart() {
						loadingView.show();
					}

					@Override
					public void onFinish() {
						loadingView.dismiss();
						listView.finishLoading();
					}

					@Override
					public void onSuccess(MstJsonResp<RtsShools1> resp) {
						RtsShools1 data = resp.getData();
						List<RstSchoolInfo> pageData = data == null ? null : data.getPageData();
						// Page 1 replaces the rows and later pages append. A null page still
						// clears the list when it is page 1.
						if (page == 1) {
							schools.clear();
						}
						if (pageData != null) {
							schools.addAll(pageData);
						}
						// A full page of 30 means there may be more: 30 rows gives true, while 12
						// rows or none gives false.
						hasMore = pageData != null && pageData.size() >= 30;
						toggleNoData(schools.isEmpty(), listView);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int code, String msg, Throwable t) {
						showFailure();
					}
				});
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		querySchools();
	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			pageIndex++;
			querySchools();
		} else {
			// There is nothing more to fetch, so only the footer's loading state is ended.
			listView.finishLoading();
		}
	}
}
