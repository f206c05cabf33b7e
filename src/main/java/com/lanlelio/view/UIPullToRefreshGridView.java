package com.lanlelio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * Pull-to-refresh grid that asks its listener for the next page each time the last item shows,
 * until the screen clears loadMoreEnabled after the last page. loading and loadingMore are flags
 * that screens keep for their own loads; finishLoadMore clears them.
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
				if (loadMoreEnabled) {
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
