package com.lanlelio.widget;

/**
 * Listener form of the place picker (PickerDialog) that the volunteer application form implements.
 */
public final class DateDialog {

	private DateDialog() {
	}

	public interface OnDateListener extends PlaceDialog.OnPlaceChosenListener {
		void setPlaceText(int type, String place);

		@Override
		default void onPlaceChosen(int kind, String place) {
			setPlaceText(kind, place);
		}
	}
}
