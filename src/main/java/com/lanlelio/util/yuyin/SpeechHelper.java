package com.lanlelio.util.yuyin;

import android.app.Activity;

/** The speech assistant of a dictation screen; it holds the screen. */
public final class SpeechHelper {

	public final Activity activity;

	public SpeechHelper(Activity activity) {
		this.activity = activity;
	}
}
