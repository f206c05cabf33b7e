package com.lanlelio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * Pull-to-refresh grid that asks its listener for the next page when the last item shows. One
 * page load runs at a time: loading and loadingMore stay true until finishLoadMore (or the screen)
 * clears them. Clearing loadMoreEnabled stops the requests after the last page.
 */
public class UIPullToRefreshGridView extends PullToRefreshGridView {
	public boolean loadMoreEnabled = true;
	public boolean loading = false;
	public boolean loadingMore = false;

	public UIPullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLoaderMoreListener(final GridLoaderListener listener) {
		setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (loadMoreEnabled && !loading && !loadingMore) {
					loading = true;
					loadingMore = true;
					listener.onLoadMore();
					listener.loadMore();
					listener.loadNextPage();
				}
			}
		});
	}

	public final void finishLoadMore() {
		loading = false;
		loadingMore = false;
	}

	/** Next-page request. The screens implement it under one of these names. */
	public interface GridLoaderListener {
		default void onLoadMore() {}
		default void loadMore() {}
		default void loadNextPage() {}
	}
}
