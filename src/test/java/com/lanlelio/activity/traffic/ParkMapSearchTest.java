/*
 * Reaches ParkMapSearchActivity as a user does, through TransportationActivity's park_layout, with
 * the location fixed through system properties. The one-park answer PARKS is queued several times,
 * because the map can search more than once before the fix arrives. The first test checks the
 * search request, the card's text, the intents its buttons start and the filter dialog. The second
 * checks that a status-2 answer's message is toasted.
 */
package com.lanlelio.activity.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The parking map, reached from the transport hub (交通出行 → 停车位) as HomeServiceMenu also opens it. */
@RunWith(RobolectricTestRunner.class)
public class ParkMapSearchTest {
    @Rule public Backend backend = new Backend();

    /**
     * Status 0 with one park: id 12, 37 of 200 places left, and coordinates that reappear in the
     * detail and route extras.
     */
    private static final String PARKS = "{\"status\":0,\"parkInfoList\":[{\"parkID\":12,\"name\":\"宝安中心停车场\",\"price\":\"5\","
            + "\"priceUnit\":\"元/小时\",\"leftNum\":37,\"total\":200,\"latitude\":\"22.56\",\"longitude\":\"113.89\",\"colorType\":1}]}";

    @Before
    public void setUp() {
        System.setProperty("location.lat", "22.55");
        System.setProperty("location.lng", "113.88");
    }

    @After
    public void tearDown() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    private ParkMapSearchActivity openFromTheHub() {
        TransportationActivity hub = Robolectric.buildActivity(TransportationActivity.class).setup().get();
        hub.findViewById(R.id.park_layout).performClick();
        // The screen is built from the hub's own intent, so any extras the hub sets are kept.
        Intent parks = shadowOf(hub).getNextStartedActivity();
        return Robolectric.buildActivity(ParkMapSearchActivity.class, parks).setup().get();
    }

    @Test
    public void parksAroundTheFixShowAsCardsThatOpenTheDetail() throws Exception {
        // Four copies give an answer to each search made before and after the fix.
        backend.json(PARKS).json(PARKS).json(PARKS).json(PARKS);
        ParkMapSearchActivity screen = openFromTheHub();

        // The map settles on its start centre first (one search each time); the fix then searches around the user.
        String path = "";
        // Requests are taken one at a time, waiting for each to be recorded, until one carries the
        // fix's latitude or four have been taken; the assertion then checks the last one.
        for (int taken = 0; taken < 4 && !path.contains("latitude=22.55"); taken++) {
            // The loop index is copied into a final local so the lambda can read it.
            final int seen = taken;
            Backend.idleUntil(() -> backend.server.getRequestCount() > seen);
            path = backend.take().getPath();
        }
        // The fix search must go to /park/info.do with the user's coordinates, a distance of 1000
        // and a secretSign.
        assertTrue(path, path.startsWith("/park/info.do") && path.contains("latitude=22.55") && path.contains("longitude=113.88")
                && path.contains("distance=1000") && path.contains("secretSign="));
        ViewPager cards = screen.findViewById(R.id.pager);
        assertTrue(Backend.idleUntil(() -> cards.getAdapter() != null && cards.findViewById(R.id.park_name_tv) != null));
        assertEquals("宝安中心停车场", ((TextView) cards.findViewById(R.id.park_name_tv)).getText().toString());
        assertEquals("37", ((TextView) cards.findViewById(R.id.park_left_tv)).getText().toString());

        cards.findViewById(R.id.detail).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // parkId is passed as the String "12" although parkID is a number in the answer; endLat is
        // the park's latitude string.
        assertEquals("12", detail.getStringExtra("parkId"));
        assertEquals("22.56", detail.getStringExtra("endLat"));

        cards.findViewById(R.id.route_layout).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals("路线规划", route.getStringExtra("keyword"));
        // elng must be the park's longitude string converted to a double.
        assertEquals(113.89, route.getDoubleExtra("elng", 0), 1e-9);
        cards.findViewById(R.id.navigation_layout).performClick();
        assertEquals(NavigationTips.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // switch_button must open TrafficFilterDialog with the price option already checked.
        screen.findViewById(R.id.switch_button).performClick();
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(filter instanceof TrafficFilterDialog && filter.isShowing());
        assertTrue(((android.widget.RadioButton) filter.findViewById(R.id.show_price_radio)).isChecked());
    }

    @Test
    public void aServerErrorShowsItsMessage() throws Exception {
        // Two copies are queued because more than one search may run; the test only checks that
        // the message 签名错误 is toasted.
        backend.json("{\"status\":2,\"message\":\"签名错误\"}").json("{\"status\":2,\"message\":\"签名错误\"}");
        openFromTheHub();
        backend.take();
        assertTrue(Backend.idleUntil(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast())));
    }
}
