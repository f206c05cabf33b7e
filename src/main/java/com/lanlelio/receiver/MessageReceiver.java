/*
 * Handles callbacks from the push SDK. In onTextMessage, the custom JSON of a pass-through message
 * is parsed into RstPush, and its s field picks one of three branches. The "m" branch posts a
 * local notification for a screen chosen by channel and also sends an RstMessage to Home's
 * handler. The "v" branch works out whether a volunteer login state exists, logging in again when
 * needed, and gives the answer to PushNotifier's PushCallback. The "h" branch posts notifications
 * for the health screens. onNotifactionShowedResult fills a NotificationInfo, and the other
 * callbacks have empty bodies.
 */
package com.lanlelio.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.Loading;
import com.lanlelio.activity.defense.DefenseNoticeDetail;
import com.lanlelio.activity.medicine.community.view.EarlyKnowDetailActivity;
import com.lanlelio.activity.medicine.community.view.MedicineCommunityMYDetailActivity;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.activity.news.PushNewsDetail;
import com.lanlelio.activity.snapshot.galleryView.GalleryViewActivity;
import com.lanlelio.activity.venue.VenueMyOrders;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.casualpat.RstCasualPat;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.news.RstMessage;
import com.lanlelio.imp.model.setting.RstPush;
import com.lanlelio.imp.model.setting.PushNotifier;
import com.lanlelio.activity.volunteer.VolunteerAuthHelper;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 消息接收类
 */
public class MessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // Without a context or a result there is nothing to read, so the method does nothing.
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        NotificationInfo info = new NotificationInfo();
        info.msgId = notifiShowedRlt.getMsgId();
        // An empty title falls back to the app name resource.
        info.title = TextUtils.isEmpty(notifiShowedRlt.getTitle()) ? context.getString(R.string.app_name) : notifiShowedRlt.getTitle();
        info.content = notifiShowedRlt.getContent();
        info.actionType = notifiShowedRlt.getNotificationActionType();
        String customContentString = notifiShowedRlt.getCustomContent();
        RstPush push = null;
        try {
            // Bad custom content leaves push null, which leads to the Loading screen below.
            push = JSON.parseObject(customContentString, RstPush.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (push != null && "m".equals(push.getS())) {
            info.activityClass = PushNewsDetail.class;
        } else if (push != null && "v".equals(push.getS())) {
            try {
                // For "v" pushes, the target is the activity class named by the notification. A
                // name that cannot be loaded falls back to Loading.
                info.activityClass = Class.forName(notifiShowedRlt.getActivity());
            } catch (ClassNotFoundException e) {
                info.activityClass = Loading.class;
            }
        } else {
            info.activityClass = Loading.class;
        }
        info.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // The notifier is used only to build the inner PushCallback in the "v" branch.
        PushNotifier notifier = PushNotifier.getInstance();

        String customContentString = message.getCustomContent();

        // Without custom content, the message cannot be routed, so it is dropped even if it has a
        // title and text.
        if (TextUtils.isEmpty(customContentString)) {
            return;
        }
        try {
            RstPush push = null;
            push = JSON.parseObject(customContentString, RstPush.class);
            if (push == null) {
                return;
            }

            // rid names the target item and is passed on as detailId, articId or the casual-pat
            // id, depending on the screen.
            int ruleId = push.getRid();
            int channel = push.getC();
            String extraData = push.getEd();
            String title = TextUtils.isEmpty(message.getTitle()) ? MyApplication.getAppContext().getString(R.string.app_name) : message.getTitle();
            if ("m".equals(push.getS())) {
                CharSequence content = message.getContent();
                Class pushClass = null;
                Intent intent = new Intent();
                // An unlisted channel leaves pushClass null. No notification is shown, but the
                // RstMessage below is still sent to Home.
                switch (channel) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 17:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 41:
                    case 98:
                        pushClass = PushNewsDetail.class;
                        intent.putExtra("detailId", ruleId);
                        break;
                    case 11:
                    case 13:
                    case 14:
                    case 15:
                        pushClass = GalleryViewActivity.class;
                        // Channel 14 opens the gallery with "share", and channels 11, 13 and 15
                        // open it with "shot".
                        if (channel == 14) {
                            intent.putExtra("who", "share");
                        } else {
                            intent.putExtra("who", "shot");
                        }
                        // The gallery receives an item that carries only its id.
                        RstCasualPat item = new RstCasualPat();
                        item.setId(ruleId);
                        intent.putExtra("casualpat_item", item);
                        break;
                    case 16:
                    case 99:
                        pushClass = DefenseNoticeDetail.class;
                        if (channel == 16) {
                            intent.putExtra("who", "notice");
                        } else {
                            intent.putExtra("who", "inner");
                        }
                        intent.putExtra("articId", ruleId);
                        break;
                    case 97:
                        pushClass = VenueMyOrders.class;
                        break;
                }
                if (pushClass != null) {
                    intent.setClass(context, pushClass);
                    // The receiver's context is not an Activity, so any activity start from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PushNotifier.showNotification(context, title, content, intent);
                }
                RstMessage messageItem = new RstMessage();
                // A message with no text content throws here, and the outer catch swallows it.
                messageItem.setContent(content.toString());
                messageItem.setBusinessType(channel);

                Message msgMessage = null;
                // The message is forwarded only while Home has set its handler. The what value 4
                // is the tag Home's handler receives.
                if (Home.messageHandler != null) {
                    msgMessage = Message.obtain();
                    msgMessage.what = 4;
                    msgMessage.obj = messageItem;
                    Home.messageHandler.sendMessage(msgMessage);
                }
            } else if ("v".equals(push.getS())) {
                VolunteerAuthHelper helper = VolunteerAuthHelper.getInstance();
                CallbackStub callback = notifier.new PushCallback(channel, title, message, ruleId);
                // With no logged-in user, the callback is told there is no login state.
                if (MyApplication.getUserInfo() == null) {
                    callback.onStateChanged(false);
                } else {
                    String lastUserName = MyApplication.getLastUserName();
                    String volAccessToken = UserManager.getInstance().getVolAccessToken();
                    RstMstAccount account = UserManager.getInstance().getAccountByName(lastUserName);
                    // A saved account for the last user, but no volunteer token, means logging in
                    // again with the stored credentials. VolunteerLoginCallback reports the
                    // outcome to the same callback.
                    if (!TextUtils.isEmpty(lastUserName) && TextUtils.isEmpty(volAccessToken) && account != null) {
                        String userPassword = account.getUserPassword();
                        UserApi.getInstance().thirdValidate(account.getUserName(), userPassword, account.getKeyStr(), "null", helper.new VolunteerLoginCallback(callback));
                    } else {
                        RstMstAccount account2 = UserManager.getInstance().getAccountByKey("7EA662CDE7C48E");
                        // No last user name and no account under the fixed key means no one can be
                        // treated as logged in.
                        if (TextUtils.isEmpty(lastUserName) && account2 == null) {
                            callback.onStateChanged(false);
                        } else {
                            // The name checked is account2's user name when account2 exists and no
                            // last user name is set, and lastUserName otherwise. For example, an
                            // empty last name and account2 user "a" checks "a". A non-empty name
                            // then gives true only if a volunteer token is present.
                            if (!TextUtils.isEmpty(account2 != null  && TextUtils.isEmpty(lastUserName) ? account2.getUserName() : lastUserName)) {
                                if (!TextUtils.isEmpty(volAccessToken)) {
                                    // 已经有最新的登录态
                                    callback.onStateChanged(true);
                                } else {
                                    callback.onStateChanged(false);
                                }
                            } else {
                                // 一个用户都没有
                                callback.onStateChanged(false);
                            }
                        }
                    }

                }

            } else if ("h".equals(push.getS())) {
                String content = message.getContent();
                Class pushClass = null;
                Intent intent = new Intent();
                switch (channel) {
                    case 100:
                        // Channel 100 opens the community detail screen and passes the raw ed text
                        // through as extramsg.
                        pushClass = MedicineCommunityMYDetailActivity.class;
                        intent.putExtra("who", "mytx");
                        intent.putExtra("extramsg", extraData);
                        break;
                    case 101://儿童保健
                        pushClass = LuckdrawWebActivity.class;
                        intent.putExtra("who", "tjtx");
                        intent.putExtra("title", "儿童保健");
                        // The web page address is built from healthcareWapUrl plus a fixed path.
                        intent.putExtra("url", ServerConfig.healthcareWapUrl + "health/toChildCare.do");
                        break;
                    case 102:
                        // Channels 102 and 103 open the same screen and differ only in the
                        // channelId string. Any other channel posts nothing.
                        pushClass = EarlyKnowDetailActivity.class;
                        intent.putExtra("extramsg", extraData);
                        intent.putExtra("channelId", "102");
                        break;
                    case 103:
                        pushClass = EarlyKnowDetailActivity.class;
                        intent.putExtra("extramsg", extraData);
                        intent.putExtra("channelId", "103");
                        break;
                }
                if (pushClass != null) {
                    intent.setClass(context, pushClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PushNotifier.showNotification(context, title, content, intent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

}
