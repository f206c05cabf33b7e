/*
 * Clips the canvas to a centred circle before ImageView draws, so the image shows only inside it.
 */
package com.lanlelio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits its bounds (head images).
 */
public class UICircleImageView extends ImageView {
	private final Path circle = new Path();

	public UICircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circle.reset();
		// A 200x100 view gives centre (100, 50) and radius 50.
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		// Restore lifts the clip after drawing.
		canvas.restore();
	}
}
