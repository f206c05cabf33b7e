/*
 * An ExpandTabView whose overloads pass -1 as the disabled index, so no tab is disabled and each
 * tab with a view can open.
 */
package com.lanlelio.widget.ExpandTabView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Filter tab row of the nearby-library screens: every tab opens.
 */
public class ExpandTabViewForTran extends ExpandTabView {

	public ExpandTabViewForTran(Context context) {
		super(context);
	}

	public ExpandTabViewForTran(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Opening still depends on views: a tab whose index is beyond the views list does not open.
	 */
	public void setTabs(ArrayList<String> titles, ArrayList<View> views) {
		setValue(titles, views, -1);
	}

	public void setValue(ArrayList<String> titles, ArrayList<View> views) {
		setValue(titles, views, -1);
	}

	/**
	 * Closes any open drop-down through collapse.
	 */
	public void closePopup() {
		collapse();
	}
}
