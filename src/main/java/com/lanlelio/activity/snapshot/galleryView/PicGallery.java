package com.lanlelio.activity.snapshot.galleryView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The picture gallery, at least a screen in size, handing touches (double-tap zoom) to the given
 * detector before its own scrolling.
 */
@SuppressWarnings("deprecation")
public class PicGallery extends Gallery {

	private GestureDetector detector;

	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScreenSize(int width, int height) {
		setMinimumWidth(width);
		setMinimumHeight(height);
	}

	public void setDetector(GestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (detector != null)
			detector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

}
