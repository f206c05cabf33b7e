// Stand-in for the XG push SDK's XGPushManager. There is no push server: each call succeeds at
// once and its result is broadcast to the app's XGPushBaseReceiver (ACTION_FEEDBACK, code 0).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

public final class XGPushManager {
    private XGPushManager() {
    }

    public static void registerPush(Context context) {
        feedback(context, XGPushBaseReceiver.TYPE_REGISTER, null, null);
    }

    public static void registerPush(Context context, String account) {
        feedback(context, XGPushBaseReceiver.TYPE_REGISTER, null, account);
    }

    public static void unregisterPush(Context context) {
        feedback(context, XGPushBaseReceiver.TYPE_UNREGISTER, null, null);
    }

    public static void setTag(Context context, String tag) {
        feedback(context, XGPushBaseReceiver.TYPE_SET_TAG, tag, null);
    }

    public static void deleteTag(Context context, String tag) {
        feedback(context, XGPushBaseReceiver.TYPE_DELETE_TAG, tag, null);
    }

    private static void feedback(Context context, String type, String tag, String account) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra("type", type).putExtra("code", 0).putExtra("tag", tag).putExtra("account", account);
        context.sendBroadcast(intent);
    }
}
