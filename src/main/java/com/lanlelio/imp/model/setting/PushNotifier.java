/*
 * Shows local notifications for pushed messages and keeps the device's push tags in line with the
 * signed-in user. registerPush and updatePushTags both delete the tags in the stored account's
 * comma-separated push label, set new tags, register under the user id and start XGPushService;
 * updatePushTags unregisters first. A PushCallback is built per message with a type and activity
 * id, and when its state changes it picks a target activity and passes an Intent to
 * showNotification. notificationId is a static counter shared by every notification.
 */
package com.lanlelio.imp.model.setting;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.hdmst.activity.R;
import com.lanlelio.activity.volunteer.NewVolHome;
import com.lanlelio.activity.volunteer.VolActivitiesAllowDetailActivity;
import com.lanlelio.activity.volunteer.VolActivitiesDetailActivity;
import com.lanlelio.activity.volunteer.VolActivitiesDetailActivity1;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.android.tpush.service.XGPushService;

import java.util.ArrayList;
import java.util.List;

public final class PushNotifier {

	public static PushNotifier getInstance() {
		if (instance == null) {
			instance = new PushNotifier();
		}
		return instance;
	}

	private static PushNotifier instance;
	/**
	 * Starts at 1 and moves up by two per showNotification call, once before use and once after
	 * notify, so the ids run 2, 4, 6.
	 */
	private static int notificationId = 1;

	public static void showNotification(Context context, CharSequence title, CharSequence content, Intent intent) {
		++notificationId;
		// Resets after overflow: from Integer.MAX_VALUE the increment gives a negative value,
		// which this check turns back into 1.
		if (notificationId <= 0) {
			notificationId = 1;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// The counter is also the request code, so each notification gets its own PendingIntent;
		// FLAG_UPDATE_CURRENT replaces the extras if a code repeats.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Auto-cancel removes the notification once tapped; the sound is the device's default
		// notification ringtone, with default vibration.
		builder.setContentTitle(title).setContentText(content)
				// 点击后的消息
				.setContentIntent(pendingIntent)
				.setTicker(content).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION)).setDefaults(Notification.DEFAULT_VIBRATE).setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher);

		Notification notification = builder.build();
		// 发出此条通知
		nm.notify(notificationId++, notification);
	}

	/**
	 * 注册推送通道
	 * 
	 * 删除上一次的推送标签，订阅当前用户的标签，并以 userId 注册推送
	 * 
	 * @param userInfo
	 */
	public static void registerPush(RstMstUserInfo userInfo) {
		// userInfo must not be null; its id and comma-separated label drive the new registration.
		String userId = userInfo.getUserId();
		// 记录上一次的推送注册
		String preLabel = null;
		RstMstAccount account = UserManager.getInstance().getMstAccount();
		if (account != null) {
			preLabel = account.getPushLabel();
		}
		String curLabel = userInfo.getLabel();

		// 如果之前有推送账号登录，则在注册该用户之前一定要清除前一个用户的信息
		Context appContext = MyApplication.getInstance().getApplicationContext();
		// Deletes each tag of the previous account label, for example "a,b" removes tags a and b,
		// so a former user's tags do not stay on this device.
		if (!TextUtils.isEmpty(preLabel)) {
			String[] preLabels = preLabel.split(",");
			if (preLabels.length > 0) {
				for (String label : preLabels) {
					if (label != null) {
						XGPushManager.deleteTag(appContext, label);
					}
				}
			}
		}

		if (!TextUtils.isEmpty(curLabel)) {
			String[] labels = curLabel.split(",");
			if (labels.length > 0) {
				for (String label : labels) {
					if (label != null) {
						XGPushManager.setTag(appContext, label);
					}
				}
			}
		}

		// Registers first without and then with the user id as account, then starts the push
		// service.
		XGPushManager.registerPush(appContext);
		XGPushManager.registerPush(appContext, userId);
		Intent intent = new Intent(appContext, XGPushService.class);
		appContext.startService(intent);

	}

	/**
	 * Deletes every tag in the comma-separated fromTags, sets each non-null entry of toTags, then
	 * registers under userId and starts XGPushService; toTags must not be null.
	 */
	private static void applyPushTags(String fromTags, List<String> toTags, String userId) {
		Context appContext = MyApplication.getInstance().getApplicationContext();

		if (!TextUtils.isEmpty(fromTags)) {
			String[] fromLabels = fromTags.split(",");
			if (fromLabels != null) {
				for (String label : fromLabels) {
					if (label != null) {
						XGPushManager.deleteTag(appContext, label);
					}
				}
			}
		}
		for (String label : toTags) {
			if (label != null) {
				XGPushManager.setTag(appContext, label);
			}
		}
		XGPushManager.registerPush(appContext, userId);
		Intent intent = new Intent(appContext, XGPushService.class);
		appContext.startService(intent);
	}

	/**
	 * 更新推送通道标签
	 * 
	 * @param pushSets
	 */
	public static void updatePushTags(List<RstPushset> pushSets) {
		// Returns with nothing changed when there is no settings list or no signed-in user.
		if (pushSets == null) {
			return;
		}
		RstMstUserInfo userInfo = MyApplication.getUserInfo();
		if (userInfo == null) {
			return;
		}
		List<String> toTags = new ArrayList<>();
		// Only enabled entries become tags, named channel_ plus the business type; an enabled
		// entry of type 3 yields channel_3.
		for (RstPushset pushSet : pushSets) {
			if (pushSet.isEnabled()) {
				toTags.add("channel_" + pushSet.getBusinessType());
			}
		}
		// 先反注册，再注册
		XGPushManager.unregisterPush(MyApplication.getInstance().getApplicationContext());
		RstMstAccount account = UserManager.getInstance().getMstAccount();
		String fromTags = null;
		if (account != null) {
			// The tags to delete come from the stored account's push label, not from the channel
			// tags built above.
			fromTags = account.getPushLabel();
		}
		applyPushTags(fromTags, toTags, userInfo.getUserId());
	}

	/**
	 * Holds the push type, title, message and activity id given at construction, and turns them
	 * into a notification when the state is reported.
	 */
	public final class PushCallback extends CallbackStub {
		final PushNotifier notifier;
		final String title;
		final XGPushTextMessage message;
		final int actId;
		final int type;

		public PushCallback(final int type, final String title, final XGPushTextMessage message, final int actId) {
			super();
			this.notifier = PushNotifier.this;
			this.type = type;
			this.title = title;
			this.message = message;
			this.actId = actId;
		}

		@Override
		public final void onStateChanged(final boolean success) {
			final Context applicationContext = MyApplication.getInstance().getApplicationContext();
			final Intent intent = new Intent();
			UserManager.getInstance();
			// For types 1 and 2, whether the last user name passes isValidBaCode decides between
			// the approval detail screen and NewVolHome.
			final boolean validBaCode = UserManager.isValidBaCode(MyApplication.getLastUserName());
			// On failure the notification opens VolActivitiesDetailActivity with no extras,
			// whatever the type.
			if (!success) {
				intent.setClass(applicationContext, VolActivitiesDetailActivity.class);
				// NEW_TASK is needed because the activity is started from the application context,
				// not from an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PushNotifier.showNotification(applicationContext, this.title, this.message.getContent(), intent);
			} else {
				Class<?> clazz = null;
				switch (this.type) {
				// With a valid code, type 1 opens the approval detail with who=publish and the
				// activity id; otherwise it opens NewVolHome.
				case 1: {
					if (validBaCode) {
						intent.putExtra("who", "publish");
						intent.putExtra("actId", this.actId);
						clazz = VolActivitiesAllowDetailActivity.class;
						break;
					}
					clazz = NewVolHome.class;
					break;
				}
				// Type 2 mirrors type 1 but passes who=cancle.
				case 2: {
					if (validBaCode) {
						intent.putExtra("who", "cancle");
						intent.putExtra("actId", this.actId);
						clazz = VolActivitiesAllowDetailActivity.class;
						break;
					}
					clazz = NewVolHome.class;
					break;
				}
				// Types 3 and 4 both open VolActivitiesDetailActivity with actId; type 3 passes it
				// through a Bundle as a Serializable Integer, type 4 as an int extra.
				case 3: {
					clazz = VolActivitiesDetailActivity.class;
					final Bundle bundle = new Bundle();
					bundle.putSerializable("actId", this.actId);
					intent.putExtras(bundle);
					break;
				}
				case 4: {
					clazz = VolActivitiesDetailActivity.class;
					intent.putExtra("actId", this.actId);
					break;
				}
				// Type 5 opens VolActivitiesDetailActivity1 as leader with status "5".
				case 5: {
					clazz = VolActivitiesDetailActivity1.class;
					intent.putExtra("actId", this.actId);
					intent.putExtra("isLeader", true);
					intent.putExtra("status", "5");
					break;
				}
				default:
					break;
				}
				// Any other type leaves clazz null, so no notification is shown.
				if (clazz != null) {
					intent.setClass(applicationContext, clazz);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					PushNotifier.showNotification(applicationContext, this.title, this.message.getContent(), intent);
				}
			}
		}
	}
}
