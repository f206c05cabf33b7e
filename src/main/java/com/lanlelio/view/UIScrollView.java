/*
 * ScrollView that reports its scroll position to one OnScrollListener, including while it keeps
 * moving after the finger lifts. Each touch event reports the current position. On release, a
 * handler polls getScrollY, first after 20 ms and then every 5 ms while the position still
 * changes. It reports each reading and stops after the first poll that finds no change. Flings are
 * slowed to a quarter of their velocity, and the public Scroller can drive extra animated scrolls
 * through computeScroll.
 */
package com.lanlelio.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.Scroller;

public class UIScrollView
  extends ScrollView
{
  /**
   * Last position seen by onTouchEvent or a poll; a poll schedules another only when the position
   * differs from it.
   */
  private int lastScrollY;
  private OnScrollListener scrollListener;
  public Scroller scroller;
  private Handler scrollHandler = new Handler()
  {
    public final void handleMessage(Message msg)
    {
      int currentY = UIScrollView.this.getScrollY();
      if (UIScrollView.this.lastScrollY != currentY)
      {
        UIScrollView.this.lastScrollY = currentY;
        UIScrollView.this.scrollHandler.sendMessageDelayed(UIScrollView.this.scrollHandler.obtainMessage(), 5L);
      }
      if (UIScrollView.this.scrollListener != null) {
        UIScrollView.this.scrollListener.onScrollChanged(currentY);
      }
    }
  };
  
  public UIScrollView(Context context)
  {
    super(context, null);
    this.scroller = new Scroller(context);
  }
  
  public UIScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs, 0);
    this.scroller = new Scroller(context);
  }
  
  public UIScrollView(Context context, AttributeSet attrs, int style)
  {
    super(context, attrs, style);
    this.scroller = new Scroller(context);
  }
  
  public void computeScroll()
  {
    if (this.scroller.computeScrollOffset())
    {
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      // Invalidating makes the framework call computeScroll again, so the Scroller keeps stepping
      // until its animation ends.
      postInvalidate();
    }
    super.computeScroll();
  }
  
  public void fling(int velocityY)
  {
    // Example: a fling at 4000 px/s starts at 1000 px/s.
    super.fling(velocityY / 4);
  }
  
  public void setOnScrollListener(OnScrollListener l)
  {
    this.scrollListener = l;
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.scrollListener != null)
    {
      this.lastScrollY = getScrollY();
      this.scrollListener.onScrollChanged(this.lastScrollY);
    }
    switch (event.getAction())
    {
    // Polling starts 20 ms after release.
    case MotionEvent.ACTION_UP: 
      this.scrollHandler.sendMessageDelayed(this.scrollHandler.obtainMessage(), 20L);
      break;
    }
    return super.onTouchEvent(event);
  }
  
  public static abstract interface OnScrollListener
  {
    public abstract void onScrollChanged(int scrollY);
  }
}
