/*
 * Shows a channel's videos in a pull-to-refresh grid, one page at a time. The first page loads
 * only once the fragment is both visible and has its views. More pages are appended when the last
 * cell shows or the grid asks for more, and a pull replaces everything from page one.
 * `currentPage` and `pageInfo` are shared by `loadMore`, `onRefresh` and the request callback: a
 * page is advanced before its request starts, and the callback steps it back if a load-more fails.
 * Tapping a cell opens the detail screen with that cell's video.
 */
package com.lanlelio.activity.venue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.education.EducationalVideosDetailActivity;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.RstVideoInfoBean;
import com.lanlelio.imp.model.education.ui.RtsVideos;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIPullToRefreshGridView;
import com.lanlelio.view.UIPullToRefreshGridView.GridLoaderListener;
import com.lanlelio.view.LoadingDialog;

import java.util.List;

/****
 * 场馆视频
 */
public class VenueVideoFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<GridView>, GridLoaderListener {
    /**
     * Set in `onAttach`; used to inflate grid cells, load cover images and build the detail
     * `Intent`, so it is null until the fragment is attached.
     */
    Activity activity;
    /**
     * 视频列表控件
     */
    UIPullToRefreshGridView videoGrid;
    /**
     * 视频列表适配器
     */
    VenueVideoAdapter adapter;
    /**
     * 分页信息
     */
    PageInfo pageInfo;
    /**
     * 频道编号
     */
    String channelId;
    
    /**
     * `loadData()` is called both from `onCreateView` and from the base class, so this flag makes
     * sure the first page is requested only once.
     */
    boolean firstLoad = true;
	/**
	 * Mirrors `pageInfo`'s current page. It starts at 1, `loadMore` increments it, `onRefresh`
	 * resets it, and a failed load-more decrements it.
	 */
	int currentPage = 1;
	
    @Override
	public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	this.activity = activity;
    	// Created here so that it exists before any request callback calls `show` or `dismiss` on
    	// it.
    	this.loadingView = new LoadingDialog(activity);
	}

	@Override
	protected void loadData() {
		// 首次可见时加载数据
    	// The pager can make the fragment visible before its views exist; onCreateView loads then.
    	if (firstLoad && visible && videoGrid != null) {	
    		// Cleared before the request starts, so a second call during the same load cannot
    		// start a duplicate first-page request.
    		firstLoad = false;
    		pageInfo  = new PageInfo();
    		// 频道编号
    		channelId = getArguments().getString("channeId");
    		// On this first call the adapter is still null, so the response builds a new adapter
    		// rather than passing through `addItems`.
    		loadData(true);
    	}
	}
    
	/**
	 *  加载数据
	 * @param isRefresh
	 */
    private void loadData(final boolean isRefresh) {
    	// 加载场馆视频列表
    	EducationRequests.getInstance().searchVideos(
    			channelId, 
    			pageInfo.getCurPage() + "", 
    			null, 
    			null, 
    			null, 
    			null, 
    			null, 
    			null, 
    			new HttpCallback() {

			// Set only by `onSuccess` and read by `onFinish`; it stays false on any failed
			// request, which triggers the page rollback.
			boolean succeeded;

			@Override
			public void onStart() {
				super.onStart();
				loadingView.show();
			}

			@Override
			public void onSuccess(Object resp) {
				// 获取数据成功
				succeeded = true;
				// The response data is cast straight to `RtsVideos`; any other payload type throws
				// `ClassCastException` here.
				RtsVideos rtsInfos = (RtsVideos)((MstJsonResp)resp).getData();
				if (rtsInfos != null) {
					if (adapter == null) {
						// The adapter keeps the response's list itself, so every later `addItems`
						// call changes that same list.
						adapter = new VenueVideoAdapter(rtsInfos.getPageData());
						videoGrid.setAdapter(adapter);
					}else {
						adapter.addItems(rtsInfos.getPageData(),isRefresh);	
					}
					// 记录总条目
					pageInfo.setNumCount(rtsInfos.getMaxRowCount());
					// Marks the end of paging once the page just loaded equals the page count that
					// `pageInfo` reports after `setNumCount`. For example, with three pages,
					// loading page 3 sets `lastPage`, and scrolling to the end no longer requests
					// more.
					if (currentPage == pageInfo.getPageCount()) {
						pageInfo.setLastPage(true);
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.dismiss();   
				videoGrid.onRefreshComplete();
				// Clears the grid's in-progress flag so it can ask for another page. This runs
				// whether the request succeeded or not.
				videoGrid.loading = false;
				// Only a failed load-more is rolled back. For example, if page 3 fails,
				// `currentPage` returns to 2 and the next scroll requests page 3 again. A failed
				// refresh stays on page 1.
				if (!succeeded && !isRefresh) {
					currentPage --;
					pageInfo.setCurPage(currentPage);
				}
			}    		
    	});
    	
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.venue_video_fragmet, container,false);
		// 视频列表
		videoGrid = (UIPullToRefreshGridView)view.findViewById(R.id.venue_video_gridview);
		videoGrid.setOnItemClickListener(this);
		videoGrid.setOnRefreshListener(this);
		videoGrid.setOnLastItemVisibleListener(this);
		// Starts the first load if the fragment was already marked visible before its grid
		// existed.
		loadData();
		return view;
	} 

    /**
     * 视频列表内容适配器
     */
    final class VenueVideoAdapter extends BaseAdapter {
    	/**
    	 * 数据内容
    	 */
		List<RstVideoInfoBean> items;

		/**
		 * Holds the caller's list directly, without copying it.
		 */
		public VenueVideoAdapter(List<RstVideoInfoBean> items) {
			super();
			this.items = items;
		}

		/**
		 * 刷新时替换数据，否则追加数据
		 */
		public void addItems(List<RstVideoInfoBean> items, boolean isRefresh) {
			// On refresh the list is emptied and then refilled with the new page, so the grid
			// shows only page 1.
			if (isRefresh) {
				this.items.clear();
				this.items.addAll(0, items);
			} else {
				this.items.addAll(items);
			}
			notifyDataSetChanged();
		}
    	
		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			// `getItem` and `getItemId` return placeholders, so `onItemClick` reads `items`
			// directly instead of using the `item` or `id` arguments.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new cell is inflated only when none is recycled. Its child views are cached in a
			// `ViewHolder` tag so later binds skip `findViewById`.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(activity, R.layout.venue_video_fragmet_item, null);
				holder.imageView = (ImageView)convertView.findViewById(R.id.venue_video_image);
				holder.titleView = (TextView)convertView.findViewById(R.id.venue_video_image_title);
				holder.timeView = (TextView)convertView.findViewById(R.id.venue_video_time);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			// 展示内容
			RstVideoInfoBean video = this.items.get(position);
			// 加载图片
			ImageLoader.loadImage(activity, video.getCorver(), holder.imageView);
			// 标题
			holder.titleView.setText(video.getTitle());
			// 发布时间
			holder.timeView.setText("更新时间："+video.getCreateTime());
			return convertView;
		}
    	
    	/**
    	 * Stored as the cell's tag and read back when the grid hands a recycled cell to `getView`.
    	 */
    	public final class ViewHolder{
            /**
             * 图片
             */
            public ImageView imageView;
            /**
             * 标题
             */
            public TextView titleView;
            /**
             * 发布时间
             */
            public TextView timeView;
        }
    }

	@Override
	public void onLastItemVisible() {
		// 加载更多
		if (!pageInfo.isLastPage()) {
			// `loadMore` checks `isLastPage` again, because the grid can also call it directly
			// through `GridLoaderListener`.
			this.loadMore();
		}		
	}

	@Override
	public void loadMore() {
		// 加载下一页数据
		if (!pageInfo.isLastPage()) {
			// 获取更多的数据
			currentPage ++;
			// The page is advanced before the request is sent. `onFinish` rolls it back if this
			// load-more fails.
			pageInfo.setCurPage(currentPage);
			loadData(false);
		} else {
			// No request runs on this path, so the grid's loading flag is cleared here instead of
			// in `onFinish`.
			videoGrid.loading = false;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// 加载最新数据
		currentPage = 1;
		pageInfo.setCurPage(currentPage);
		// Clears the end-of-data mark so that paging works again after the list reloads from page
		// 1.
		pageInfo.setLastPage(false);
		this.loadData(true);		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 视频播放
		Intent intent = new Intent(activity, EducationalVideosDetailActivity.class);
		// `position` indexes the adapter's list directly. The bean is passed as an `Intent` extra,
		// so it must be `Serializable` or `Parcelable` for this call to compile.
		intent.putExtra("video", this.adapter.items.get(position));
		startActivity(intent);
	}
}
