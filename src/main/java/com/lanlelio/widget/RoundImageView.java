/*
 * Clips an ImageView's drawing to the largest circle that fits centred in its bounds, using a view
 * outline.
 */
package com.lanlelio.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * ImageView clipped to a circle.
 */
public class RoundImageView extends ImageView {

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				// The circle's diameter is the shorter side, e.g. a 200x100 view gives size 100
				// and the oval (50, 0, 150, 100).
				int size = Math.min(view.getWidth(), view.getHeight());
				outline.setOval((view.getWidth() - size) / 2, (view.getHeight() - size) / 2,
						(view.getWidth() + size) / 2, (view.getHeight() + size) / 2);
			}
		});
		// Without this flag the outline would only shape the shadow, not the drawn content.
		setClipToOutline(true);
	}
}
