/*
 * Adds a load-more footer to the pull-to-refresh list. setOnLoaderMoreListener builds the footer
 * and hooks two triggers: a tap on its more view, and the list's last item becoming visible. Each
 * trigger sets the shared loading flag, swaps the more view for the loading view and calls the
 * listener. The caller must then call finishLoadMore, or one of its aliases, to clear the flag and
 * show the more view again; until then further triggers are ignored.
 */
package com.lanlelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hdmst.activity.R;

public class UIPullToRefreshListView extends PullToRefreshListView {
	/**
	 * Set by either trigger and cleared only by finishLoadMore, so repeated triggers before that
	 * call do not reach the listener again.
	 */
	private boolean loading = false;

	private View footerView;

	private View moreView;
	private View loadingView;

	public UIPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UIPullToRefreshListView(Context context, Mode mode,
			AnimationStyle style) {
		super(context, mode, style);
	}

	public UIPullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	public UIPullToRefreshListView(Context context) {
		super(context);
	}

	/**
	 * Without an earlier non-null setOnLoaderMoreListener the footer is null, and only the flag is
	 * reset. The footer is added hidden, so this call is also the first point at which it shows.
	 */
	public final void finishLoadMore() {
		this.loading = false;
		if (footerView != null) {
			footerView.setVisibility(View.VISIBLE);
			moreView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
		}
	}

	public void setOnLoaderMoreListener(final LoadMoreListener listener) {
		if (listener != null) {
			footerView = LayoutInflater.from(getContext()).inflate(
					R.layout.listview_loader_footer, null);
			footerView.setVisibility(View.GONE);
			moreView = footerView.findViewById(R.id.more);
			loadingView = footerView.findViewById(R.id.loading);

			// The footer is wrapped so that the list row keeps AbsListView layout params while the
			// footer inside it can be hidden without removing the row.
			RelativeLayout wrapper = new RelativeLayout(getContext());
			wrapper.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));

			wrapper.addView(footerView,
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));

			getRefreshableView().addFooterView(wrapper);
			// Both triggers run the same guarded steps, so a tap and a scroll to the end together
			// start only one load.
			moreView.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View v) {
					if (!loading) {
						loading = true;
						moreView.setVisibility(View.GONE);
						loadingView.setVisibility(View.VISIBLE);
						listener.onLoadMore();
					}
				}
			});

			setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				public final void onLastItemVisible() {
					if (!loading) {
						loading = true;
						moreView.setVisibility(View.GONE);
						loadingView.setVisibility(View.VISIBLE);
						listener.onLoadMore();
					}
				}
			});
		}
	}

	// The callers' other names for ending a load: a pull-down refresh and a page load alike.
	public final void completeRefresh() { onRefreshComplete(); finishLoadMore(); }
	public final void finishLoading() { completeRefresh(); }
	public final void stopRefreshing() { completeRefresh(); }
	/**
	 * Unlike the three aliases above, this leaves the pull-down refresh state alone.
	 */
	public final void onLoadMoreComplete() { finishLoadMore(); }

	public static abstract interface LoadMoreListener {
		public abstract void onLoadMore();
	}

	// The callers' other names for LoadMoreListener.
	public interface OnLoaderMoreListener extends LoadMoreListener {}
	public interface OnLoaderMoreListener2 extends LoadMoreListener {}
}
