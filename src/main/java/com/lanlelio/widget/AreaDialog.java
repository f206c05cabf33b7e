package com.lanlelio.widget;

/**
 * Listener form of the place picker (PickerDialog) that the venue registration form uses.
 */
public final class AreaDialog {

	private AreaDialog() {
	}

	public interface OnItemSelectedListener extends PlaceDialog.OnPlaceChosenListener {
		void onItemSelected(int type, String address);

		@Override
		default void onPlaceChosen(int kind, String place) {
			onItemSelected(kind, place);
		}
	}
}
