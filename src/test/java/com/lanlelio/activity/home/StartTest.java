/*
 * Runs the app's start-up path under Robolectric: the splash with its update check, the guide
 * pages, the home screen's notice marquee, and the splash's update and notice branches. serve is
 * the shared mock server set-up, also used by ServiceHallTest, and splash is the shared step that
 * advances the splash timer and returns the screen it opens. Tests that set the "Loading"
 * preference put it back to "0", since the preference store outlives a single test.
 */
package com.lanlelio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenex.mst.update.AppUpdate;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.GuideActivity;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.Loading;
import com.lanlelio.activity.NewHomePageFragment;
import com.lanlelio.activity.news.NoticeMessageActivity;
import com.lanlelio.imp.UserManager;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule public Backend backend = new Backend();

    /**
     * A version number of 0 with no forced update, under which the splash goes on to its next
     * screen without a dialog.
     */
    static final String NO_UPDATE = "{\"code\":\"200\",\"data\":{\"androidVersionNo\":0,\"versionName\":\"1.0\",\"androidForceUpdate\":false}}";
    /**
     * Two notices, which the home marquee shows in tv1 and tv2 in that order.
     */
    static final String NOTICES = "{\"code\":\"200\",\"data\":{\"items\":[{\"id\":1,\"content\":\"图书馆延长开放\",\"businessType\":1},"
            + "{\"id\":2,\"content\":\"暴雨预警\",\"businessType\":16}]}}";
    static final String BANNERS = "{\"data\":[{\"name\":\"城市服务\",\"url\":\"http://x.example/b\",\"doubleTitle\":false,\"picture\":\"\"}]}";

    /** Answers each request by the first key its path contains (pairs: key, JSON); others get 404. */
    static void serve(Backend backend, String... pairs) {
        // setDispatcher replaces any dispatcher set before, so each call of serve starts from its
        // own pairs.
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Pairs are scanned in order and the first key found in the path wins, so a key
                // contained in another must come after it; pairs must be even in number, or a
                // match on a trailing key reads past the array.
                for (int i = 0; i < pairs.length; i += 2) {
                    if (request.getPath().contains(pairs[i])) {
                        return new MockResponse().setHeader("Content-Type", "application/json").setBody(pairs[i + 1]);
                    }
                }
                // With no pairs at all every request gets this 404, the failure case several tests
                // use.
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    /** Starts the splash and lets its 1 s timer run until it opens its next screen. */
    static Intent splash() {
        ActivityController<Loading> loading = Robolectric.buildActivity(Loading.class).setup();
        assertTrue(Backend.idleUntil(() -> {
            // Each poll moves the main looper's clock 200 ms, so the 1 s timer fires after about
            // five polls while network answers also have time to arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(loading.get()).peekNextStartedActivity() != null;
        }));
        // The splash finishes itself when it hands over to the next screen.
        assertTrue(loading.get().isFinishing());
        // Removes the intent from the queue before returning it.
        return shadowOf(loading.get()).getNextStartedActivity();
    }

    @Test
    public void splashGuideThenHomeWithItsNoticeMarquee() throws Exception {
        serve(backend, "appVersion/doFind.do", NO_UPDATE, "getDicInfo.do", "{\"code\":\"200\",\"data\":[]}",
                "marquee/doFind.do", BANNERS, "messageTop.do", NOTICES);
        Intent guide = splash();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The update check is the first request, with exactly this path, and the dictionary
        // request follows it.
        assertEquals("/client/appVersion/doFind.do", backend.take().getPath());
        assertTrue(backend.take().getPath().contains("getDicInfo.do"));

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = guideActivity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last of the three pages without animation; the idle then runs the
        // page-change callbacks.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dots = guideActivity.findViewById(R.id.ll);
        // On the last page the first dot is enabled and the third disabled.
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(2).isEnabled());
        // A ViewPager's child order need not match the page index, so every attached page is
        // clicked; the first start queued must be Home.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        Intent home = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());

        Home homeActivity = Robolectric.buildActivity(Home.class, home).setup().get();
        // Home opens on NewHomePageFragment.
        assertTrue(homeActivity.getSupportFragmentManager().getFragments().get(0) instanceof NewHomePageFragment);
        assertTrue(Backend.idleUntil(() -> {
            // The marquee's text views exist only after the notices arrive, so the lookup is
            // redone and null-checked on each poll.
            TextView first = homeActivity.findViewById(R.id.tv1);
            return first != null && "图书馆延长开放".equals(first.getText().toString());
        }));
        assertEquals("暴雨预警", ((TextView) homeActivity.findViewById(R.id.tv2)).getText().toString());
    }

    @Test
    public void withTheNoticePreferenceSetTheSplashOpensTheNotices() {
        serve(backend, "appVersion/doFind.do", NO_UPDATE);
        // "1" makes the splash open the notices instead of the guide.
        UserManager.getInstance().prefs.putString("Loading", "1");
        Intent next = splash();
        // Reset before the assertion so a failing check can't leave the preference set for later
        // tests.
        UserManager.getInstance().prefs.putString("Loading", "0");
        assertEquals(NoticeMessageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theNoticesOpenOnceWhenTheSplashIsStartedAgainMeanwhile() {
        serve(backend, "appVersion/doFind.do", NO_UPDATE);
        UserManager.getInstance().prefs.putString("Loading", "1");
        ActivityController<Loading> loading = Robolectric.buildActivity(Loading.class).setup();
        // Waits for the first update check to finish before the restart.
        assertTrue(Backend.idleUntil(() -> AppUpdate.getInstance().state == AppUpdate.UpdateState.FINISHED));
        // Stops and restarts the splash, which runs the update check again, as the next wait
        // shows.
        loading.pause().stop().start().resume();
        assertTrue(Backend.idleUntil(() -> AppUpdate.getInstance().state == AppUpdate.UpdateState.FINISHED));
        // Two seconds cover the 1 s timer of either run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        UserManager.getInstance().prefs.putString("Loading", "0");
        // Exactly one start: the notices first, then nothing more queued.
        assertEquals(NoticeMessageActivity.class.getName(), shadowOf(loading.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(loading.get()).getNextStartedActivity());
    }

    @Test
    public void refusingAForcedUpdateClosesTheApp() {
        serve(backend, "appVersion/doFind.do", "{\"code\":\"200\",\"data\":{\"androidVersionNo\":99,\"versionName\":\"9.0\",\"androidForceUpdate\":true}}");
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        // dialog_button_1 is the button that refuses the forced update.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_1).performClick();
        // Leaves the splash timer time to start a screen, so the null check below means none was
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(loading.isFinishing());
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void aFailedUpdateCheckStillLeadsToTheGuide() {
        serve(backend);
        // Every request fails with 404, yet the guide still follows.
        assertEquals(GuideActivity.class.getName(), splash().getComponent().getClassName());
    }
}
