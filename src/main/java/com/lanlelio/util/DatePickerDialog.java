/*
 * Opens one of several wheel-picker dialogs anchored to the bottom of the screen; the constructor
 * overload decides which one. Each constructor reads the screen size, builds the dialog with that
 * width and height, applies shared styling and shows it at once. The shown dialog is left in its
 * matching public field, and the other fields stay null.
 */
package com.lanlelio.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;

import com.hdmst.activity.R;
import com.lanlelio.widget.PickerDialog;
import com.lanlelio.widget.TimeWheelDialog;
import com.lanlelio.widget.WheelDateDialog;
import com.lanlelio.widget.WheelDialog;

public final class DatePickerDialog {

	public WheelDateDialog dateWheelDialog;

	public WheelDialog listDialog;

	public TimeWheelDialog timeWheelDialog;

	public PickerDialog pickerDialog;

	private DisplayMetrics metrics;

	public static int instanceCount = 1;

	public DatePickerDialog(Activity activity) {
		metrics = getDisplayMetrics(activity);
		this.dateWheelDialog = new WheelDateDialog(activity, metrics.widthPixels,
				metrics.heightPixels);
		applyDialogStyle(this.dateWheelDialog);
		this.dateWheelDialog.show();
	}

	/**
	 * The byte argument is never read; it only separates this time-picker overload from the date
	 * one.
	 */
	public DatePickerDialog(Activity activity, byte unused) {
		metrics = getDisplayMetrics(activity);
		this.timeWheelDialog = new TimeWheelDialog(activity,
				metrics.widthPixels, metrics.heightPixels);
		applyDialogStyle(this.timeWheelDialog);
		this.timeWheelDialog.show();
	}

	/**
	 * kind is passed unchanged to PickerDialog.
	 */
	public DatePickerDialog(Activity activity, int kind) {
		metrics = getDisplayMetrics(activity);
		this.pickerDialog = new PickerDialog(activity, metrics.widthPixels,
				metrics.heightPixels, kind);
		applyDialogStyle(this.pickerDialog);
		this.pickerDialog.show();
	}

	/**
	 * Builds a list wheel from the given values.
	 */
	public DatePickerDialog(Activity activity, String[] values) {
		metrics = getDisplayMetrics(activity);
		this.listDialog = new WheelDialog(activity, metrics.widthPixels,
				metrics.heightPixels, values);
		applyDialogStyle(this.listDialog);
		this.listDialog.show();
	}

	/**
	 * Behaves exactly like the single-array overload; the byte argument only makes the signature
	 * different.
	 */
	public DatePickerDialog(Activity activity, String[] values,
							byte unused) {
		metrics = getDisplayMetrics(activity);
		this.listDialog = new WheelDialog(activity, metrics.widthPixels,
				metrics.heightPixels, values);
		applyDialogStyle(this.listDialog);
		this.listDialog.show();
	}

	private static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics metricsObj = new DisplayMetrics();
		// Fills the metrics from the activity's default display, giving the pixel size that every
		// dialog constructor uses.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metricsObj);
		return metricsObj;
	}

	private static void applyDialogStyle(Dialog dialog) {
		Window window = dialog.getWindow();
		// Places the dialog at the bottom of the window and uses the shared enter and exit
		// animation.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.animation_dialogstyle);
		// The dialog can be dismissed both by the back key and by touching outside it.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}
}
