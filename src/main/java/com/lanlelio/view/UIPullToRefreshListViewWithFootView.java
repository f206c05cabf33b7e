/*
 * Adds a footer to the pull-to-refresh list and asks a listener for more data when the last item
 * scrolls into view. A loading flag is set when the listener is called and cleared by
 * finishLoadMore. It keeps the listener from being called again until the caller reports that the
 * load is done. The footer is added hidden and is first shown by finishLoadMore; it has no tap
 * trigger, and nothing here hides it again.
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

public class UIPullToRefreshListViewWithFootView
  extends PullToRefreshListView
{
  private View footerView;
  /**
   * Shared between the last-item callback and finishLoadMore; while true, reaching the last item
   * again does nothing.
   */
  private boolean loading = false;
  
  public UIPullToRefreshListViewWithFootView(Context context)
  {
    super(context);
  }
  
  public UIPullToRefreshListViewWithFootView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public UIPullToRefreshListViewWithFootView(Context context, PullToRefreshBase.Mode mode)
  {
    super(context, mode);
  }
  
  public UIPullToRefreshListViewWithFootView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle)
  {
    super(context, mode, animStyle);
  }
  
  /**
   * If setOnLoaderMoreListener never received a listener, the footer is null and only the flag is
   * reset.
   */
  public final void finishLoadMore()
  {
    this.loading = false;
    if (this.footerView != null)
    {
      this.footerView.setVisibility(View.VISIBLE);
    }
  }
  
  public void setOnLoaderMoreListener(final FootViewLoadMoreListener listener)
  {
    if (listener != null)
    {
      this.footerView = LayoutInflater.from(getContext()).inflate(R.layout.footview, null);
      this.footerView.setVisibility(View.GONE);
      
      // Wrapped so that the list row carries AbsListView layout params while the footer inside it
      // can be set GONE.
      RelativeLayout wrapper = new RelativeLayout(getContext());
      wrapper.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
      
      wrapper.addView(this.footerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
      
      getRefreshableView().addFooterView(wrapper);
      setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
      {
        public final void onLastItemVisible()
        {
          if (!UIPullToRefreshListViewWithFootView.this.loading)
          {
            UIPullToRefreshListViewWithFootView.this.loading = true;
            listener.onLoadMore();
          }
        }
      });
    }
  }
  
  public static abstract interface FootViewLoadMoreListener
  {
    public abstract void onLoadMore();
  }

  // The callers' other name for FootViewLoadMoreListener.
  public interface OnLoadMoreListener extends FootViewLoadMoreListener {}
}
