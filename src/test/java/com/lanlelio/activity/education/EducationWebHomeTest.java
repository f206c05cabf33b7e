/*
 * Checks the school portal web screen: its WebView gets a JavaScript interface named android, and
 * its WebViewClient starts a VIEW intent for tel: links while returning false for web links, which
 * end up as the WebView's last loaded URL.
 */
package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hdmst.activity.R;
import com.lanlelio.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EducationWebHomeTest {

    /** The portal page gets the "android" bridge; its phone links go to the dialer, web links stay in the page. */
    @Test
    public void portalHasTheBridgeAndDialsPhoneLinks() {
        // The portal screen is given a URL through the user name before it is built.
        MyApplication.setUserName("http://127.0.0.1:9/jxh/home.html");
        EducationWebHome activity = Robolectric.buildActivity(EducationWebHome.class).setup().get();
        WebView web = activity.findViewById(R.id.myWebView);
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));
        WebViewClient client = shadowOf(web).getWebViewClient();

        // True means the client handled the tel: link itself, starting a VIEW intent with that
        // URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:07551234"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:07551234", dial.getDataString());
        // False for the http link, yet the test expects that link to be the last URL loaded into
        // the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:9/jxh/notice.html"));
        assertEquals("http://127.0.0.1:9/jxh/notice.html", shadowOf(web).getLastLoadedUrl());
    }
}
