/*
 * A ViewPager that pauses a linked SlideShowView's auto-play while a finger is down and resumes it
 * when the gesture ends. Without setSlideShowView, it behaves as a plain pager.
 */
package com.lanlelio.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the banner slideshow: auto-play pauses while a finger is on it.
 */
public class MyViewPage extends ViewPager {

	private SlideShowView slideShowView;

	public MyViewPage(Context context) {
		super(context);
	}

	public MyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlideShowView(SlideShowView slideShowView) {
		this.slideShowView = slideShowView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (slideShowView != null) {
			// getActionMasked strips the pointer index, so only the first touch down and the final
			// lift or cancel act. Extra fingers do not start or stop auto-play.
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				slideShowView.stopAutoPlay();
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				slideShowView.startAutoPlay();
			}
		}
		// The event is still passed on, so swiping keeps working while auto-play is paused.
		return super.dispatchTouchEvent(ev);
	}
}
