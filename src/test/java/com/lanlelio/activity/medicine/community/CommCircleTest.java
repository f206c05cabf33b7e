/*
 * Robolectric tests of the community centre list, its subscription and cancellation, and its map
 * pager, against the Backend rule's mock server. setUp sets the location.lat and location.lng
 * system properties and a logged-in user, whose values the list request must carry, and tearDown
 * clears the properties again. openList queues one page of centres, builds the list, checks its
 * first request and waits for a data row; row then draws a row by its data index. Subscribing
 * passes through the agreement screen to CategoryActivity, which reads its choices from the
 * "category" preference.
 */
package com.lanlelio.activity.medicine.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.medicine.community.view.CategoryActivity;
import com.lanlelio.activity.medicine.community.view.CommCircleActivity;
import com.lanlelio.activity.medicine.community.view.CommServiceAgreementActivity;
import com.lanlelio.activity.volunteer.VolunteerRegistResult;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CommCircleTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        System.setProperty("location.lat", "22.54");
        System.setProperty("location.lng", "114.05");
        MyApplication.setUserInfo(JSON.parseObject("{\"name\":\"zhang\",\"loginPhone\":\"13800000000\"}", RstMstUserInfo.class));
    }

    @After
    public void tearDown() {
        // Cleared so that later tests start without a fixed location.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    /** Row i of the centre list, drawn by its adapter. */
    static View row(CommCircleActivity activity, int i) {
        // Header rows come first in the adapter, so i is offset by the header count to reach data
        // row i.
        ListView list = ((UIPullToRefreshListView) activity.findViewById(R.id.med_commquery_listview)).getRefreshableView();
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private CommCircleActivity openList(String centres) throws Exception {
        // The centres are wrapped as the pageData array of a single page answer.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[" + centres + "]}}");
        CommCircleActivity activity = Robolectric.buildActivity(CommCircleActivity.class).setup().get();
        String path = backend.take().getPath();
        // The first load asks for page 1 at the location set in setUp and names the user.
        assertTrue(path, path.contains("health/doFindHealth.do") && path.contains("page=1")
                && path.contains("lat=22.54") && path.contains("lng=114.05") && path.contains("userName=zhang"));
        ListView list = ((UIPullToRefreshListView) activity.findViewById(R.id.med_commquery_listview)).getRefreshableView();
        // More items than headers plus footers means at least one centre row is drawn.
        assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        return activity;
    }

    @Test
    public void nearbyCentreIsSubscribedThroughTheAgreementAndItsCategories() throws Exception {
        CommCircleActivity activity = openList("{\"id\":7,\"commname\":\"莲花社康\",\"addr\":\"莲花路1号\",\"distanse\":\"300米\"}");
        View row = row(activity, 0);
        assertEquals("莲花社康", ((TextView) row.findViewById(R.id.tv_comm_name)).getText().toString());
        // A centre without subId offers 订阅.
        assertEquals("订阅", ((TextView) row.findViewById(R.id.tv_comm_dingyue)).getText().toString());

        row.findViewById(R.id.tv_comm_dingyue).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommServiceAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        CommServiceAgreementActivity agree = Robolectric.buildActivity(CommServiceAgreementActivity.class, agreement).setup().get();
        agree.findViewById(R.id.tv_agree).performClick();
        Intent categories = shadowOf(agree).getNextStartedActivity();
        // The extra joins a leading A, the centre id 7 and its name with #; the family doctor path
        // sends a B form and the follow screen a C form.
        assertEquals("A#7#莲花社康", categories.getStringExtra("data"));

        // CategoryActivity lists its choices from this preference: itemId 3 at position 0 and
        // itemId 5 at position 1.
        UserManager.getInstance().prefs.putString("category", "{\"data\":[{\"itemId\":\"3\",\"itemName\":\"高血压\"},{\"itemId\":\"5\",\"itemName\":\"糖尿病\"}]}");
        CategoryActivity choose = Robolectric.buildActivity(CategoryActivity.class, categories).setup().get();
        ListView list = (ListView) choose.findViewById(R.id.category_listview);
        choose.findViewById(R.id.right_txt).performClick();
        // With nothing checked, confirming only shows a toast.
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        // Checking position 1 picks itemId 5, which the subscribe request sends as focusIds=5.
        list.getAdapter().getView(1, null, list).findViewById(R.id.category_item).performClick();
        backend.json("{\"code\":\"200\",\"data\":\"\"}");
        choose.findViewById(R.id.right_txt).performClick();
        RecordedRequest subscribe = backend.take();
        String path = subscribe.getPath();
        assertTrue(path, path.contains("health/doSubHealth.do") && path.contains("unitId=7") && path.contains("focusIds=5"));
        assertTrue(Backend.idleUntil(() -> choose.isFinishing()));
        // After subscribing, the category screen finishes and opens VolunteerRegistResult.
        assertEquals(VolunteerRegistResult.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscribedCentreCanBeCancelled() throws Exception {
        // The first centre carries subId and the second does not, so their buttons differ.
        CommCircleActivity activity = openList("{\"id\":7,\"subId\":7,\"subName\":\"莲花社康\",\"commname\":\"莲花社康\"},{\"id\":8,\"commname\":\"福田社康\"}");
        assertEquals("订阅", ((TextView) row(activity, 1).findViewById(R.id.tv_comm_dingyue)).getText().toString());
        View row = row(activity, 0);
        assertEquals("取消订阅", ((TextView) row.findViewById(R.id.tv_comm_dingyue)).getText().toString());
        // The subscribed centre's name also shows in the activity's own tv_comm_name view.
        assertEquals("莲花社康", ((TextView) activity.findViewById(R.id.tv_comm_name)).getText().toString());

        // Two answers: one for the cancel, then an empty page for the list reload that follows it.
        backend.json("{\"code\":\"200\",\"data\":\"\"}").json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}");
        row.findViewById(R.id.tv_comm_dingyue).performClick();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("health/doCancleHealth.do") && path.contains("userName=zhang"));
        assertTrue(Backend.idleUntil(() -> "取消订阅成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The second request is the list being reloaded.
        assertTrue(backend.take().getPath().contains("health/doFindHealth.do"));
    }

    @Test
    public void mapPagesThroughTheCentresAroundTheFix() throws Exception {
        CommCircleActivity activity = openList("{\"id\":7,\"commname\":\"莲花社康\",\"addr\":\"莲花路1号\"}");
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":8,\"commname\":\"福田社康\",\"addr\":\"福华路2号\"}]}}");
        activity.findViewById(R.id.ui_title_right).performClick();
        // A count of 2 means the list load plus the map's own request; the first one was already
        // taken in openList.
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 2));
        String path = backend.take().getPath();
        assertTrue(path, path.contains("health/doFindHealth.do") && path.contains("lat=22.54") && path.contains("userName=zhang"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertTrue(Backend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
        // Runs the pending main-looper work before the page's name view is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("福田社康", ((TextView) pager.findViewById(R.id.name)).getText().toString());
    }
}
