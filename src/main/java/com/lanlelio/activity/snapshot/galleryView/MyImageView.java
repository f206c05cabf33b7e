/*
 * Clamps every zoom to between 1 and 3 and applies it as the view's X and Y scale, so it grows
 * about the centre of the fitted picture.
 */
package com.lanlelio.activity.snapshot.galleryView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A gallery picture that zooms about its centre between {@link #getMiniZoom()} and
 * {@link #getMaxZoom()}.
 */
public class MyImageView extends ImageView {

	private static final float MIN_ZOOM = 1f;
	private static final float MAX_ZOOM = 3f;

	public MyImageView(Context context) {
		this(context, null);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	/**
	 * Reads only X, which zoomTo always sets equal to Y.
	 */
	public float getScale() {
		return getScaleX();
	}

	public float getMiniZoom() {
		return MIN_ZOOM;
	}

	public float getMaxZoom() {
		return MAX_ZOOM;
	}

	public void zoomTo(float scale) {
		// A scale of 5 becomes 3, and a scale of 0.5 becomes 1.
		float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
		setScaleX(zoom);
		setScaleY(zoom);
	}
}
