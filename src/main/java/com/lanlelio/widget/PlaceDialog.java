package com.lanlelio.widget;

/**
 * Listener form of the place picker (PickerDialog) that the profile screen implements.
 */
public final class PlaceDialog {

	private PlaceDialog() {
	}

	public interface OnPlaceChosenListener {
		void onPlaceChosen(int kind, String place);
	}
}
