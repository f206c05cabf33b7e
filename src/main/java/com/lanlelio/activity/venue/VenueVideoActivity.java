/*
 * Shows a paged grid of videos for one channel, chosen by the intent's "channeId" extra, and sets
 * the title from that id. loadVideos requests the page held in pageInfo from EducationRequests and
 * then either builds the adapter or replaces or appends rows. Pull-to-refresh resets to page 1,
 * while reaching the end calls loadNextPage, which advances curPage and pageInfo together. A
 * failed next page rolls both back, and retryRefresh remembers which kind of load to repeat.
 * Tapping a cell opens the detail screen with that video.
 */
package com.lanlelio.activity.venue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.education.EducationalVideosDetailActivity;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.RstVideoInfoBean;
import com.lanlelio.imp.model.education.ui.RtsVideos;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshGridView;

import java.util.List;

public class VenueVideoActivity extends BaseActivity implements
	AdapterView.OnItemClickListener,
	PullToRefreshBase.OnLastItemVisibleListener,
	PullToRefreshBase.OnRefreshListener<GridView>,
	UIPullToRefreshGridView.GridLoaderListener {

	Activity activity;
	// content
	UIPullToRefreshGridView gridView;
	// data
	String channelId;
	VideoAdapter adapter;
	boolean loading = true;
	PageInfo pageInfo;
	/**
	 * Mirrors pageInfo's current page. onRefresh, loadNextPage and the failure path keep the two
	 * equal, and onSuccess compares it with the page count to detect the last page.
	 */
	int curPage = 1;
	/** Whether the last failed load was a refresh rather than a next-page request. */
	private boolean retryRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_video);

		initRefreshLayout();
		initFailureLayout();

		channelId = getIntent().getStringExtra("channeId");
		activity = VenueVideoActivity.this;
		String titleString = "";
		// Only the ids 20 and 21 get a title; any other id leaves the title empty.
		if (channelId.equals("20")) {
			titleString = "运动课堂";
		} else if (channelId.equals("21")) {
			titleString = "文艺课堂";
		}
		gridView = (UIPullToRefreshGridView) findViewById(R.id.venue_video_gridview);
		gridView.setOnItemClickListener(this);
		gridView.setOnRefreshListener(this);
		gridView.setOnLastItemVisibleListener(this);

		UIBackView titleView = (UIBackView) findViewById(R.id.back);
		titleView.setTitleText(titleString);
		titleView.setAddActivty(this);

		loading = false;
		// pageInfo must exist before loadVideos runs, because loadVideos reads its current page
		// for the first request.
		pageInfo = new PageInfo();
		loadVideos(true);

		StatisticManager.getInstance(this);
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}

	@Override
	protected void onDestroy() {
		StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
		super.onDestroy();
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		// Repeats the same kind of request that failed: a refresh reloads page 1, and a failed
		// next page is requested again after its rollback.
		if (retryRefresh) {
			loadVideos(true);
		} else {
			loadNextPage();
		}
	}

	final class VideoAdapter extends BaseAdapter {
		public final class ViewHolder{
			public ImageView imageView;
			public TextView titleView;
			public TextView timeView;
		}

		List<RstVideoInfoBean> videos;

		public VideoAdapter(List<RstVideoInfoBean> videos) {
			super();
			this.videos = videos;
		}

		@Override
		public final int getCount() {
			return videos.size();
		}

		@Override
		public final Object getItem(int pos) {
			return null;
		}

		@Override
		public final long getItemId(int pos) {
			return 0;
		}

		/**
		 * Reuses the recycled cell's ViewHolder when one is available, so findViewById runs only
		 * for newly inflated cells.
		 */
		@Override
		public final View getView(int pos, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			if (null == view) {
				viewHolder = new ViewHolder();
				view = View.inflate(activity, R.layout.venue_video_fragmet_item, null);

				viewHolder.imageView = (ImageView) view.findViewById(R.id.venue_video_image);
				viewHolder.titleView = (TextView) view.findViewById(R.id.venue_video_image_title);
				viewHolder.timeView = (TextView) view.findViewById(R.id.venue_video_time);

				view.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) view.getTag();
			}

			RstVideoInfoBean video = videos.get(pos);

			ImageLoader.loadImage(activity, video.getCorver(), viewHolder.imageView);
			viewHolder.titleView.setText(video.getTitle());
			viewHolder.timeView.setText(("更新时间：" + video.getCreateTime()));

			return view;
		}
	}

	private void loadVideos(final boolean isRefresh) {
		hideFailure();
		// Shadows the curPage field; this holds the page number as a string, read from pageInfo.
		String curPage = pageInfo.getCurPage() + "";
		EducationRequests.getInstance().searchVideos(channelId, curPage,
				null, null, null, null, null, null,
				new HttpCallback() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object result) {
						MstJsonResp mstJsonResp = (MstJsonResp) result;

						RtsVideos data = (RtsVideos) mstJsonResp.getData();
						if (data == null) {
							toggleNoData(true, gridView);
						} else {
							// 关闭无更多数据显示
							toggleNoData(false, gridView);
							if (adapter == null) {
								adapter = new VideoAdapter(data.getPageData());
								gridView.setAdapter(adapter);
							} else {
								List<RstVideoInfoBean> pageData = data.getPageData();
								// A refresh clears and refills the adapter's existing list instead
								// of building a new adapter; a next page appends.
								if (isRefresh) {
									adapter.videos.clear();
									adapter.videos.addAll(0, pageData);
								} else {
									adapter.videos.addAll(pageData);
								}
								adapter.notifyDataSetChanged();
							}
							// The total row count from the response lets pageInfo derive its page
							// count. When curPage reaches that count, pageInfo is marked as the
							// last page, so loadNextPage and onLastItemVisible stop requesting.
							pageInfo.setNumCount(data.getMaxRowCount());
							// 是否最后一页
							if (VenueVideoActivity.this.curPage == pageInfo.getPageCount()) {
								pageInfo.setLastPage(true);
							}
						}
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
						gridView.finishLoadMore();
						// Clears the grid's load-more flag so another next-page request can start.
						gridView.loadingMore = false;
					}

					@Override
					public void onFailure(int statusCode, String message, Throwable error) {
						// A failed next page undoes the increment from loadNextPage; for example,
						// a failure on page 3 sets both curPage and pageInfo back to 2. Refresh
						// failures leave the page unchanged.
						retryRefresh = isRefresh;
						if (!isRefresh) {
							VenueVideoActivity.this.curPage--;
							pageInfo.setCurPage(VenueVideoActivity.this.curPage);
						}
						loadingView.dismiss();
						gridView.finishLoadMore();
						gridView.loadingMore = false;
						showFailure();
					}
				});
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		curPage = 1;
		pageInfo.setCurPage(curPage);
		// Clearing the last-page flag lets paging resume after a refresh.
		pageInfo.setLastPage(false);
		loadVideos(true);
	}

	@Override
	public void loadNextPage() {
		// On the last page nothing is requested, and the grid's load-more flag is reset at once.
		if (!pageInfo.isLastPage()) {
			curPage++;
			pageInfo.setCurPage(curPage);
			loadVideos(false);
		} else {
			gridView.loadingMore = false;
		}
	}

	@Override
	public void onLastItemVisible() {
		if (!pageInfo.isLastPage()) {
			loadNextPage();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, EducationalVideosDetailActivity.class);
		// The video passed under "video" comes from the adapter's list at the clicked position.
		intent.putExtra("video", adapter.videos.get(position));

		startActivity(intent);
	}
}
