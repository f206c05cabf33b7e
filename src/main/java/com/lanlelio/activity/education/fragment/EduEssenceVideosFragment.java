/*
 * Shows a pull-to-refresh list of videos that grows page by page. onCreateView starts loading page
 * 1, pulling down resets to page 1, and reaching the end asks for the next page while hasMore
 * holds. Each reply is appended to the shared videos list that the adapter shows, or replaces it
 * on page 1. Both loading indicators stop when the request ends, whether it succeeded or failed.
 */
package com.lanlelio.activity.education.fragment;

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
import com.lanlelio.adapter.VideoAdapter;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.RstVideoInfoBean;
import com.lanlelio.imp.model.education.ui.RtsVideos;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精华视频：the education channel's videos marked as essence, paged 30 at a time.
 */
public class EduEssenceVideosFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, UIPullToRefreshListView.LoadMoreListener {
	private UIPullToRefreshListView listView;
	private VideoAdapter videoAdapter;
	private List<RstVideoInfoBean> videos = new ArrayList<RstVideoInfoBean>();
	private int pageIndex = 1;
	private boolean hasMore = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.edu_essence_videos_fragment, container, false);
		listView = (UIPullToRefreshListView) rootView.findViewById(R.id.edu_videos_listview);
		initRefreshLayout(rootView);
		initFailureLayout(rootView);
		videoAdapter = new VideoAdapter(getActivity(), videos);
		listView.setAdapter(videoAdapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);
		loadVideos();
		return rootView;
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onRetry() {
		loadVideos();
	}

	private void loadVideos() {
		hideFailure();
		// Captured so the reply checks the page it asked for, even if pageIndex moves on before
		// the reply arrives.
		final int page = pageIndex;
		EducationRequests.getInstance().searchVideos("18", page + "", null, null, null, null, null, "1",
				new HttpCallback<MstJsonResp<RtsVideos>>() {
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
					public void onSuccess(MstJsonResp<RtsVideos> resp) {
						RtsVideos data = resp.getData();
						List<RstVideoInfoBean> pageData = data == null ? null : data.getPageData();
						// Page 1 replaces the list, so a refresh does not duplicate what is
						// already shown.
						if (page == 1) {
							videos.clear();
						}
						if (pageData != null) {
							videos.addAll(pageData);
						}
						// A page of 30 or more assumes another may follow. For example, 30 items
						// keep paging, 12 stop it, and an empty or missing page also stops it.
						hasMore = pageData != null && pageData.size() >= 30;
						toggleNoData(videos.isEmpty(), listView);
						videoAdapter.notifyDataSetChanged();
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
		loadVideos();
	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			pageIndex++;
			loadVideos();
		} else {
			// There is nothing more to fetch, but the footer's loading state must still be ended.
			listView.finishLoading();
		}
	}
}
