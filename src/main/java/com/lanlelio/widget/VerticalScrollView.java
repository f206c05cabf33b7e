/*
 * A ScrollView that takes touch events only for mostly vertical scrolls, so horizontal swipes stay
 * with its children.
 */
package com.lanlelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
	
	private GestureDetector gestureDetector;

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureListener());
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only when ScrollView would and the detector sees more vertical than
		// horizontal movement, e.g. dy 12 with dx 30 is left to the child.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}
	
	final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Y轴滚动大于X轴，则禁止左右滚动
			return Math.abs(distanceY) > Math.abs(distanceX);
		}

	}
}
