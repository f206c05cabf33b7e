/*
 * A dialog with a radio group that chooses between price and remaining-space display, plus two
 * checkboxes for showing parks and status. It starts from the three flags passed to the
 * constructor. Each user change updates its flag and sends all three current values to
 * listener.onFilterChanged. listener must be assigned before the user changes anything, because
 * every handler calls it.
 */
package com.lanlelio.activity.traffic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.hdmst.activity.R;

public final class TrafficFilterDialog extends Dialog {

	private boolean priceMode = true;

	private boolean showParking = true;

	private boolean showStatus = true;

	FilterChangeListener listener;

	public TrafficFilterDialog(Context context, boolean priceMode,
			boolean showParking, boolean showStatus) {
		super(context, R.style.add_dialog);
		this.priceMode = priceMode;
		this.showParking = showParking;
		this.showStatus = showStatus;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_traffic);
		RadioGroup showSelector = (RadioGroup) findViewById(R.id.show_selector);
		// Initial states are set before the listeners are attached, so filling in the controls
		// fires no callback.
		if (!priceMode) {
			showSelector.check(R.id.show_left_radio);
		} else {
			showSelector.check(R.id.show_price_radio);
		}
		showSelector
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// The left radio means remaining spaces, so priceMode becomes false; the
						// price radio sets it to true.
						switch (checkedId) {
						case R.id.show_left_radio:
							priceMode = false;
							listener.onFilterChanged(priceMode, showParking,
									showStatus);
							break;
						case R.id.show_price_radio:
							priceMode = true;
							listener.onFilterChanged(priceMode, showParking,
									showStatus);
					
							break;
						}
					}
				});

		CheckBox showParkCb = (CheckBox) findViewById(R.id.show_park_cb);
		showParkCb.setChecked(showParking);
		showParkCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						showParking = isChecked;
						listener.onFilterChanged(priceMode, showParking,
								showStatus);
					
					}
				});
		CheckBox showStateCb = (CheckBox) findViewById(R.id.show_status_cb);
		showStateCb.setChecked(showStatus);
		showStateCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						showStatus = isChecked;
						listener.onFilterChanged(priceMode, showParking,
								showStatus);
					}
				});
	}
}
