/*
 * Drives the organisation query screen and its detail screen against a local backend that answers
 * with queued JSON, and checks both the URL each screen requests and what it then shows. setUp
 * pins the location through system properties, and tearDown clears them after every test. The
 * first test goes from the list to the detail screen. The other two tap the title's right button
 * to switch to the map, and check the card pager it fills.
 */
package com.lanlelio.activity.wkxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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

@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        // The list request is later expected to carry lng=113.88, so the screen's position comes
        // from these properties rather than from a real location.
        System.setProperty("location.lat", "22.55");
        System.setProperty("location.lng", "113.88");
    }

    @After
    public void tearDown() {
        // Clearing both properties keeps the pinned position from reaching later tests that run in
        // the same JVM.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    @Test
    public void organisationsNearbyListThenDetail() throws Exception {
        // One organisation with id "3". The adapter is later expected to report more than one row
        // for it, so this entry sits at position 1, and that is the position clicked below.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":\"3\",\"name\":\"宝安职业培训学校\",\"address\":\"新安街道\",\"distance\":\"1.2km\"}]}}");
        OrganizationQuery query = Robolectric.buildActivity(OrganizationQuery.class).setup().get();
        // take() hands back the request the screen sent. Checking its path confirms both the list
        // endpoint and that the longitude from setUp was used.
        String path = backend.take().getPath();
        assertTrue(path, path.contains("training/doFindOrgList.do") && path.contains("lng=113.88"));
        ListView list = ((UIPullToRefreshListView) query.findViewById(R.id.org_query_listview)).getRefreshableView();
        // The list fills asynchronously, so the test idles until rows appear instead of asserting
        // at once.
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        shadowOf(list).performItemClick(1);
        // The click only records the intent the screen tried to start. That same intent launches
        // the detail activity, so its orgId extra reaches it unchanged.
        Intent detailIntent = shadowOf(query).getNextStartedActivity();
        assertEquals("3", detailIntent.getStringExtra("orgId"));

        backend.json("{\"code\":\"200\",\"data\":{\"id\":\"3\",\"name\":\"宝安职业培训学校\",\"tel\":\"0755-1234\",\"description\":\"职业技能培训\",\"trainingAptitude\":\"一级\",\"projects\":\"电工\"}}");
        OrganizationDetailActivity detail = Robolectric.buildActivity(OrganizationDetailActivity.class, detailIntent).setup().get();
        path = backend.take().getPath();
        // The detail request must name id 3, which came from the intent extra.
        assertTrue(path, path.contains("training/doFindOrgDetail.do") && path.contains("3"));
        TextView name = (TextView) detail.findViewById(R.id.tv_org_name);
        assertTrue(Backend.idleUntil(() -> "宝安职业培训学校".equals(name.getText().toString())));
        // The detail screen's pager is expected to hold exactly two pages for this answer.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void organisationsOnTheMapShowACardEach() throws Exception {
        // The first, empty answer is used by the list load during setup(). The second serves the
        // map request that the title button triggers.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}")
                .json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":\"3\",\"name\":\"宝安职业培训学校\",\"lat\":22.56,\"lng\":113.89}]}}");
        OrganizationQuery query = Robolectric.buildActivity(OrganizationQuery.class).setup().get();
        // Takes the setup request off the queue, so the next take() returns the map request.
        backend.take();
        query.findViewById(R.id.ui_title_right).performClick();
        // The click sends its request asynchronously, so the test waits until the server has
        // counted two requests before taking the second.
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 2));
        assertTrue(backend.take().getPath().contains("training/doFindOrgList.do"));
        ViewPager pager = (ViewPager) query.findViewById(R.id.pager);
        // One organisation with coordinates is expected to produce exactly one card.
        assertTrue(Backend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
    }

    @Test
    public void aMapSearchAfterAnAnswerWithoutAListShowsTheFoundOrganisations() throws Exception {
        // Three answers in order: an empty list for setup, a null pageData for the map request,
        // then one organisation for the search that follows.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}")
                .json("{\"code\":\"200\",\"data\":{\"pageData\":null}}")
                .json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":\"3\",\"name\":\"宝安职业培训学校\",\"lat\":22.56,\"lng\":113.89}]}}");
        OrganizationQuery query = Robolectric.buildActivity(OrganizationQuery.class).setup().get();
        backend.take();
        query.findViewById(R.id.ui_title_right).performClick();
        // A null pageData is expected to end in this toast rather than in cards.
        assertTrue(Backend.idleUntil(() -> "未查询到相应数据！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        backend.take();
        query.findViewById(R.id.searchBtn).performClick();
        Intent search = shadowOf(query).getNextStartedActivity();
        // Stands in for the search screen returning a place. The next request must carry
        // lng=113.9, so the map search uses the returned coordinates, not the ones from setUp.
        shadowOf(query).receiveResult(search, android.app.Activity.RESULT_OK,
                new Intent().putExtra("title", "新安").putExtra("lat", 22.57).putExtra("lng", 113.9));
        assertTrue(backend.take().getPath().contains("lng=113.9"));
        ViewPager pager = (ViewPager) query.findViewById(R.id.pager);
        assertTrue(Backend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
    }
}
