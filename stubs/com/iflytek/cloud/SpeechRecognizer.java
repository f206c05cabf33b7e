// Stand-in for the iFlytek speech SDK's SpeechRecognizer: keeps the recognition parameters and
// reports itself ready (on the main looper). The listening itself is done by ui.RecognizerDialog.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    final Map<String, String> parameters = new HashMap<String, String>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return new SpeechRecognizer();
    }

    /** A null value removes the parameter; PARAMS with null clears them all. */
    public boolean setParameter(String name, String value) {
        if (SpeechConstant.PARAMS.equals(name) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(name);
        } else {
            parameters.put(name, value);
        }
        return true;
    }

    /** Nothing listens here (the dialog does), so there is nothing to cancel. */
    public void cancel() {
    }

    public boolean destroy() {
        parameters.clear();
        return true;
    }
}
