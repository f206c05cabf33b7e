/*
 * Searches videos by keyword and shows paged results in a pull-to-refresh list. A search click or
 * a pull refresh resets to page 1 and sets refreshing, so the next successful response replaces
 * the results. Reaching the last item or asking for more loads the next page and appends it.
 * hasMore turns false when page 1 is empty or a page returns fewer than 10 items, which stops
 * further loads. keyword is only read from the field inside isKeywordEmpty, so a pull refresh
 * reuses the last keyword captured there.
 */
package com.lanlelio.activity.wkxq;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.util.JsonUtils;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.view.UIPullToRefreshListView.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SearchActivity extends BaseActivity implements
		TextWatcher, OnClickListener, OnLastItemVisibleListener,
		OnRefreshListener<ListView>, LoadMoreListener {
	private EditText searchEdit;
	private ImageView searchButton;
	private ImageView backButton;
	private UIPullToRefreshListView listView;
	/**
	 * The page being loaded. onLoadMore increments it before the request and onFailure rolls it
	 * back.
	 */
	private int page = 1;
	/**
	 * Set by onRefresh and cleared by the next successful response, which then empties the old
	 * results first.
	 */
	private boolean refreshing = false;
	private String keyword;
	private CourseSearchAdapter adapter;
	protected List<AllCourseBean> courses = new ArrayList<AllCourseBean>();
	private int startPage = 1;
	/**
	 * Backs the adapter and is changed in place, so notifyDataSetChanged is enough to update the
	 * list.
	 */
	private List<AllCourseBean> searchResults = new ArrayList<AllCourseBean>();
	private boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_navigation);

		backButton = (ImageView) findViewById(R.id.search_backiamge);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		listView = (UIPullToRefreshListView) findViewById(R.id.search_listview);
		searchButton = (ImageView) findViewById(R.id.search_img);
		initRefreshLayout();
		initFailureLayout();

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnLastItemVisibleListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_backiamge:
			finish();
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		case R.id.search_img:
			// isKeywordEmpty also stores the trimmed keyword that onRefresh sends.
			if (isKeywordEmpty()) {
				showToast("请输入搜索内容");
				return;
			}
			onRefresh(listView);
			break;
		default:
			break;
		}
	}

	private boolean isKeywordEmpty() {
		// Trimming makes a field holding only spaces count as empty.
		keyword = searchEdit.getText().toString().trim();
		return TextUtils.isEmpty(keyword);
	}

	private void searchVideos(int requestPage, String searchKeyword) {
		hideFailure();
		UserApi.getInstance().doFindVideoHomeList(requestPage, searchKeyword,
				new HttpCallback() {

					@Override
					public void onStart() {
						loadingView.show();
					}

					@Override
					public void onSuccess(Object result) {
						MstStringJsonResp res = (MstStringJsonResp) result;
						try {
							// Takes the data field out of the response string and parses it with
							// fastjson.
							String info = JsonUtils.getDataField(res.toString());
							VideoListBean oBean = JSON
									.parseObject(info, VideoListBean.class);
							// Old results are cleared here rather than in onRefresh, so they stay
							// visible until the new page arrives.
							if (refreshing) {
								refreshing = false;
								searchResults.clear();
							}

							List<AllCourseBean> list = oBean.courses;
							// Example: page 1 with 0 items shows the no-data view; page 3 with 7
							// items is appended and ends paging.
							if (page == 1 && list.size() == 0) {
								hasMore = false;
								toggleNoData(true, listView);
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}

							} else {
								toggleNoData(false, listView);
								// A page shorter than 10 items is taken as the last one.
								if (list.size() < 10) {
									hasMore = false;
								}
								searchResults.addAll(list);
								// The adapter is created once on searchResults and reused.
								if (adapter == null) {
									adapter = new CourseSearchAdapter(searchResults,SearchActivity.this);
									listView.setAdapter(adapter);
								}
								adapter.notifyDataSetChanged();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, String arg1, Throwable arg2) {
						// Undoes the increment from onLoadMore so the same page is asked for
						// again; page 1 is never lowered.
						if (page > 1) {
							page--;
						}
						loadingView.dismiss();
						listView.onRefreshComplete();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						loadingView.dismiss();
						listView.onRefreshComplete();
					}

				});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Clearing the field empties the shown results.
		if (isKeywordEmpty() && adapter != null) {
			searchResults.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets the paging state before page 1 is requested.
		refreshing = true;
		page = 1;
		hasMore = true;
		searchVideos(page, keyword);
	}

	@Override
	public final void onLastItemVisible() {
		onLoadMore();
	}

	@Override
	public final void onLoadMore() {
		// Loading stops once hasMore is false; only onRefresh sets it back to true.
		if (hasMore) {
			page++;
			searchVideos(page, keyword);
		}
	}
}
