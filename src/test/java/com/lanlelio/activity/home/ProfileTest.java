/*
 * Covers the "my" tab and the screens reached from it: entries that need login, the login row, the
 * snapshot feed, app sharing, the menu editor and the WeChat callback. It builds Home through
 * HomeTest.home with startup requests served, and uses HomeTest.shown to settle tab switches. The
 * logged-in user is reset after each test.
 */
package com.lanlelio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.ExpandTabActivtiy;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.Loading;
import com.lanlelio.activity.ShareToOtherActivity;
import com.lanlelio.activity.SnapshotActivity;
import com.lanlelio.activity.mst.AccountManagerActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.VersionActivity;
import com.lanlelio.activity.news.NoticeMessageActivity;
import com.lanlelio.activity.setting.SettingActivity;
import com.lanlelio.activity.snapshot.SnapshotAppealActivity;
import com.lanlelio.activity.snapshot.SnapshotUserHomeActivity;
import com.lanlelio.activity.snapshot.galleryView.GalleryViewActivity;
import com.lanlelio.activity.wxapi.WXEntryActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanviza.webhall.WSBSMainActivity;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule public Backend backend = new Backend();

    @After
    public void logOut() {
        MyApplication.setUserInfo(null);
    }

    /**
     * Returns null when nothing was started, so a failing check reports the missing screen instead
     * of throwing.
     */
    private static String next(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void myPageEntriesOpenTheirScreensAndAskForLoginWhenLoggedOut() throws Exception {
        Home home = HomeTest.home(backend);
        home.findViewById(R.id.main_profile_tab).performClick();
        HomeTest.shown(home);
        // While logged out, tapping the avatar leads to login.
        home.findViewById(R.id.head_image).performClick();
        assertEquals(LoginActivity.class.getName(), next(home));

        // Once a user is set, checkUserFeedback.do answering 1 should reveal the header at child
        // 1; switching tabs away and back rebuilds the page with the user.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"loginPhone\":\"13800000000\"}", RstMstUserInfo.class));
        StartTest.serve(backend, "checkUserFeedback.do", "{\"code\":\"200\",\"data\":\"1\"}");
        home.findViewById(R.id.main_home_tab).performClick();
        home.findViewById(R.id.main_profile_tab).performClick();
        View feedbackHead = ((ViewGroup) HomeTest.shown(home).getView()).getChildAt(1);
        assertTrue(Backend.idleUntil(() -> feedbackHead.getVisibility() == View.VISIBLE));
        // The arrays are parallel: clicking each id must start the screen at the same index.
        int[] ids = {R.id.head_image, R.id.message, R.id.share_btn_new, R.id.snopshot_layout, R.id.user_version_layout, R.id.user_stting_layout};
        Class<?>[] screens = {AccountManagerActivity.class, NoticeMessageActivity.class, ShareToOtherActivity.class,
            SnapshotActivity.class, VersionActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }
        // The declarations entry opens the online hall, which shows 我的申报 in its matter-number
        // field.
        home.findViewById(R.id.user_declare).performClick();
        WSBSMainActivity hall = Robolectric.buildActivity(WSBSMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("我的申报", ((TextView) hall.findViewById(R.id.wsbs_permid)).getText().toString());
    }

    @Test
    public void aReturningLoginShowsTheUserOnMyPage() {
        Home home = HomeTest.home(backend);
        home.findViewById(R.id.main_profile_tab).performClick();
        HomeTest.shown(home);
        // The login row is the login button's parent and is visible while logged out.
        View loginRow = (View) home.findViewById(R.id.user_login).getParent();
        assertEquals(View.VISIBLE, loginRow.getVisibility());
        home.findViewById(R.id.user_login).performClick();
        // Login is started for a result rather than plainly.
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Setting the user, then delivering result code 1, makes the page hide the login row.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"loginPhone\":\"13800000000\"}", RstMstUserInfo.class));
        shadowOf(home).receiveResult(login, 1, null);
        HomeTest.shown(home);
        assertEquals(View.GONE, loginRow.getVisibility());
    }

    @Test
    public void snapshotFeedShowsTheReportsAndAsksForLoginToPost() throws Exception {
        // Two reports are served, so the grid should end with two cells.
        StartTest.serve(backend, "marquee/doFind.do", StartTest.BANNERS, "doFindCasualPats.do",
                "{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":1,\"description\":\"路灯坏了\",\"category\":\"市政\"},{\"id\":2,\"description\":\"井盖缺失\",\"category\":\"市政\"}]}}");
        SnapshotActivity feed = Robolectric.buildActivity(SnapshotActivity.class).setup().get();
        GridView grid = feed.findViewById(R.id.gv_img_list);
        assertTrue(Backend.idleUntil(() -> grid.getAdapter().getCount() == 2));
        // Logged out, taking a photo asks for login, while opening a report still works.
        feed.findViewById(R.id.rl_takephoto).performClick();
        assertEquals(LoginActivity.class.getName(), next(feed));
        grid.performItemClick(null, 1, 1);
        assertEquals(GalleryViewActivity.class.getName(), next(feed));

        // A user with real name and id card details may post, so the same button now opens the
        // appeal form.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"realName\":\"张三\",\"idcardType\":\"1\",\"idcardNum\":\"440306\"}", RstMstUserInfo.class));
        feed.findViewById(R.id.rl_takephoto).performClick();
        assertEquals(SnapshotAppealActivity.class.getName(), next(feed));
        feed.findViewById(R.id.right_btn).performClick();
        assertEquals(SnapshotUserHomeActivity.class.getName(), next(feed));
    }

    @Test
    public void shareTheAppReportsSuccess() {
        ShareToOtherActivity share = Robolectric.buildActivity(ShareToOtherActivity.class).setup().get();
        share.findViewById(R.id.share_btn).performClick();
        // The success toast is posted, so the looper runs before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensTheMenuEditorWhichSavesTheChoice() {
        // The menu's "更多" starts it with a bare Intent; no screen of the app offers that entry.
        ExpandTabActivtiy editor = Robolectric.buildActivity(ExpandTabActivtiy.class).setup().get();
        ListView items = editor.findViewById(R.id.child_listview);
        // The row view is taken straight from the adapter, and its checkbox is toggled and read
        // back.
        CheckBox first = items.getAdapter().getView(0, null, items).findViewById(R.id.child_check);
        boolean was = first.isChecked();
        first.performClick();
        assertEquals(!was, first.isChecked());
        // Select shows the grid of chosen entries.
        editor.findViewById(R.id.select).performClick();
        ViewGroup grid = editor.findViewById(R.id.gridLayout);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(((GridView) grid.getChildAt(0)).getAdapter().getCount() > 0);
        // Back returns result 200, finishes, and stores the menu under mst_menu with the first
        // entry's active flag matching the toggled box.
        editor.findViewById(R.id.back).performClick();
        assertEquals(200, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        assertEquals(!was, JSON.parseObject(UserManager.getInstance().prefs.getString("mst_menu")).getJSONArray("data").getJSONObject(0).getBooleanValue("active"));
    }

    @Test
    public void weChatCallbackBringsTheAppForwardOrShowsTheExtraInfo() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A message without an app-extend object brings the app forward through the Loading
        // screen.
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        assertEquals(Loading.class.getName(), next(entry));
        // With an app-extend object, its extInfo text is shown as a toast.
        WXMediaMessage message = new WXMediaMessage();
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "来自微信";
        message.mediaObject = extend;
        entry.onShowMessageFromWXReq(message);
        assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
    }
}
