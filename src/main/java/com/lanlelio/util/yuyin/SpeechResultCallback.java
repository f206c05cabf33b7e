package com.lanlelio.util.yuyin;

/** Receives the whole text that a dictation heard. */
public interface SpeechResultCallback {
	void onResult(String result);
}
