/*
 * A focusable popup that inflates the volunteer "more" menu and sizes itself to that content. It
 * closes on a touch outside it.
 */
package com.lanlelio.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hdmst.activity.R;

/**
 * Drop-down menu of the volunteer screens; the caller wires the rows of contentView.
 */
public class CustomPopupWindow extends PopupWindow {

	public View contentView;

	public CustomPopupWindow(Activity activity) {
		super(activity);
		// The layout is inflated without a parent, so the root's own layout size is not applied.
		// The window wraps the content instead.
		contentView = LayoutInflater.from(activity).inflate(R.layout.vol_more_popup, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is set so that outside touches and back dismiss the popup even on platform
		// versions that need one for this.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
