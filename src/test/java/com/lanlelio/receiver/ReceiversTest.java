/*
 * Sends broadcasts into the app under Robolectric and checks what its receivers do. A push message
 * becomes a notification whose intent opens a screen chosen from the custom_content JSON, and its
 * text joins the home marquee. A completed download leads to an install intent, and a clicked one
 * to a cancel toast. After each broadcast the main looper is idled, because delivery happens
 * there.
 */
package com.lanlelio.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.defense.DefenseNoticeDetail;
import com.lanlelio.activity.home.HomeTest;
import com.lanlelio.activity.news.NoticeMessageActivity;
import com.lanlelio.activity.volunteer.VolActivitiesDetailActivity;
import com.lanlelio.util.PrefsCache;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    @Rule public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushedNoticeBecomesANotificationOpeningItsScreenAndJoinsTheHomeMarquee() {
        NoticeMessageActivity.noticeHandler = null; // left by other tests' notice screens, which they never destroy
        // HomeTest.home builds the home screen against this backend. Its marquee is expected to
        // start with one child.
        Home home = HomeTest.home(backend);
        ViewGroup marquee = home.findViewById(R.id.news_up_marquee);
        assertTrue(Backend.idleUntil(() -> marquee.getChildCount() == 1));
        // setPackage makes the broadcast explicit, aimed at this app's receivers. With "s":"m" and
        // "c":16 the notification opens DefenseNoticeDetail, and "rid" 7 becomes the articId
        // extra.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName()).putExtra("title", "三防通知")
                .putExtra("content", "台风红色预警").putExtra("custom_content", "{\"s\":\"m\",\"c\":16,\"rid\":7}"));
        ShadowLooper.idleMainLooper();

        // The first posted notification is at index 0, and the second push below is read at index
        // 1.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("三防通知", shadowOf(posted).getContentTitle().toString());
        // getSavedIntent exposes the intent wrapped by the notification's PendingIntent.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(DefenseNoticeDetail.class.getName(), opens.getComponent().getClassName());
        assertEquals("notice", opens.getStringExtra("who"));
        assertEquals(7, opens.getIntExtra("articId", 0));
        // The pushed content text is added as a second marquee child, in the tv1 view.
        assertTrue(Backend.idleUntil(() -> marquee.getChildCount() == 2));
        assertEquals("台风红色预警", ((TextView) marquee.getChildAt(1).findViewById(R.id.tv1)).getText().toString());

        // With "s":"v" and "c":3 the notification opens VolActivitiesDetailActivity instead.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName()).putExtra("title", "志愿活动")
                .putExtra("content", "新活动").putExtra("custom_content", "{\"s\":\"v\",\"c\":3,\"rid\":5}"));
        ShadowLooper.idleMainLooper();
        Notification volunteer = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(1);
        assertEquals(VolActivitiesDetailActivity.class.getName(), shadowOf(volunteer.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aFinishedDownloadIsInstalledAndAClickedOneIsCancelled() {
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueues a download from the local server. Its id is stored under "DL_ID", the key the
        // test later expects to be reset.
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse(backend.server.url("/app-2.1.0.apk").toString())));
        PrefsCache.saveLong(app, "DL_ID", id);
        // The broadcast carries no download id extra.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        assertEquals("恭喜，下载完成!", ShadowToast.getTextOfLatestToast());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After the install intent starts, the stored "DL_ID" is back to 0.
        assertEquals(0L, PrefsCache.getLong(app, "DL_ID"));

        // A click on a notification with that id ends in the cancel toast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED)
                .putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[] {id}));
        ShadowLooper.idleMainLooper();
        assertEquals("取消下载!", ShadowToast.getTextOfLatestToast());
    }
}
