/*
 * Styles a text view as a clickable row: the constructor fixes a 45dp height, centered 17sp text
 * and a left padding, and forwards clicks to an optional OnTextClickListener. Three color setters
 * each pair a teal-text selected look with a black-text unselected one, each on its own
 * backgrounds.
 */
package com.lanlelio.activity.wkxq;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.lanlelio.application.MyApplication;
import com.lanlelio.util.UiUtil;

public class MyTextView extends TextView {

	private OnTextClickListener mListener;

	public MyTextView(Context context) {
		// Delegates so both constructors apply the same styling and click handling.
		this(context, null);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(UiUtil.dpToPx(MyApplication.getAppContext(),45.0f));
		this.setFocusable(true);
		this.setGravity(Gravity.CENTER);
		this.setClickable(true);
		// This padding is in raw pixels, while the height is converted from dp.
		this.setPadding(20, 0, 0, 0);
		this.setTextSize(17);
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clicks before a listener is set are ignored.
				if (mListener != null) {
					mListener.onTextClick(view);
				}
			}
		});
	}

	/**
	 * true gives teal on #f1f1f1 and false gives black on #e5e5e5.
	 */
	public void setFirstViewColor(boolean flag) {
		if (flag) {
			this.setBackgroundColor(Color.parseColor("#f1f1f1"));
			this.setTextColor(Color.parseColor("#06c1ae"));
		} else {
			this.setBackgroundColor(Color.parseColor("#e5e5e5"));
			this.setTextColor(Color.parseColor("#000000"));
		}
	}

	public void setSecondViewColor(boolean flag) {
		if (flag) {
			this.setBackgroundColor(Color.parseColor("#f5f5f5"));
			this.setTextColor(Color.parseColor("#06c1ae"));
		} else {
			// The unselected background here is the same gray as the selected one in
			// setFirstViewColor.
			this.setBackgroundColor(Color.parseColor("#f1f1f1"));
			this.setTextColor(Color.parseColor("#000000"));
		}
	}

	public void setThirdViewColor(boolean flag) {
		if (flag) {
			this.setBackgroundColor(Color.parseColor("#ffffff"));
			this.setTextColor(Color.parseColor("#06c1ae"));
		} else {
			this.setBackgroundColor(Color.parseColor("#f9f9f9"));
			this.setTextColor(Color.parseColor("#000000"));
		}
	}

	public void setOnTextClickListener(OnTextClickListener listener) {
		mListener = listener;
	}

	interface OnTextClickListener {
		void onTextClick(View v);
	}
}
