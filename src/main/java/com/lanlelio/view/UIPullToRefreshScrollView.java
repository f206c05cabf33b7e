/*
 * Pull-to-refresh scroll view that adds no behaviour of its own and passes both constructors
 * straight to the library's PullToRefreshScrollView.
 */
package com.lanlelio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class UIPullToRefreshScrollView
  extends PullToRefreshScrollView
{
  private boolean isEnabled = true;
  private boolean isLoading = false;
  
  public UIPullToRefreshScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public UIPullToRefreshScrollView(Context context)
  {
    super(context);
  }
}
