package com.lanlelio.widget;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the system status bar (and navigation bar) of one activity.
 */
public final class StatusBar {

	private final Activity activity;

	public StatusBar(Activity activity) {
		this.activity = activity;
	}

	private Window window() {
		return activity.getWindow();
	}

	/** Lets the window draw the system bar backgrounds, so that their colours apply. */
	public void init() {
		window().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	}

	/** Takes the status bar out of translucent mode, so that the colour set on it shows. */
	public void apply() {
		window().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	public void enableStatusBarTint() {
		init();
		apply();
	}

	public void enableNavigationBarTint() {
		window().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}

	public void setColor(int color) {
		window().setStatusBarColor(color);
	}

	public void setStatusBarTintColor(int color) {
		setColor(color);
		window().setNavigationBarColor(color);
	}

	public void setTranslucent() {
		window().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/** Dark status bar icons for a light bar colour. */
	public void setLightMode() {
		View decor = window().getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}
}
