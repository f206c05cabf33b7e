package com.lanlelio.activity.wkxq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that expands to its full height and reports touches that land
 * outside of any item.
 */
public class MyGridView extends GridView {
	private OnInvalidPositionTouchListener mListener;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring with AT_MOST and a huge size makes the grid lay out every row instead of
		// scrolling, which lets it sit inside a scrolling parent. The top two bits of a
		// MeasureSpec hold the mode, so MAX_VALUE >> 2 is the largest size that fits.
		int expandspec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandspec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mListener != null) {
			// A disabled grid still consumes the touch when clickable, without reaching the
			// listener.
			if (!isEnabled()) {
				return isClickable() || isLongClickable();
			}

			final int motionPosition = pointToPosition((int) ev.getX(),
					(int) ev.getY());
			// A finger lifted over empty space is passed to the listener
			if (ev.getAction() == MotionEvent.ACTION_UP
					&& motionPosition == INVALID_POSITION) {
				// super still receives the ACTION_UP so its touch state is reset, but the
				// listener's result is what gets returned.
				super.onTouchEvent(ev);
				return mListener.onInvalidPositionTouch();
			}
		}

		return super.onTouchEvent(ev);
	}

	public void setOnTouchInvalidPositionListener(
			OnInvalidPositionTouchListener listener) {
		mListener = listener;
	}

	/**
	 * Called when a touch ends outside of any grid item.
	 */
	public interface OnInvalidPositionTouchListener {
		boolean onInvalidPositionTouch();
	}
}
