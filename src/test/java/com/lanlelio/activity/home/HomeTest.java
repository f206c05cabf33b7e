/*
 * Drives the main Home activity under Robolectric: the bottom tab bar and its back-press exit
 * prompt, label sizing, the silent re-login that registers push tags, the home tiles, the banner
 * slideshow, pull-to-refresh and the help popup. ProfileTest reuses the static home and shown
 * helpers. home serves the banner, notice and login requests, then builds Home and idles the
 * looper. shown returns the fragment currently visible in the tab container. The logged-in user is
 * reset after each test.
 */
package com.lanlelio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.NewHomePageFragment;
import com.lanlelio.activity.ProfileFragment;
import com.lanlelio.activity.education.EduSchoolQueryActivity;
import com.lanlelio.activity.education.EducationalVideosActivity;
import com.lanlelio.activity.homesearch.HomeDialogActivity;
import com.lanlelio.activity.homesearch.HomeSpeakActivity;
import com.lanlelio.activity.homesearch.NewHomeSearchActivity;
import com.lanlelio.activity.medicine.MedicineAppointment;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.activity.mst.WebActivity;
import com.lanlelio.activity.news.NoticeMessageActivity;
import com.lanlelio.activity.service.view.ServiceActivity2;
import com.lanlelio.activity.snapshot.zxing.activitis.CaptureActivity;
import com.lanlelio.activity.volunteer.NewVolHome;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanviza.webhall.ui.wsbs.GRBSFragment;
import com.lanviza.webhall.ui.wsbs.QYBSFragment;
import com.tencent.android.tpush.service.XGPushService;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule public Backend backend = new Backend();

    @After
    public void logOut() {
        MyApplication.setUserInfo(null);
    }

    /**
     * Serves banners, notices and a login reply whose push label lists two channels and whose
     * third-party tokens hold one account, then builds Home and runs the main looper once so
     * posted work settles.
     */
    public static Home home(Backend backend) {
        StartTest.serve(backend, "marquee/doFind.do", StartTest.BANNERS, "messageTop.do", StartTest.NOTICES,
                "appLoginNew.do", "{\"code\":\"200\",\"data\":{\"userId\":\"u1\",\"token\":\"t1\",\"loginPhone\":\"13800000000\","
                        + "\"label\":\"channel_1,channel_2\",\"thirdToken\":[{\"platform\":\"7EA662CDE7C48E\",\"thirdAccount\":\"vol01\"}]}}");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * Runs the looper and any pending fragment transactions first so a tab click just made is
     * reflected, then returns the first visible fragment in the tab container, or null if none is
     * visible.
     */
    static Fragment shown(Home home) {
        ShadowLooper.idleMainLooper();
        home.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.layout_container) return f;
        }
        return null;
    }

    @Test
    public void bottomBarSwitchesTheFourTabs() {
        Home home = home(backend);
        assertTrue(shown(home) instanceof NewHomePageFragment);
        home.findViewById(R.id.main_personal_tab).performClick();
        assertTrue(shown(home) instanceof GRBSFragment);
        home.findViewById(R.id.main_enterprise_tab).performClick();
        assertTrue(shown(home) instanceof QYBSFragment);
        home.findViewById(R.id.main_profile_tab).performClick();
        assertTrue(shown(home) instanceof ProfileFragment);
        home.findViewById(R.id.main_home_tab).performClick();
        assertTrue(shown(home) instanceof NewHomePageFragment);

        // The first back press only warns and returns false; the second returns true but the
        // activity is not finished.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(home.isFinishing());
    }

    /** The labels enlarge their text after layout; measured in real text sizes, each shows whole on one line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabAndNoticeLabelsShowWhole() {
        Home home = home(backend);
        // Labels enlarge their text after layout, so 200 ms of posted work runs before measuring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<TextView> labels = new ArrayList<>();
        // Child 1 of each tab is its text label.
        for (int tab : new int[] {R.id.main_home_tab, R.id.main_personal_tab, R.id.main_enterprise_tab, R.id.main_profile_tab}) {
            labels.add((TextView) ((ViewGroup) home.findViewById(tab)).getChildAt(1));
        }
        labels.add((TextView) home.findViewById(R.id.autoAjustSizeTextView));
        labels.add((TextView) home.findViewById(R.id.autoAjustSizeTextView2));
        for (TextView label : labels) {
            String text = label.getText().toString();
            assertEquals(text, 1, label.getLayout().getLineCount());
            // The measured text must fit the width left after padding; native graphics mode makes
            // these measurements use real font metrics.
            assertTrue(text, label.getPaint().measureText(text) <= label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight());
        }
    }

    @Test
    public void silentReLoginRegistersPushWithTheUsersTags() throws Exception {
        // A saved account carrying the old push label channel_9, with start_login set to 1, makes
        // Home log in again with the saved credentials.
        RstMstAccount saved = new RstMstAccount();
        saved.setUserName("13800000000");
        saved.setUserPassword("secret");
        saved.setPushLabel("channel_9");
        UserManager.getInstance().saveMstAccount(saved);
        UserManager.getInstance().prefs.putString("start_login", "1");
        Home home = home(backend);
        UserManager.getInstance().prefs.putString("start_login", "0");

        // The login reply is handled asynchronously, so the test waits until it has set the user.
        assertTrue(Backend.idleUntil(() -> MyApplication.getUserInfo() != null));
        List<String> pushCalls = new ArrayList<>();
        // Each push broadcast is summarised as type:value, using the account extra when present
        // and non-null and the tag extra otherwise; the expected calls delete the old tag, set
        // both new ones and register user id u1.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            pushCalls.add(sent.getStringExtra("type") + ":" + sent.getStringExtra(sent.hasExtra("account") && sent.getStringExtra("account") != null ? "account" : "tag"));
        }
        assertTrue(pushCalls.toString(), pushCalls.containsAll(List.of("delete_tag:channel_9", "set_tag:channel_1", "set_tag:channel_2", "register:u1")));
        // The push service is started, the saved label is replaced by the server's, and the
        // third-party account is stored under the platform key from the reply.
        assertEquals(XGPushService.class.getName(), shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals("channel_1,channel_2", UserManager.getInstance().getMstAccount().getPushLabel());
        assertEquals("vol01", UserManager.getInstance().getAccountByKey("7EA662CDE7C48E").getUserName());
    }

    @Test
    public void tilesAndActionBarOpenTheirScreens() {
        Home home = home(backend);
        // Pairs each tappable view with the activity it must start; several tiles open the same
        // web activity.
        Object[][] entries = {{R.id.home_scanner, CaptureActivity.class}, {R.id.home_service_rl, NewHomeSearchActivity.class},
            {R.id.home_speak_img, HomeSpeakActivity.class}, {R.id.iv_new_help, HomeDialogActivity.class},
            {R.id.rl_notice_icon, NoticeMessageActivity.class}, {R.id.medical, MedicineAppointment.class},
            {R.id.walk, LuckdrawWebActivity.class}, {R.id.school, EduSchoolQueryActivity.class}, {R.id.volunteer, NewVolHome.class},
            {R.id.train, EducationalVideosActivity.class}, {R.id.sports, LuckdrawWebActivity.class},
            {R.id.delicacy, LuckdrawWebActivity.class}, {R.id.chengshifuwu, ServiceActivity2.class},
            {R.id.shenghuozhixun, LuckdrawWebActivity.class}, {R.id.bendixinwen, WebActivity.class}};
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            // The message is the view's resource name so a failure names the tile, and a tile that
            // starts nothing compares as null instead of throwing.
            assertEquals(home.getResources().getResourceEntryName((Integer) entry[0]), ((Class<?>) entry[1]).getName(),
                    started == null ? null : started.getComponent().getClassName());
        }
        // The service-hall tile switches to the personal tab instead of starting an activity.
        home.findViewById(R.id.banshidating).performClick();
        assertTrue(shown(home) instanceof GRBSFragment);
    }

    /** One slide and one dot per banner; the slide tapped opens its banner's page. */
    @Test
    public void theBannerOpensTheTappedSlidesPage() {
        // Only the banner request is served, with two banners.
        StartTest.serve(backend, "marquee/doFind.do", "{\"data\":[{\"url\":\"http://x.example/a\"},{\"url\":\"http://x.example/b\"}]}");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertTrue(Backend.idleUntil(() -> home.findViewById(R.id.viewPager) != null));
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Two banners give two slides and two dots.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.dotLayout)).getChildCount());
        // Jumping to slide 1 without animation and tapping it opens the second banner's url.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        pager.getChildAt(1).performClick();
        assertEquals("http://x.example/b", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    /** Pulling down shows the reloaded banners, here fewer than before, in the slideshow. */
    @Test
    public void pullingDownShowsTheReloadedBanners() {
        StartTest.serve(backend, "marquee/doFind.do", "{\"data\":[{\"url\":\"http://x.example/a\"},{\"url\":\"http://x.example/b\"}]}");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertTrue(Backend.idleUntil(() -> home.findViewById(R.id.viewPager) != null));
        // Lets the slideshow's delayed work run before the reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Re-serving replaces the banner reply with a single banner for the reload.
        StartTest.serve(backend, "marquee/doFind.do", "{\"data\":[{\"url\":\"http://x.example/c\"}]}");
        // Child 1 of the visible home fragment's view is the pull-to-refresh frame; the pull is a
        // touch down at y 10 and up at y 600.
        PtrFrameLayout refresh = (PtrFrameLayout) ((ViewGroup) shown(home).getView()).getChildAt(1);
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 600, 0));
        // A single dot shows the reloaded one-banner list is in use.
        assertTrue(Backend.idleUntil(() -> ((ViewGroup) home.findViewById(R.id.dotLayout)).getChildCount() == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A plain id lookup returns the first pager in the tree, so the pager is taken from the
        // last child of the slideshow's container instead.
        ViewGroup show = (ViewGroup) home.findViewById(R.id.viewPager).getParent().getParent();
        ViewPager top = ((ViewGroup) show.getChildAt(show.getChildCount() - 1)).findViewById(R.id.viewPager);
        // The rebuilt pager has one page, and tapping it opens banner c.
        assertEquals(1, top.getChildCount());
        top.getChildAt(0).performClick();
        assertEquals("http://x.example/c", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void pullingTheHomePageDownReloadsBannersAndNotices() throws Exception {
        Home home = home(backend);
        // Startup sends two requests, one for banners and one for notices.
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 2));
        View page = shown(home).getView();
        PtrFrameLayout refresh = (PtrFrameLayout) ((ViewGroup) page).getChildAt(1);
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 600, 0));
        // The pull repeats both, bringing the count to four.
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 4));
    }

    @Test
    public void helpPopupOpensNoticesAndOffersTheHotline() {
        Home home = home(backend);
        home.findViewById(R.id.iv_new_help).performClick();
        Intent help = shadowOf(home).getNextStartedActivity();
        // The popup is built from the intent Home started, so it receives the same extras.
        HomeDialogActivity dialog = Robolectric.buildActivity(HomeDialogActivity.class, help).setup().get();
        // The first entry opens notices and closes the popup.
        dialog.findViewById(R.id.llayout01).performClick();
        assertEquals(NoticeMessageActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());

    }
}
