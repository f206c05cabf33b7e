/*
 * Adds only the two PtrClassicFrameLayout constructors and changes none of its pull-to-refresh
 * behaviour.
 */
package com.lanlelio.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-to-refresh frame of the home page.
 */
public class MyPtrClassicFrameLayout extends PtrClassicFrameLayout {

	public MyPtrClassicFrameLayout(Context context) {
		super(context);
	}

	public MyPtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
