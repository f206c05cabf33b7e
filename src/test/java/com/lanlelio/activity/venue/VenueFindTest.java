/*
 * Robolectric tests cover the venue news list, the venue reservation list with its map screen and
 * distance filter, nearby libraries on a map, and paged class videos. `setUp` puts a fixed
 * location into the system properties location.lat and location.lng and sets a logged-in user
 * before each test. Request paths are expected to carry lat=22.55 from that location. `tearDown`
 * clears both properties so later tests do not inherit them. Each screen is built after its answer
 * is queued, its request is checked with `take()`, and views are read once `Backend.idleUntil`
 * sees the answer applied.
 */
package com.lanlelio.activity.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.LocationMapActivity;
import com.lanlelio.activity.education.EducationalVideosDetailActivity;
import com.lanlelio.activity.news.MoreNewsDetail;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.nearby.RstLibrary;
import com.lanlelio.view.UIPullToRefreshGridView;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VenueFindTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        // The requests are expected to carry this value as lat=22.55.
        System.setProperty("location.lat", "22.55");
        System.setProperty("location.lng", "113.88");
        // A user with token t1 and userId u1 is logged in for every test here.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"userId\":\"u1\"}", RstMstUserInfo.class));
    }

    @After
    public void tearDown() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    @Test
    public void activityNewsListsTheChannelAndOpensAnArticle() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":5,\"title\":\"全民健身日活动\"}]}}");
        // The id extra 41 is expected in the request as channelId=41.
        VenueNews news = Robolectric.buildActivity(VenueNews.class, new Intent().putExtra("id", "41")).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("content/article/doFindArticle.do") && path.contains("channelId=41"));
        ListView list = (ListView) news.findViewById(R.id.lv_list);
        assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() == 1));
        // Row 0 opens `MoreNewsDetail` with the article id 5 as an int detailId.
        shadowOf(list).performItemClick(0);
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(MoreNewsDetail.class.getName(), article.getComponent().getClassName());
        assertEquals(5, article.getIntExtra("detailId", 0));
    }

    @Test
    public void venueSearchLocatesThenListsVenuesAndOpensMapAndDetails() throws Exception {
        // The answer holds one venue, yet the count must exceed 1: a row sits ahead of the venue,
        // so the venue's view is at position 1 and carries venueId "9".
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":9,\"name\":\"体育馆\",\"address\":\"宝安大道1号\"}]}}");
        VenueVenueReservation screen = Robolectric.buildActivity(VenueVenueReservation.class).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("venue/doFindVenueList.do") && path.contains("lat=22.55"));
        ListView list = ((UIPullToRefreshListView) screen.findViewById(R.id.venue_reser_listview)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals("9", details.getStringExtra("venueId"));
        // The right title button starts the map search screen.
        screen.findViewById(R.id.ui_title_right).performClick();
        assertEquals(VenurVenueMapSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The distance filter refetches, so an empty page is queued to answer it.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}");
        ((com.lanlelio.widget.ExpandTabView.ExpandTabView) screen.findViewById(R.id.expandtab_view)).tabButtons.get(2).performClick();
        ListView distances = (ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        distances.getAdapter().getView(1, null, distances).performClick();
        path = backend.take().getPath();
        assertTrue(path, path.contains("minDistance=0.0") && path.contains("maxDistance=2000.0"));
    }

    @Test
    public void venueMapShowsACardPerVenue() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":9,\"name\":\"体育馆\",\"lat\":22.5,\"lng\":113.9}]}}");
        // One venue in the answer gives one pager card.
        VenurVenueMapSearchActivity map = Robolectric.buildActivity(VenurVenueMapSearchActivity.class).setup().get();
        assertTrue(backend.take().getPath().contains("venue/doFindVenueList.do"));
        ViewPager pager = (ViewPager) map.findViewById(R.id.pager);
        assertTrue(Backend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
        map.findViewById(R.id.searchBtn).performClick();
        // The search button starts a screen for a result, passing the title extra.
        assertEquals("场馆查询", shadowOf(map).getNextStartedActivityForResult().intent.getStringExtra("title"));
    }

    @Test
    public void nearbyLibrariesOnTheMapOpenTheLibraryAndItsPlace() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"name\":\"宝安图书馆\",\"address\":\"创业一路\",\"lat\":22.56,\"lng\":113.89}]}}");
        VenueLibraryNearActivity near = Robolectric.buildActivity(VenueLibraryNearActivity.class).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("library/doFind.do") && path.contains("lat=22.55"));
        ViewPager pager = (ViewPager) near.findViewById(R.id.pager);
        assertTrue(Backend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
        // Tapping the first card sends the whole `RstLibrary` as the serializable mLib extra.
        pager.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(near).getNextStartedActivity();
        assertEquals("宝安图书馆", ((RstLibrary) detailIntent.getSerializableExtra("mLib")).getName());

        // The detail shows the name straight from that extra, with no answer queued, and its
        // address row opens `LocationMapActivity`.
        VenueLibraryDetialActivity detail = Robolectric.buildActivity(VenueLibraryDetialActivity.class, detailIntent).setup().get();
        assertEquals("宝安图书馆", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        detail.findViewById(R.id.tv_addr).performClick();
        assertEquals(LocationMapActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedNextPageOfVideosIsAddedOnRetry() throws Exception {
        // maxRowCount 20 with one row per answer leaves more rows to fetch, so reaching the last
        // item asks for the next page. The same text is reused as both the first and the retried
        // page.
        String row = "{\"code\":\"200\",\"data\":{\"maxRowCount\":20,\"pageData\":[{\"title\":\"太极拳入门\",\"corver\":\"\"}]}}";
        backend.json(row);
        VenueVideoActivity videos = Robolectric.buildActivity(VenueVideoActivity.class, new Intent().putExtra("channeId", "20")).setup().get();
        backend.take();
        GridView grid = ((UIPullToRefreshGridView) videos.findViewById(R.id.venue_video_gridview)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));

        // A 500 on page 2 shows the failure area. The retry asks again for page=2, not page 3, and
        // its row is appended, giving a count of 2.
        backend.status(500, "");
        videos.onLastItemVisible();
        backend.take();
        View failure = videos.findViewById(R.id.request_failure_layout);
        assertTrue(Backend.idleUntil(() -> failure.getVisibility() == View.VISIBLE));
        backend.json(row);
        failure.performClick();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("page=2"));
        assertTrue(Backend.idleUntil(() -> grid.getAdapter().getCount() == 2));
    }

    @Test
    public void classVideosPageTheChannelAndOpenAVideo() throws Exception {
        // maxRowCount 1 matches the single row, so the first page is all there is. The path is
        // expected to name the channeId 20.
        backend.json("{\"code\":\"200\",\"data\":{\"maxRowCount\":1,\"pageData\":[{\"title\":\"太极拳入门\",\"corver\":\"\"}]}}");
        VenueVideoActivity videos = Robolectric.buildActivity(VenueVideoActivity.class, new Intent().putExtra("channeId", "20")).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("content/video/doFind.do") && path.contains("20"));
        GridView grid = ((UIPullToRefreshGridView) videos.findViewById(R.id.venue_video_gridview)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
        shadowOf(grid).performItemClick(0);
        assertEquals(EducationalVideosDetailActivity.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());

        // The tabbed video screen has exactly two pages.
        VenueVideo tabs = Robolectric.buildActivity(VenueVideo.class).setup().get();
        assertEquals(2, ((ViewPager) tabs.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
