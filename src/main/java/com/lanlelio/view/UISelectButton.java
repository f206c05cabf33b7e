/*
 * A LinearLayout that inflates the select_btn layout into itself and keeps its select_all and
 * select_ok text views, each given its own click listener.
 */
package com.lanlelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;

public class UISelectButton extends LinearLayout {

	TextView selectAllView;
	TextView selectOkView;

	public UISelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated views as children, so the findViewById
		// calls below can find them.
		inflater.inflate(R.layout.select_btn, this);

		selectAllView = (TextView) findViewById(R.id.select_all);
		selectOkView = (TextView) findViewById(R.id.select_ok);

		selectAllView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		selectOkView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}
}
