package com.lanlelio.widget.ExpandTabView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of filter tabs. A tap on a tab drops its view down below the row; a second tap, collapse()
 * or onPressBack() closes it. The tab at the disabled index (-1 for none) does not open.
 */
public class ExpandTabView extends LinearLayout {

	public interface OnButtonClickListener {
		void onButtonClick(int position);
	}

	public final List<TextView> tabButtons = new ArrayList<>();
	private final List<View> tabViews = new ArrayList<>();
	private PopupWindow popup;
	private int openIndex = -1;
	private int disabledIndex = -1;
	private OnButtonClickListener buttonClickListener;

	public ExpandTabView(Context context) {
		this(context, null);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setValue(ArrayList<String> titles, ArrayList<View> views, int disabledIndex) {
		collapse();
		removeAllViews();
		tabButtons.clear();
		tabViews.clear();
		tabViews.addAll(views);
		this.disabledIndex = disabledIndex;
		for (int i = 0; i < titles.size(); i++) {
			final int position = i;
			TextView button = tabButton(getContext(), titles.get(i));
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabClick(position);
				}
			});
			tabButtons.add(button);
			addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
	}

	public void setTabs(ArrayList<String> titles, ArrayList<View> views, int disabledIndex) {
		setValue(titles, views, disabledIndex);
	}

	private void onTabClick(int position) {
		boolean wasOpen = openIndex == position;
		collapse();
		if (wasOpen || position == disabledIndex || position >= tabViews.size()) {
			return;
		}
		View view = tabViews.get(position);
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
		final PopupWindow shown = popup;
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (popup == shown) {
					onPressBack();
				}
			}
		});
		// A touch on the tab row is left to the tab's click, so that a second tap on the open tab
		// closes it and is not first taken as an outside touch that the dismiss listener resets.
		popup.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int[] row = new int[2];
				getLocationOnScreen(row);
				return event.getAction() == MotionEvent.ACTION_OUTSIDE
						&& event.getRawX() >= row[0] && event.getRawX() < row[0] + getWidth()
						&& event.getRawY() >= row[1] && event.getRawY() < row[1] + getHeight();
			}
		});
		popup.showAsDropDown(this);
		openIndex = position;
		tabButtons.get(position).setTextColor(Color.rgb(0, 168, 234));
		if (buttonClickListener != null) {
			buttonClickListener.onButtonClick(position);
		}
	}

	/** Closes the open drop-down; true if one was open. */
	public boolean onPressBack() {
		boolean open = popup != null && popup.isShowing();
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
		if (openIndex >= 0 && openIndex < tabButtons.size()) {
			tabButtons.get(openIndex).setTextColor(Color.DKGRAY);
		}
		openIndex = -1;
		return open;
	}

	public boolean collapse() {
		return onPressBack();
	}

	public String getTitle(int position) {
		return position < tabButtons.size() ? tabButtons.get(position).getText().toString() : "";
	}

	public String getTabTitle(int position) {
		return getTitle(position);
	}

	public void setTitle(String title, int position) {
		if (position < tabButtons.size()) {
			tabButtons.get(position).setText(title);
		}
	}

	public void setTabTitle(String title, int position) {
		setTitle(title, position);
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.buttonClickListener = listener;
	}

	/** A tab of the row: its title centred in grey. ExpandTabView2 builds its tabs the same way. */
	static TextView tabButton(Context context, String title) {
		TextView button = new TextView(context);
		button.setText(title);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, 24, 0, 24);
		button.setTextColor(Color.DKGRAY);
		return button;
	}
}
