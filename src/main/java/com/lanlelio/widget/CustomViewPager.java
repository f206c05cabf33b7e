/*
 * Adds only the two ViewPager constructors, one for code and one for layout inflation, and changes
 * no behaviour.
 */
package com.lanlelio.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the rostering tabs.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
