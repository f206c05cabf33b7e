/*
 * A LinearLayout that keeps the context it was built with in a field; the two constructors differ
 * only in taking XML attributes.
 */
package com.lanlelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

//排版类
public class UIPuzzleView extends LinearLayout {
	Context context;

	public UIPuzzleView(Context context) {
		super(context);
		this.context = context;
	}

	public UIPuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}


}
