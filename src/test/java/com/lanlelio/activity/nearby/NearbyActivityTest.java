/*
 * Checks the map URLs NearbyActivity loads for keyword searches and walking routes, with the
 * current position given by the location.lat and location.lng system properties. Those properties
 * are cleared after each test. loadedUrl starts the screen with the given extras and waits for its
 * web view's first load.
 */
package com.lanlelio.activity.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Keyword search and walking route, started as HomeServiceMenu and ParkMapViewPageAdapter start them. */
@RunWith(RobolectricTestRunner.class)
public class NearbyActivityTest {

    @After
    public void tearDown() {
        // System properties outlive a test, so a position left set would carry into the next one.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    private static String loadedUrl(Intent intent) {
        NearbyActivity screen = Robolectric.buildActivity(NearbyActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), NearbyActivity.class)).setup().get();
        WebView web = screen.findViewById(R.id.news_detail_web);
        // The URL is set asynchronously and is polled for; if nothing loads in time the helper
        // returns null and the caller's check throws.
        Backend.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void keywordSearchLooksAroundTheFix() {
        System.setProperty("location.lat", "22.55");
        System.setProperty("location.lng", "113.88");
        String url = loadedUrl(new Intent().putExtra("keyword", "医院"));
        assertTrue(url, url.startsWith("http://api.map.baidu.com/place/search?query=医院&location=22.55,113.88"));
    }

    @Test
    public void withoutAFixTheBankSearchUsesTheBankCategoryPage() {
        // A position of 0,0 counts as none, so the bank keyword falls back to its category page.
        System.setProperty("location.lat", "0");
        System.setProperty("location.lng", "0");
        String url = loadedUrl(new Intent().putExtra("keyword", "银行"));
        assertTrue(url, url.contains("dt=bank&wd=银行"));
    }

    @Test
    public void routePlanningWalksFromTheSearchPointToThePark() {
        System.setProperty("location.lat", "22.55");
        System.setProperty("location.lng", "113.88");
        String url = loadedUrl(new Intent().putExtra("keyword", "路线规划").putExtra("sname", "我的位置")
                .putExtra("slat", 22.55).putExtra("slng", 113.88).putExtra("ename", "宝安中心停车场")
                .putExtra("elat", 22.56).putExtra("elng", 113.89));
        // Only the part before the region parameter is compared, so that parameter and any after
        // it are not fixed; names are percent-encoded with Uri.encode while coordinates appear as
        // given.
        assertEquals("http://api.map.baidu.com/direction?origin=name:" + Uri.encode("我的位置") + "|latlng:22.55,113.88"
                + "&destination=name:" + Uri.encode("宝安中心停车场") + "|latlng:22.56,113.89&mode=walking", url.substring(0, url.indexOf("&region")));
    }
}
