/*
 * Plays a short beep and keeps one ToneGenerator between beeps until close releases it.
 */
package com.lanlelio.activity.snapshot.zxing.uitls;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 扫码成功提示音.
 */
public final class BeepManager {

	private ToneGenerator tone;

	public BeepManager(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void playBeep() {
		try {
			// The generator is created on the first beep at volume 80 and reused after that.
			if (tone == null)
				tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
			tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
		} catch (RuntimeException e) {
			// no audio on this device
		}
	}

	public void close() {
		if (tone != null) {
			tone.release();
			tone = null;
		}
	}
}
