/*
 * Opens each nearby detail screen with an mId extra and a queued answer from the backend rule,
 * then checks the requested detail path, the fields shown and what the screen hands to the map.
 * The current position is set through the location system properties before each test and cleared
 * after. Failure cases queue an HTTP 500 and wait for the loading dialog to close. They then check
 * that the screen stayed empty or that its address click still toasts instead of opening the map.
 */
package com.lanlelio.activity.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.LocationMapActivity;
import com.lanlelio.imp.model.nearby.RstPositionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The five nearby detail screens, opened with the "mId" their list and map pages hand on, and the map screen. */
@RunWith(RobolectricTestRunner.class)
public class NearbyDetailsTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        // This position, 22.5500,113.8800, is the start point of the distance the map screen works
        // out below.
        System.setProperty("location.lat", "22.5500");
        System.setProperty("location.lng", "113.8800");
    }

    @After
    public void tearDown() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        // The given intent is pointed at the screen class, so callers pass only extras.
        return Robolectric.buildActivity(screen, extras.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void communityStationDetailShowsTheStationWithItsThreeTabs() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"id\":7,\"name\":\"新安街道工作站\",\"tel\":\"0755-2778\","
                + "\"streetName\":\"新安街道\",\"mgrScope\":\"<p>管辖</p>\",\"pics\":[\"a.jpg\"]}}");
        CommWorkstationNearbyDetail screen = open(CommWorkstationNearbyDetail.class,
                new Intent().putExtra("mId", 7).putExtra("lat", 22.56).putExtra("lng", 113.87).putExtra("distance", 350.0));

        String path = backend.take().getPath();
        // The mId extra must come through as the id query parameter of the detail request.
        assertTrue(path, path.contains("nearby/community/doFindDetail.do") && path.contains("id=7"));
        assertTrue(Backend.idleUntil(() -> "新安街道工作站".equals(text(screen, R.id.tv_commwork_name))));
        assertEquals(3, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());
        // tv_call is looked up inside the poll and null-checked, since the test waits for it to
        // appear rather than expecting it as soon as the screen starts.
        assertTrue(Backend.idleUntil(() -> screen.findViewById(R.id.tv_call) != null
                && "0755-2778".equals(text(screen, R.id.tv_call))));
    }

    @Test
    public void libraryDetailAsksForTheLibraryAndShowsItsServices() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"id\":\"L9\",\"type\":2,\"name\":\"宝安图书馆\",\"serviceItem\":\"借阅\","
                + "\"interlibraryLoan\":true,\"contactNumber\":\"0755-1\",\"address\":\"创业路\"}}");
        LibNearbyDetail screen = open(LibNearbyDetail.class, new Intent().putExtra("mId", "L9").putExtra("lat", 22.5).putExtra("lng", 113.9));

        String path = backend.take().getPath();
        assertTrue(path, path.contains("library/doFindDetail.do") && path.contains("id=L9"));
        assertTrue(Backend.idleUntil(() -> "宝安图书馆".equals(text(screen, R.id.tv_library_name))));
        // interlibraryLoan true must be shown as the text 是.
        assertEquals("是", text(screen, R.id.tv_istongjie));
        assertEquals("借阅", text(screen, R.id.tv_library_server1));
    }

    @Test
    public void terminalDetailShowsTheTerminal() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"id\":3,\"name\":\"社保自助终端\",\"serviceDesc\":\"查询缴费\",\"tel\":\"12333\","
                + "\"pics\":[],\"lat\":22.5,\"lng\":113.9}}");
        TerminalNearbyDetail screen = open(TerminalNearbyDetail.class, new Intent().putExtra("mId", 3));

        String path = backend.take().getPath();
        assertTrue(path, path.contains("nearby/socialInsuranceTerminal/doFindDetail.do") && path.contains("id=3"));
        assertTrue(Backend.idleUntil(() -> "社保自助终端".equals(text(screen, R.id.tv_terminal_name))));
        assertEquals("查询缴费", text(screen, R.id.service_desc));
    }

    @Test
    public void wifiDetailShowsTheCoverageAndOpensTheMapWithTheLaunchersDistance() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"id\":5,\"name\":\"i-Baoan\",\"affectArea\":\"半径50米\",\"address\":\"宝安中心\","
                + "\"lat\":22.56,\"lng\":113.89,\"jl\":0}}");
        // The distance extra of 1500.0 metres, not the answer's jl of 0, must reach the map: 1500
        // / 1000 = 1.5, shown as 1.5千米.
        WifiNearbyDetail screen = open(WifiNearbyDetail.class, new Intent().putExtra("mId", 5).putExtra("distance", 1500.0));

        assertTrue(backend.take().getPath().contains("placemark/doFindWifiDetailForApp.do"));
        assertTrue(Backend.idleUntil(() -> "半径50米".equals(text(screen, R.id.wifi_distance))));
        screen.findViewById(R.id.rl_addr).performClick();

        Intent map = shadowOf(screen).getNextStartedActivity();
        RstPositionInfo position = (RstPositionInfo) map.getSerializableExtra("mPosition");
        assertEquals("i-Baoan", position.getTitle());
        assertEquals("1.5千米", position.getDisanceStr());
    }

    @Test
    public void bicycleDetailShowsTheStationAndAFailedRequestLeavesItEmpty() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"id\":2,\"bname\":\"西乡站\",\"chargeStandard\":\"1元/小时\"}}")
                .status(500, "");
        BicycleNearbyDetail screen = open(BicycleNearbyDetail.class, new Intent().putExtra("mId", 2));
        assertTrue(backend.take().getPath().contains("bicycle/doFindDetail.do"));
        assertTrue(Backend.idleUntil(() -> "西乡站".equals(text(screen, R.id.tv_bicycle_name))));
        assertEquals("1元/小时", text(screen, R.id.charges));

        BicycleNearbyDetail failed = open(BicycleNearbyDetail.class, new Intent().putExtra("mId", 4));
        backend.take();
        // The loading dialog closing marks that the failed request has been handled.
        assertTrue(Backend.idleUntil(() -> !failed.loadingView.dialog.isShowing()));
        assertEquals("", text(failed, R.id.tv_bicycle_name));
    }

    @Test
    public void mapScreenShowsThePlaceAndWorksOutTheDistanceFromTheFix() {
        RstPositionInfo place = new RstPositionInfo();
        // The place is 0.0090 degrees of latitude north of the current position, at the same
        // longitude, which is about 1.0 km and so is expected as 1.0千米.
        place.setLat(22.5590);
        place.setLng(113.8800);
        place.setTitle("宝安图书馆");
        place.setAddrs("创业路");
        LocationMapActivity screen = open(LocationMapActivity.class, new Intent().putExtra("mPosition", place));

        assertEquals("宝安图书馆", text(screen, R.id.name));
        // The distance is polled because it may be filled in only after the screen starts.
        assertTrue(Backend.idleUntil(() -> "1.0千米".equals(text(screen, R.id.distance))));
        assertEquals("创业路", text(screen, R.id.address));
    }

    @Test
    public void libraryAddressWithoutCoordinatesSaysThereIsNoLocation() throws Exception {
        // The answer has no lat or lng, so the address click must toast instead of opening the
        // map.
        backend.json("{\"code\":\"200\",\"data\":{\"id\":\"L1\",\"type\":1,\"name\":\"社区书屋\"}}");
        LibNearbyDetail screen = open(LibNearbyDetail.class, new Intent().putExtra("mId", "L1"));
        backend.take();
        assertTrue(Backend.idleUntil(() -> "社区书屋".equals(text(screen, R.id.tv_library_name))));

        screen.findViewById(R.id.rl_addrs).performClick();
        assertEquals("暂无定位信息", ShadowToast.getTextOfLatestToast());

        // A failed load leaves no coordinates either, so the same toast must follow.
        backend.status(500, "");
        LibNearbyDetail failed = open(LibNearbyDetail.class, new Intent().putExtra("mId", "L2"));
        backend.take();
        assertTrue(Backend.idleUntil(() -> !failed.loadingView.dialog.isShowing()));
        failed.findViewById(R.id.rl_addrs).performClick();
        assertEquals("暂无定位信息", ShadowToast.getTextOfLatestToast());
    }
}
