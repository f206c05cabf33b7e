/*
 * Shows the province list from the app's string array on a wheel in a bottom dialog and, on
 * confirm, hands the caller's kind and the selected name to the listener. Width, height and kind
 * are only stored by the constructor. They are used in onCreate, which builds the views the first
 * time the dialog is shown.
 */
package com.lanlelio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.hdmst.activity.R;
import com.wheel.WheelView;

/**
 * Bottom wheel of the provinces. The kind given by the caller (0 household province, 1 native
 * place) comes back to the listener with the chosen name.
 */
public final class PickerDialog extends Dialog {

	private int dialogWidth;
	private int dialogHeight;
	private int kind;

	private WheelView provinceWheel;

	public PlaceDialog.OnPlaceChosenListener listener;

	public PickerDialog(Activity activity, int width, int height, int kind) {
		super(activity, R.style.dialog);
		this.dialogWidth = width;
		this.dialogHeight = height;
		this.kind = kind;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bottom_picker_dialog);

		LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_dialog_layout);
		// The layout keeps the given width but takes a third of the given height plus 10, e.g. a
		// height of 900 gives 310.
		layout.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, dialogHeight / 3 + 10));

		final String[] provinces = getContext().getResources().getStringArray(R.array.provinces);
		provinceWheel = (WheelView) findViewById(R.id.province);
		// The adapter gets the whole array, so every wheel index maps straight to
		// provinces[index].
		provinceWheel.setAdapter(new com.wheel.ArrayWheelAdapter(provinces, provinces.length));
		provinceWheel.setVisibleItems(5);
		provinceWheel.setCurrentItem(0);

		findViewById(R.id.bottom_dialog_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field must be assigned before the button is tapped; it gets the
				// kind unchanged and the name at the wheel's current index.
				listener.onPlaceChosen(kind, provinces[provinceWheel.getCurrentItem()]);
				PickerDialog.this.dismiss();
			}
		});
	}
}
