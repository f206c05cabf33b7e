/*
 * A row of equal-width tabs that only reports taps and leaves the drop-downs to the caller. On a
 * tap it unmarks the previously marked tab, calls onButtonClick, and then asks isButtonEnabled
 * whether to mark the tapped tab. selectedIndex holds the last tab that was marked.
 */
package com.lanlelio.widget.ExpandTabView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of filter tabs whose drop-downs the caller shows itself. A tap reports the tab; the tab stays
 * marked when the listener then reports it enabled, until setSelectedButton(false).
 */
public class ExpandTabView2 extends LinearLayout {

	public interface OnButtonClickListener {
		void onButtonClick(int position);

		boolean isButtonEnabled();
	}

	private final List<TextView> tabButtons = new ArrayList<>();
	/**
	 * A value of -1 means no tab has been marked yet. setValue does not reset it, and
	 * setSelectedButton checks its range.
	 */
	private int selectedIndex = -1;
	private OnButtonClickListener buttonClickListener;

	public ExpandTabView2(Context context) {
		this(context, null);
	}

	public ExpandTabView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setValue(ArrayList<String> titles) {
		removeAllViews();
		tabButtons.clear();
		for (int i = 0; i < titles.size(); i++) {
			final int position = i;
			TextView button = ExpandTabView.tabButton(getContext(), titles.get(i));
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// For example, with tab 1 marked, a tap on tab 2 turns tab 1 grey. If
					// isButtonEnabled then returns true, tab 2 turns blue. If it returns false,
					// selectedIndex stays 1, so a later setSelectedButton(true) marks tab 1 again.
					setSelectedButton(false);
					if (buttonClickListener != null) {
						buttonClickListener.onButtonClick(position);
						// isButtonEnabled is asked only after onButtonClick, so the listener can
						// decide during that call. Without a listener, no tab is ever marked.
						if (buttonClickListener.isButtonEnabled()) {
							selectedIndex = position;
							setSelectedButton(true);
						}
					}
				}
			});
			tabButtons.add(button);
			addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
	}

	public void setTabTitle(String title, int position) {
		// A position outside the tabs is ignored.
		if (position >= 0 && position < tabButtons.size()) {
			tabButtons.get(position).setText(title);
		}
	}

	/** Marks or unmarks the last opened tab. */
	public void setSelectedButton(boolean selected) {
		if (selectedIndex >= 0 && selectedIndex < tabButtons.size()) {
			tabButtons.get(selectedIndex).setTextColor(selected ? Color.rgb(0, 168, 234) : Color.DKGRAY);
		}
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.buttonClickListener = listener;
	}
}
