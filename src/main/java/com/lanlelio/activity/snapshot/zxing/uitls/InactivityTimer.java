/*
 * Closes the given activity after a fixed period, counted on the main thread's handler. The
 * countdown restarts on each onResume, and onPause or shutdown cancel it, so only time spent
 * resumed counts toward the limit.
 */
package com.lanlelio.activity.snapshot.zxing.uitls;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes on screen without a result, to spare the battery.
 */
public final class InactivityTimer implements Runnable {

	/**
	 * 5 * 60 * 1000 = 300000 ms, so the countdown is five minutes.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
	private final Activity activity;
	/**
	 * Bound to the main looper, so run, and with it finish, executes on the UI thread whichever
	 * thread calls onResume.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public InactivityTimer(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}

	public void onResume() {
		// Removing first keeps at most one pending finish, so a second onResume restarts the five
		// minutes instead of queuing another.
		handler.removeCallbacks(this);
		handler.postDelayed(this, INACTIVITY_DELAY_MS);
	}

	public void onPause() {
		handler.removeCallbacks(this);
	}

	public void shutdown() {
		handler.removeCallbacks(this);
	}
}
