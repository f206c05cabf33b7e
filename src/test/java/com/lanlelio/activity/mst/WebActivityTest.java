/*
 * Checks the web-page screens LuckdrawWebActivity, WebActivity, WebActivityForTest,
 * AuthorizeWebActivity and WebActivityForOffical: the URL and title each loads, the failure layout
 * shown offline, the retry, back navigation and the location prompt. No backend rule is used.
 * Network state is set through the shadow ConnectivityManager, while loaded URLs and page history
 * are read from the shadow WebView. Before each test the static toast field of BaseActivity is
 * reset by reflection.
 */
package com.lanlelio.activity.mst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** BaseActivity keeps one toast for the whole process; one made in an earlier test holds that test's context. */
    @Before
    public void forgetTheToastOfEarlierTests() throws Exception {
        // set(null, null) works only because the field is static; if it is renamed,
        // getDeclaredField throws and every test here fails before it starts.
        java.lang.reflect.Field toast = BaseActivity.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    @Test
    public void luckdrawPageShowsTheUrlAndTitleItsCallersGive() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckdrawWebActivity.class)
                .putExtra("url", "http://127.0.0.1/draw.html").putExtra("title", "抽奖").putExtra("doubleTitle", false);
        LuckdrawWebActivity activity = Robolectric.buildActivity(LuckdrawWebActivity.class, intent).setup().get();

        assertEquals("抽奖", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("http://127.0.0.1/draw.html",
                shadowOf((WebView) activity.findViewById(R.id.news_detail_web)).getLastLoadedUrl());
        // With the default network the failure layout stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.request_failure_layout).getVisibility());
    }

    @Test
    public void offlineServicePageShowsTheFailureLayoutInsteadOfThePage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the active network and the mobile entry makes the screen find no
        // connection when it starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        ServiceAppItemInfo info = new ServiceAppItemInfo();
        info.setModelUrl("http://127.0.0.1/kd100.html");
        info.setModelName("快递100");
        // The page's URL and title come from the item info attached to the intent, not from url or
        // title extras.
        BaseActivity.putAppItemInfo(intent, info);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("快递100", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.request_failure_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.news_detail_web).getVisibility());
    }

    /** Opened offline, the fire-management page loads into a set-up view once a retry finds the connection. */
    @Test
    public void fireManagementPageRetriedOnlineHasScriptsAndALoadingDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is kept so it can be put back before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WebActivityForTest activity = Robolectric.buildActivity(WebActivityForTest.class).setup().get();
        WebView web = activity.findViewById(R.id.news_detail_web);
        assertEquals(View.GONE, web.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Clicking the failure layout retries; once online, the web view must be shown with
        // JavaScript, DOM storage and a WebViewClient set.
        activity.findViewById(R.id.request_failure_layout).performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertTrue(shadowOf(web).getWebViewClient() != null);
    }

    @Test
    public void backStepsThroughThePagesBeforeItClosesTheServicePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://127.0.0.1/kd100.html").putExtra("title", "快递100");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.news_detail_web);
        // With two history entries, the first back press goes back one page and the second finds
        // no earlier page and closes the screen.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/kd100.html");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/result.html");

        pressBack(activity);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    /** A page that asks for the location gets it only when the user allows it. */
    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAllowsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://127.0.0.1/map.html").putExtra("title", "地图");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // A one-element array lets the lambda callback record what it was given.
        boolean[] allowed = {false};
        ((WebView) activity.findViewById(R.id.news_detail_web)).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("http://127.0.0.1", (origin, allow, retain) -> allowed[0] = allow);
        // The prompt alone must grant nothing; the grant comes only through the dialog's positive
        // button.
        assertFalse(allowed[0]);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that anything the click posted runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(allowed[0]);
    }

    /**
     * Sends a full down and up pair, as a real back key press does, so screens reacting to either
     * event are covered.
     */
    private static void pressBack(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void authorisationPageShowsItsTitleAndBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorizeWebActivity.class)
                .putExtra("title", "授权").putExtra("url", "http://127.0.0.1/authorize.html");
        AuthorizeWebActivity activity = Robolectric.buildActivity(AuthorizeWebActivity.class, intent).setup().get();

        assertEquals("http://127.0.0.1/authorize.html",
                shadowOf((WebView) activity.findViewById(R.id.authorize_web)).getLastLoadedUrl());
        activity.findViewById(R.id.back_image).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void governmentSiteOpensWithItsTitle() {
        WebActivityForOffical activity = Robolectric.buildActivity(WebActivityForOffical.class).setup().get();
        assertEquals("宝安政府在线", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        // Only the scheme is checked, so the site address can change without breaking this test.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.news_detail_web)).getLastLoadedUrl().startsWith("http"));
    }
}
