package com.lanlelio.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hdmst.activity.R;

/**
 * Bottom menu "take photo / album / cancel"; the caller wires the three items of its view, which
 * callers reach as contentView, menuView or popupView.
 */
public class PhotoPopupWindow extends PopupWindow {

	public View contentView;
	public View menuView;
	public View popupView;

	public PhotoPopupWindow(Activity activity) {
		super(activity);
		contentView = menuView = popupView = LayoutInflater.from(activity).inflate(R.layout.photo_item_popupwindows, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** Shows the menu at the bottom of the window that holds the given view. */
	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void showAt(View parent) {
		show(parent);
	}
}
