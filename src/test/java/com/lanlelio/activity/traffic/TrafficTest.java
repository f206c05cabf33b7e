/*
 * Robolectric tests drive the bus search, bus home, route text, park detail, navigation tips and
 * offline map screens against the `Backend` rule. Before building a screen, a test queues a JSON
 * or status answer, because the first request goes out while `setup()` runs, and `take()` is
 * called right after `open`. Each test then checks the recorded request's path and waits on a view
 * condition through `Backend.idleUntil`, since views change only once the answer is handled.
 * Started intents are read from the activity's shadow and, where a flow goes on, passed back to
 * `open` to build the next screen with the exact extras the previous one sent.
 */
package com.lanlelio.activity.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.util.baidu.BaiduGuideActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrafficTest {
    /**
     * One `Backend` per test, held as a JUnit rule: `json` and `status` queue answers, and
     * `take()` gives the next recorded request.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Points the given intent at `screen` under the Robolectric application, then runs `setup()`
     * (create, start, resume) so the views exist and any request made on creation is sent.
     * `setClass` changes the passed intent itself, so a captured started intent can be handed in
     * as is and keeps every extra.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Types `key` into the search field and taps the search button, so the search request is the
     * next one `take()` returns.
     */
    private BusLineQueryActivity search(String key) {
        BusLineQueryActivity screen = open(BusLineQueryActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.auto_complete_ed)).setText(key);
        screen.findViewById(R.id.search_imagebtn).performClick();
        return screen;
    }

    @Test
    public void busQueryListsTheLinesFoundAndOpensTheLiveLine() throws Exception {
        // The answer holds two lines and one stop, and the test expects the line wording and two
        // rows, so lines win over stops when both are present.
        backend.json("{\"data\":[{\"lineStationList\":[{\"linesList\":[{\"lineName\":\"M217\"},{\"lineName\":\"M217区间\"}],"
                + "\"stationsList\":[{\"stationName\":\"宝安中心\"}]}]}]}");
        BusLineQueryActivity screen = search("m217");

        // The typed "m217" is expected as key=M217 with type=2 and a sign parameter; the
        // stops-only search below is expected with type=0 instead.
        String path = backend.take().getPath();
        assertTrue(path, path.startsWith("/bus/api/v1/Bus/QueryLinesAndStations") && path.contains("key=M217")
                && path.contains("type=2") && path.contains("sign="));
        ListView list = screen.findViewById(R.id.ed_degree_inquire_list);
        // The adapter is set only after the queued answer is handled, so the test waits for it
        // before reading the description or the count.
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null));
        assertEquals("查找到以下线路：", ((TextView) screen.findViewById(R.id.desc)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());

        // Row 0 starts the live-line screen with the first line's name, "M217". Opening that
        // intent checks the web view loads a URL naming the line.
        list.performItemClick(null, 0, 0);
        Intent line = shadowOf(screen).getNextStartedActivity();
        assertEquals("M217", line.getStringExtra("name"));
        TrafficDetailActivity detail = open(TrafficDetailActivity.class, line);
        String url = shadowOf((WebView) detail.findViewById(R.id.news_detail_web)).getLastLoadedUrl();
        assertTrue(url, url.contains("XBusL") && url.contains("busline_name=M217"));
    }

    @Test
    public void busQueryWithOnlyStopsListsTheStops() throws Exception {
        // Only a stop comes back, so the description switches to the stop wording, and a tap on
        // row 0 starts a screen with int extra type 1.
        backend.json("{\"data\":[{\"lineStationList\":[{\"linesList\":[],\"stationsList\":[{\"stationName\":\"宝安中心\"}]}]}]}");
        BusLineQueryActivity screen = search("宝");

        assertTrue(backend.take().getPath().contains("type=0"));
        assertTrue(Backend.idleUntil(() -> "查找到以下站点：".equals(((TextView) screen.findViewById(R.id.desc)).getText().toString())));
        ((ListView) screen.findViewById(R.id.ed_degree_inquire_list)).performItemClick(null, 0, 0);
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void busQueryEmptyKeyShowsTheHintAndAFailedAnswerShowsTheRetryArea() throws Exception {
        // A key of two spaces counts as empty: the toast shows the search field's own hint text.
        BusLineQueryActivity empty = search("  ");
        assertEquals(((EditText) empty.findViewById(R.id.auto_complete_ed)).getHint().toString(), ShadowToast.getTextOfLatestToast());

        // A 500 with an empty body makes the failure area visible. `take()` drains that request so
        // the retry's request is the next one read.
        backend.status(500, "");
        BusLineQueryActivity failed = search("M217");
        backend.take();
        assertTrue(Backend.idleUntil(() -> failed.findViewById(R.id.request_failure_layout).getVisibility() == View.VISIBLE));

        // The retry needs an answer of its own queued before the tap; the resent path keeps
        // key=M217.
        backend.status(500, "");
        failed.findViewById(R.id.request_failure_layout).performClick();
        String retried = backend.take().getPath();
        assertTrue(retried, retried.contains("key=M217"));
    }

    @Test
    public void busHomeLeadsToTheBusSearchAndRouteTextGoesBack() {
        BusHomeActivity home = open(BusHomeActivity.class, new Intent());
        home.findViewById(R.id.searchTxt).performClick();
        assertEquals(BusLineQueryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // `RouteActivity` shows the routeContent extra unchanged, and its back area finishes the
        // activity.
        RouteActivity route = open(RouteActivity.class, new Intent().putExtra("routeContent", "沿创业路直行500米"));
        assertEquals("沿创业路直行500米", ((TextView) route.findViewById(R.id.content_tv)).getText().toString());
        route.findViewById(R.id.liner_back).performClick();
        assertTrue(route.isFinishing());
    }

    @Test
    public void parkDetailShowsThePark() throws Exception {
        backend.json("{\"status\":0,\"parkInfo\":{\"parkID\":12,\"name\":\"宝安中心停车场\",\"price\":\"5\",\"priceUnit\":\"元/小时\","
                + "\"leftNum\":37,\"total\":200,\"addr\":\"新湖路\",\"priceDesc\":\"首小时5元\"}}");
        // `parkId` goes as a string, `mLat` and `mLng` as doubles, and `endLat` and `endLng` as
        // strings, which the navigation test below sees converted.
        ParkDetailActivity screen = open(ParkDetailActivity.class, new Intent().putExtra("parkId", "12").putExtra("parkDistance", "350米")
                .putExtra("mLat", 22.55).putExtra("mLng", 113.88).putExtra("endLat", "22.56").putExtra("endLng", "113.89"));

        String path = backend.take().getPath();
        assertTrue(path, path.startsWith("/gift/detail.do") && path.contains("parkID=12") && path.contains("secretSign="));
        assertTrue(Backend.idleUntil(() -> "宝安中心停车场".equals(((TextView) screen.findViewById(R.id.park_name_tv)).getText().toString())));
        assertEquals("37", ((TextView) screen.findViewById(R.id.park_left_tv)).getText().toString());
        // The total is shown with a leading "/ " (200 becomes "/ 200"), and the distance text
        // comes from the `parkDistance` extra, not from the answer.
        assertEquals("/ 200", ((TextView) screen.findViewById(R.id.park_all_tv)).getText().toString());
        assertEquals("350米", ((TextView) screen.findViewById(R.id.park_distance_tv)).getText().toString());
    }

    @Test
    public void parkDetailServerErrorShowsItsMessage() throws Exception {
        // A status of 1 makes the screen toast the answer's message.
        backend.json("{\"status\":1,\"message\":\"签名错误\"}");
        // The request still goes out without `mLat` and `mLng` extras.
        open(ParkDetailActivity.class, new Intent().putExtra("parkId", "12").putExtra("endLat", "22.56").putExtra("endLng", "113.89"));
        backend.take();
        assertTrue(Backend.idleUntil(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void navigationTipsAcceptedOpensTheGuideAndRemembersTheChoice() {
        ParkDetailActivity detail = open(ParkDetailActivity.class, new Intent().putExtra("parkId", "12")
                .putExtra("mLat", 22.55).putExtra("mLng", 113.88).putExtra("endLat", "22.56").putExtra("endLng", "113.89"));
        // The first tap on navigate starts `NavigationTips`, carrying the string `endLat` "22.56"
        // on as the double 22.56.
        detail.findViewById(R.id.park_daohan).performClick();
        Intent tipsIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(22.56, tipsIntent.getDoubleExtra("endLat", 0), 1e-9);

        NavigationTips tips = open(NavigationTips.class, tipsIntent);
        // Ticking the check box before accepting makes the second tap on navigate below start the
        // guide straight away, with no tips screen in between.
        tips.findViewById(R.id.tips_check).performClick();
        tips.findViewById(R.id.accpet_button).performClick();
        // The guide is not started at the moment of the tap, so the test waits for a started
        // intent before consuming it. The tips screen finishes itself.
        assertTrue(Backend.idleUntil(() -> shadowOf(tips).peekNextStartedActivity() != null));
        assertEquals(BaiduGuideActivity.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tips.isFinishing());

        detail.findViewById(R.id.park_daohan).performClick();
        assertTrue(Backend.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        assertEquals(BaiduGuideActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void navigationTipsWithoutCoordinatesAsksToRetry() {
        // With no coordinate extras at all, accepting only toasts the retry message.
        NavigationTips tips = open(NavigationTips.class, new Intent());
        tips.findViewById(R.id.accpet_button).performClick();
        assertEquals("导航启动失败，请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineMapManagerOpensWithNoDownloadedCity() {
        // With nothing downloaded, the offline map manager still stays open and shows its city
        // name view.
        OfflineManagerActivity screen = open(OfflineManagerActivity.class, new Intent());
        assertTrue(screen.findViewById(R.id.city_name_tv).isShown() && !screen.isFinishing());
    }
}
