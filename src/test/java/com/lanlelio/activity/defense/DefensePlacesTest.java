/*
 * Robolectric tests for the shelter map, flood points, phone directory and defence video screens.
 * The location.lat and location.lng system properties give the screens their location fix, and
 * tearDown clears them so no other test sees it. Each test queues a reply, starts one screen,
 * waits for its request and checks the path. The shelter test also hands the intent that a card
 * starts straight to the details screen.
 */
package com.lanlelio.activity.defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.hmbst.HmbstList;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DefensePlacesTest {
    @Rule public Backend backend = new Backend();

    /**
     * One shelter with contact data and coordinates, used as the reply for both the shelter and
     * the flood-point tests.
     */
    static final String PLACES = "{\"code\":\"200\",\"data\":{\"pageData\":[{\"name\":\"新安避险中心\",\"address\":\"新安一路\","
            + "\"contactNumber\":\"0755-1111\",\"contactPerson\":\"陈\",\"street\":\"新安街道\",\"lat\":22.56,\"lng\":113.88}]}}";

    @After
    public void tearDown() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    /** Shelters around the fix show as cards; a card's button opens the shelter's details. */
    @Test
    public void shelterCardOpensItsDetails() throws Exception {
        System.setProperty("location.lat", "22.57");
        System.setProperty("location.lng", "113.87");
        backend.json(PLACES);
        DefenseSafeSplaceActivity map = Robolectric.buildActivity(DefenseSafeSplaceActivity.class).setup().get();
        // The test idles until the server has counted a request before taking it, rather than
        // taking it straight after setup.
        Backend.idleUntil(() -> backend.server.getRequestCount() > 0);
        String path = backend.take().getPath();
        assertTrue(path, path.startsWith("/client/placemark/doList.do?") && path.contains("lat=22.57")
                && path.contains("distance=10000"));
        ViewPager pager = map.findViewById(R.id.pager);
        // The null check lets the condition be polled before the pager has an adapter. There is
        // one card per shelter, so the count is 1.
        assertTrue(Backend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
        pager.getChildAt(0).findViewById(R.id.detail_btn).performClick();
        Intent open = shadowOf(map).getNextStartedActivity();

        DenfenseLocationDetails details = Robolectric.buildActivity(DenfenseLocationDetails.class, open).setup().get();
        assertEquals("新安避险中心", ((TextView) details.findViewById(R.id.location_name_txt)).getText().toString());
        // The phone label is "联系电话: " with a space, followed by the contactNumber field.
        assertEquals("联系电话: 0755-1111", ((TextView) details.findViewById(R.id.location_phone_txt)).getText().toString());
    }

    /** Flood points are asked for around the fix, ten at most. */
    @Test
    public void floodPointsAreAskedAroundTheFix() throws Exception {
        System.setProperty("location.lat", "22.57");
        System.setProperty("location.lng", "113.87");
        backend.json(PLACES);
        Robolectric.buildActivity(DefenseFloodedSplaceActivity.class).setup();
        Backend.idleUntil(() -> backend.server.getRequestCount() > 0);
        String path = backend.take().getPath();
        // limit=10 caps how many flood points are asked for.
        assertTrue(path, path.startsWith("/client/placemark/doList.do?") && path.contains("limit=10"));
    }

    /** A directory category lists its numbers; tapping one asks before calling. */
    @Test
    public void directoryCategoryListsItsNumbers() throws Exception {
        // The directory reply's data is a plain array, not a pageData page.
        backend.json("{\"code\":\"200\",\"data\":[{\"name\":\"区政府\",\"tel\":\"0755-2222\"}]}");
        HmbstList list = Robolectric.buildActivity(HmbstList.class, new Intent().putExtra("name", "政府机构")
                .putExtra("key", "zfjg")).setup().get();
        String path = backend.take().getPath();
        // The key extra becomes the trade parameter of the query.
        assertTrue(path, path.startsWith("/client/yellowbook/doList.do?") && path.contains("trade=zfjg"));
        ListView rows = ((UIPullToRefreshListView) list.findViewById(R.id.hmbst_list)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2));
        // Position 1 is the first entry after the list's extra row. Tapping it shows a dialog
        // rather than placing the call at once.
        rows.performItemClick(null, 1, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Defence videos are the essence videos of channel 19. */
    @Test
    public void defenceVideosComeFromChannel19() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"title\":\"防汛知识\"}]}}");
        DefenseVideos videos = Robolectric.buildActivity(DefenseVideos.class).setup().get();
        String path = backend.take().getPath();
        // Videos come from the video service with channelId=19.
        assertTrue(path, path.startsWith("/client/content/video/doFind.do?") && path.contains("channelId=19"));
        ListView rows = ((UIPullToRefreshListView) videos.findViewById(R.id.edu_essence_video_list)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2));
    }

    @Test
    public void aFailedVideoListShowsTheFailure() throws Exception {
        // The only reply is a 500, so the list request fails.
        backend.status(500, "");
        DefenseVideos videos = Robolectric.buildActivity(DefenseVideos.class).setup().get();
        backend.take();
        // A failed load shows request_failure_layout.
        assertTrue(Backend.idleUntil(() -> videos.findViewById(R.id.request_failure_layout).getVisibility() == View.VISIBLE));
    }
}
