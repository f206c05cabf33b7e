/*
 * Keeps the camera focusing. The constructor starts the first focus, and each finished focus, or
 * each failed call, schedules the next one two seconds later on the main looper. stop sets a flag,
 * so any pending run does nothing.
 */
package com.lanlelio.activity.snapshot.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * 自动对焦管理: focuses at once and again every two seconds until stopped.
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback, Runnable {

	private static final long INTERVAL_MS = 2000L;
	private final Camera camera;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean stopped;

	public AutoFocusManager(Camera camera) {
		this.camera = camera;
		run();
	}

	@Override
	public synchronized void run() {
		if (stopped)
			return;
		try {
			camera.autoFocus(this);
		} catch (RuntimeException e) {
			// 对焦失败时稍后重试
			handler.postDelayed(this, INTERVAL_MS);
		}
	}

	@Override
	public synchronized void onAutoFocus(boolean success, Camera theCamera) {
		// This runs whether or not the focus succeeded, so the loop keeps going.
		handler.postDelayed(this, INTERVAL_MS);
	}

	public synchronized void stop() {
		stopped = true;
		handler.removeCallbacks(this);
		try {
			camera.cancelAutoFocus();
		} catch (RuntimeException e) {
			// the camera may be released already
		}
	}
}
