/*
 * Drives each nearby-place list screen in Robolectric against the Backend rule's mock server, with
 * the location supplied through system properties. listAndMap serves the five per-type tests: it
 * queues two pages, checks that the first request carries the endpoint path and the coordinates,
 * taps a row and checks which detail screen starts, then presses the title-bar button and checks
 * that a second request fills the map pager with one card. The remaining tests cover library type
 * filtering across paging, asking again for a failed page, a searched place replacing the
 * location, and a zero location that sends no request. Each test queues one reply for each request
 * it expects, and take() hands back the recorded requests in the order they were sent.
 */
package com.lanlelio.activity.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The five nearby place screens, started as HomeMenuHelper starts them: a list around the fix, a row opens the
 * detail screen with the place's "mId", and the title-bar button swaps in the map with one card per place.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesTest {
    /**
     * The rule owns the mock server for each test; the assertions read its request count and the
     * requests returned by take().
     */
    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        // The screens take their location from these properties, which is why every request is
        // checked for lat=22.55 and lng=113.88. The map header shows this address without its
        // leading 中国广东省 part.
        System.setProperty("location.lat", "22.55");
        System.setProperty("location.lng", "113.88");
        System.setProperty("location.addr", "中国广东省深圳市宝安区新安街道");
    }

    @After
    public void tearDown() {
        // Cleared after each test so that these values, or the zero location set in
        // aFixAtZeroAsksToLocateAgainAndSendsNothing, do not carry over to a later test in the
        // same JVM.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.addr");
    }

    /**
     * Builds a success envelope whose maxRowCount equals the item count, so page(item, item)
     * reports 2 rows. The library tests pass ten items so that onLoadMore still has a page 2 to
     * ask for.
     */
    private static String page(String... items) {
        return "{\"code\":\"200\",\"data\":{\"maxRowCount\":" + items.length + ",\"pageData\":[" + String.join(",", items) + "]}}";
    }

    /**
     * The pull-to-refresh wrapper holds the real ListView, and adapters and item clicks have to go
     * through getRefreshableView.
     */
    private static ListView rows(Activity screen) {
        return ((UIPullToRefreshListView) screen.findViewById(R.id.near_listview)).getRefreshableView();
    }

    /** Opens the screen, checks the list request and rows, opens the first row's detail, then the map and its cards. */
    private <T extends Activity> T listAndMap(Class<T> screenClass, String path, String item, Class<?> detail) throws Exception {
        // The first reply fills the list with two rows and the second fills the map with one card,
        // which matches the count checks below.
        backend.json(page(item, item)).json(page(item));
        T screen = Robolectric.buildActivity(screenClass).setup().get();

        String sent = backend.take().getPath();
        assertTrue(sent, sent.contains(path) && sent.contains("lat=22.55") && sent.contains("lng=113.88") && sent.contains("page=1"));
        ListView list = rows(screen);
        // The rows arrive with an asynchronous reply, so the adapter is polled until at least two
        // rows are present before any row is tapped.
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(detail.getName(), opened.getComponent().getClassName());

        // The title-bar button switches to the map, and the map issues its own request to the same
        // endpoint path, which is the second request counted.
        screen.findViewById(R.id.edu_right_image_btn).performClick();
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 2));
        assertTrue(backend.take().getPath().contains(path));
        ViewPager cards = screen.findViewById(R.id.pager);
        // Exactly one card is expected because the second reply held a single item. The header
        // text is then compared with the trimmed address.
        assertTrue(Backend.idleUntil(() -> cards != null && cards.getAdapter() != null && cards.getAdapter().getCount() == 1));
        assertEquals("当前位置:深圳市宝安区新安街道", ((TextView) cards.findViewById(R.id.cur_location_txt)).getText().toString());
        return screen;
    }

    /**
     * Each per-type test passes the endpoint path, one sample item written in that endpoint's own
     * field names (distance or jl, name or bname), and the detail screen that a row tap must
     * start.
     */
    @Test
    public void communityWorkstations() throws Exception {
        listAndMap(CommWorkstationNearActivity.class, "client/nearby/community/doFindStations.do",
                "{\"id\":7,\"name\":\"新安工作站\",\"address\":\"新安二路\",\"distance\":350,\"lat\":22.56,\"lng\":113.89}",
                CommWorkstationNearbyDetail.class);
    }

    @Test
    public void libraries() throws Exception {
        listAndMap(LibraryNearActivity.class, "client/library/doFind.do",
                "{\"id\":\"L9\",\"name\":\"宝安图书馆\",\"address\":\"创业路\",\"jl\":1200,\"lat\":22.56,\"lng\":113.89}",
                LibNearbyDetail.class);
    }

    @Test
    public void socialInsuranceTerminals() throws Exception {
        listAndMap(TerminalNearActivity.class, "client/nearby/socialInsuranceTerminal/doFindSocialInsuranceTerminal.do",
                "{\"id\":3,\"name\":\"社保终端\",\"address\":\"宝安中心\",\"distance\":80,\"lat\":22.56,\"lng\":113.89}",
                TerminalNearbyDetail.class);
    }

    @Test
    public void freeWifi() throws Exception {
        listAndMap(WifiNearActivity.class, "client/placemark/doList.do",
                "{\"id\":5,\"name\":\"i-Baoan\",\"address\":\"宝安中心\",\"jl\":50,\"lat\":22.56,\"lng\":113.89}",
                WifiNearbyDetail.class);
    }

    @Test
    public void publicBicycles() throws Exception {
        listAndMap(BicycleNearActivity.class, "client/bicycle/doFind.do",
                "{\"id\":2,\"bname\":\"西乡站\",\"jl\":300,\"lat\":22.56,\"lng\":113.89}",
                BicycleNearbyDetail.class);
    }

    @Test
    public void libraryTypeChosenAfterPagingStartsAtPageOneAndKeepsItsType() throws Exception {
        String lib = "{\"id\":\"L1\",\"name\":\"书屋\",\"jl\":10,\"lat\":22.56,\"lng\":113.89}";
        // Ten items per reply make every page look full, so each onLoadMore call has a further
        // page to request.
        String full = page(lib, lib, lib, lib, lib, lib, lib, lib, lib, lib);
        backend.json(full).json(full).json(full).json(full);
        LibraryNearActivity screen = Robolectric.buildActivity(LibraryNearActivity.class).setup().get();
        // Discards the initial page-1 list request so that the next take() returns the load-more
        // request.
        backend.take();
        assertTrue(Backend.idleUntil(() -> rows(screen).getAdapter() != null));
        // Calls the fragment's load-more hook directly instead of scrolling the list.
        screen.listFragment.onLoadMore();
        assertTrue(backend.take().getPath().contains("page=2"));

        ListView types = screen.libraryView.findViewById(R.id.listView);
        // Row 1 of the type list selects one library type. The next request must restart at page=1
        // with type=2 instead of going on to page 3, and the load-more after it must send type=2
        // with page=2.
        types.getAdapter().getView(1, null, types).performClick(); // 自助图书馆
        String first = backend.take().getPath();
        assertTrue(first, first.contains("type=2") && first.contains("page=1"));
        screen.listFragment.onLoadMore();
        String next = backend.take().getPath();
        assertTrue(next, next.contains("type=2") && next.contains("page=2"));
    }

    @Test
    public void aFailedNextPageOfLibrariesIsAskedForAgain() throws Exception {
        String lib = "{\"id\":\"L1\",\"name\":\"书屋\",\"jl\":10,\"lat\":22.56,\"lng\":113.89}";
        // Page 1 is full, the first page-2 request gets a 500, and the retry gets a single item.
        backend.json(page(lib, lib, lib, lib, lib, lib, lib, lib, lib, lib)).status(500, "").json(page(lib));
        LibraryNearActivity screen = Robolectric.buildActivity(LibraryNearActivity.class).setup().get();
        backend.take();
        assertTrue(Backend.idleUntil(() -> rows(screen).getAdapter() != null));
        screen.listFragment.onLoadMore();
        assertTrue(backend.take().getPath().contains("page=2"));
        assertTrue(Backend.idleUntil(() -> screen.findViewById(R.id.request_failure_layout).getVisibility() == View.VISIBLE));

        // A second load-more sends page=2 again, so the failure must not have moved the page
        // counter forward.
        screen.listFragment.onLoadMore();
        String again = backend.take().getPath();
        assertTrue(again, again.contains("page=2"));
    }

    @Test
    public void allLibrariesChosenAfterATypeAlsoReloadTheMap() throws Exception {
        String lib = "{\"id\":\"L1\",\"name\":\"书屋\",\"jl\":10,\"lat\":22.56,\"lng\":113.89}";
        // Five replies: the initial list, the type-2 list, the type-2 map, the list after 全部 is
        // chosen, and the map after that.
        backend.json(page(lib)).json(page(lib)).json(page(lib)).json(page(lib)).json(page(lib));
        LibraryNearActivity screen = Robolectric.buildActivity(LibraryNearActivity.class).setup().get();
        ListView types = screen.libraryView.findViewById(R.id.listView);
        types.getAdapter().getView(1, null, types).performClick(); // 自助图书馆
        // The first button press opens the map under type 2, which is the third request. The
        // second press goes back to the list.
        screen.findViewById(R.id.edu_right_image_btn).performClick();
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 3));
        screen.findViewById(R.id.edu_right_image_btn).performClick();
        // Row 0 clears the type filter. Opening the map again must send a fifth request without
        // type=2 and from page 1, rather than reuse the type-2 cards.
        types.getAdapter().getView(0, null, types).performClick(); // 全部
        screen.findViewById(R.id.edu_right_image_btn).performClick();
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 5));
        // Skips the four earlier requests so that the next take() returns the fifth one, the map
        // load after 全部.
        for (int i = 0; i < 4; i++) {
            backend.take();
        }
        String map = backend.take().getPath();
        assertTrue(map, map.contains("page=1") && !map.contains("type=2"));
    }

    @Test
    public void aPlacePickedInTheSearchReloadsTheListAroundIt() throws Exception {
        String station = "{\"id\":7,\"name\":\"新安工作站\",\"lat\":22.56,\"lng\":113.89}";
        backend.json(page(station)).json(page(station));
        CommWorkstationNearActivity screen = Robolectric.buildActivity(CommWorkstationNearActivity.class).setup().get();
        backend.take();

        screen.findViewById(R.id.searchBtn).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        // The search screen is started with a title extra naming the workstation search.
        assertEquals("社区工作站查询", search.getStringExtra("title"));
        // RESULT_OK with a title and coordinates replaces the location. The next request uses
        // lat=22.53 and lng=113.91 from page 1, and the header shows the chosen title.
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("title", "宝安中心").putExtra("lat", 22.53).putExtra("lng", 113.91));
        String path = backend.take().getPath();
        assertTrue(path, path.contains("lat=22.53") && path.contains("lng=113.91") && path.contains("page=1"));
        assertEquals("宝安中心", ((TextView) screen.findViewById(R.id.cur_posion)).getText().toString());

        screen.findViewById(R.id.searchTxt).performClick();
        // A cancelled search with no data intent only produces the 定位失败 toast.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFixAtZeroAsksToLocateAgainAndSendsNothing() {
        // A zero location counts as no location: the screen shows the retry toast and the server's
        // request count stays 0.
        System.setProperty("location.lat", "0");
        System.setProperty("location.lng", "0");
        Robolectric.buildActivity(BicycleNearActivity.class).setup();
        assertTrue(Backend.idleUntil(() -> "定位失败，请重试!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, backend.server.getRequestCount());
    }
}
