/*
 * Creates a RecognizerDialog, appends the text parsed from each partial result to one builder
 * shared by the listener, and calls the callback only when a result is marked last. An error only
 * shows a toast, and the callback is not called then.
 */
package com.lanlelio.util.yuyin;

import android.app.Activity;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

/** Shows the dictation dialog and hands the whole text to the callback once the last piece is in. */
public final class SpeechHelper2 {

	public static void startRecognition(final Activity activity, final SpeechResultCallback callback) {
		RecognizerDialog dialog = new RecognizerDialog(activity, null);
		// One builder per call, so text from separate dictations never mixes.
		final StringBuilder text = new StringBuilder();
		dialog.setListener(new RecognizerDialogListener() {
			@Override
			public void onResult(RecognizerResult result, boolean isLast) {
				text.append(JsonResultParser.parse(result.getResultString()));
				if (isLast) {
					callback.onResult(text.toString());
				}
			}

			@Override
			public void onError(SpeechError error) {
				Toast.makeText(activity, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
			}
		});
		dialog.show();
	}
}
