// Stand-in for the iFlytek speech SDK's RecognizerDialog. There is no microphone or speech
// service: once shown, the dialog "hears" the text of the system property speech.text and hands it
// to the listener (on the main looper) as one final result in the SDK's JSON format, then closes.
// Without that setting it reports an error: nothing was heard.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog {
    /** The error code for "nothing was heard". */
    private static final int NO_SPEECH = 10118;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;
    private int sentenceNumber;

    public RecognizerDialog(Context context, final InitListener initListener) {
        super(context);
        if (initListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing()) {
                    return;
                }
                RecognizerDialogListener target = listener;
                String text = System.getProperty("speech.text");
                dismiss();
                if (target == null) {
                    return;
                }
                if (text == null || text.isEmpty()) {
                    target.onError(new SpeechError(NO_SPEECH, "您好像没有说话哦"));
                } else {
                    target.onResult(new RecognizerResult(toJson(++sentenceNumber, text)), true);
                }
            }
        });
    }

    static String toJson(int sn, String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject segment = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", sn).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(segment)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
