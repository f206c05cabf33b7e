/*
 * Holds one shown push notification's id, title, text, action type, target screen and time.
 */
package com.lanlelio.receiver;

/**
 * 推送通知
 */
public final class NotificationInfo {
    int actionType;
    Class activityClass;
    String content;
    Long msgId;
    String timestamp;
    String title;
}
