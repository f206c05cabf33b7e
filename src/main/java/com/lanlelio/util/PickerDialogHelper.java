package com.lanlelio.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.widget.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bottom list dialog at once. With a list, the caller sets dialog.itemListener. With names
 * and a target view, a pick writes the name into the view, hands the item (value = its index as
 * text) to the callback when there is one, and closes the dialog.
 */
public final class PickerDialogHelper {

	public ListDialog dialog;

	public PickerDialogHelper(Activity activity, List<ItemValue> items) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dialog = new ListDialog(activity, metrics.widthPixels, metrics.heightPixels, items);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.animation_dialogstyle);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public PickerDialogHelper(Activity activity, String[] names, final TextView target, final CallbackStub callback) {
		this(activity, toItems(names));
		dialog.itemListener = new ListDialog.OnItemSelectedListener() {
			@Override
			public void onItemSelected(ItemValue item) {
				target.setText(item.getName());
				if (callback != null) {
					callback.onItemValue(item);
				}
				dialog.dismiss();
			}
		};
	}

	private static List<ItemValue> toItems(String[] names) {
		List<ItemValue> items = new ArrayList<ItemValue>();
		for (int i = 0; i < names.length; i++) {
			ItemValue item = new ItemValue();
			item.setName(names[i]);
			item.setValue(String.valueOf(i));
			items.add(item);
		}
		return items;
	}
}
