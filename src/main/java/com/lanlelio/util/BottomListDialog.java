/*
 * Measures the activity's screen, builds a CheckListDialog sized to its full width and height with
 * the given items, pins the window to the bottom with the dialog animation style and shows it, all
 * in the constructor.
 */
package com.lanlelio.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;

import com.hdmst.activity.R;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.widget.CheckListDialog;

import java.util.List;

/** Shows a bottom dialog of check boxes at once; the caller sets dialog.checkListener. */
public final class BottomListDialog {

	public CheckListDialog dialog;

	public BottomListDialog(Activity activity, List<ItemValue> items) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dialog = new CheckListDialog(activity, metrics.widthPixels, metrics.heightPixels, items);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.animation_dialogstyle);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
