// Stand-in for the Qiyu customer-service SDK's Unicorn: the chat with the service staff is a
// sign-in service of its own and is not rebuilt. The SDK accepts the user info, is always
// available, opens no chat screen, and has no unread messages; unread-count listeners are kept.
package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Unicorn {
    private static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<UnreadCountChangeListener>();
    static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    public static boolean isServiceAvailable() {
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    public static int getUnreadCount() {
        return 0;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            unreadListeners.add(listener);
        } else {
            unreadListeners.remove(listener);
        }
    }
}
