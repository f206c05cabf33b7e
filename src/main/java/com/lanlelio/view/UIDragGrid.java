package com.lanlelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of the user's own channels; the screen moves items between it and UIOtherGridView. It is
 * measured at full height, so that every row shows inside the screen's scrolling area.
 */
public class UIDragGrid extends GridView {

	public UIDragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
