// Stand-in for the XG push SDK's XGPushBaseReceiver: the app's receiver of push events, delivered
// as broadcasts to the app's own package. ACTION_PUSH_MESSAGE carries a message (extras title,
// content, custom_content) and goes to onTextMessage; ACTION_FEEDBACK carries the result (extra
// code, 0 for success) of a call to XGPushManager (extra type, and tag for the tag calls).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final String TYPE_REGISTER = "register";
    static final String TYPE_UNREGISTER = "unregister";
    static final String TYPE_SET_TAG = "set_tag";
    static final String TYPE_DELETE_TAG = "delete_tag";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            int code = intent.getIntExtra("code", 0);
            String type = intent.getStringExtra("type");
            String tag = intent.getStringExtra("tag");
            if (TYPE_REGISTER.equals(type)) {
                onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra("account")));
            } else if (TYPE_UNREGISTER.equals(type)) {
                onUnregisterResult(context, code);
            } else if (TYPE_SET_TAG.equals(type)) {
                onSetTagResult(context, code, tag);
            } else if (TYPE_DELETE_TAG.equals(type)) {
                onDeleteTagResult(context, code, tag);
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
