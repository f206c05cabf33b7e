/*
 * Robolectric tests cover the venue hub, the public training list, detail and enrolment form, and
 * the user's own sign-ups with cancel and paging. `setUp` logs in user u1, which the sign-up
 * requests are expected to carry as uid=u1. `shows` checks layout: the content must lie below the
 * title bar and still start inside the window. The list screens wrap their `ListView` in a
 * pull-to-refresh widget that puts a row ahead of the data, so the first item is read at position
 * 1 and empty lists are checked on the wrapped adapter.
 */
package com.lanlelio.activity.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VenueHubTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"userId\":\"u1\"}", RstMstUserInfo.class));
    }

    /** The content is laid out with a height under the title bar, which keeps a bar's height. */
    static void shows(View bar, View content) {
        // `getLocationInWindow` fills [x, y], and only y is compared. For example, a bar at y=0
        // with height 48 needs content y ≥ 48 and below the root view's height. The message gives
        // the bar height and content y if it fails.
        int[] barAt = new int[2], at = new int[2];
        bar.getLocationInWindow(barAt);
        content.getLocationInWindow(at);
        assertTrue(bar.getHeight() + " " + at[1], content.getHeight() > 0 && at[1] >= barAt[1] + bar.getHeight()
                && at[1] < bar.getRootView().getHeight());
    }

    @Test
    public void hubCachesVenueTypesAndOpensEachSection() throws Exception {
        // The type list is expected in the prefs under venueTypeList, which is where the activity
        // notices screen reads its tabs from.
        backend.json("{\"data\":[{\"typeNo\":\"1\",\"typeName\":\"讲座\"}]}");
        VenueHome hub = Robolectric.buildActivity(VenueHome.class).setup().get();
        assertTrue(backend.take().getPath().contains("api/app/typelist.html"));
        assertTrue(Backend.idleUntil(() -> UserManager.getInstance().prefs.getString("venueTypeList").contains("讲座")));
        shows(hub.findViewById(R.id.back), hub.findViewById(R.id.venue_ydgl));

        // The arrays run in parallel: tile i must start screens[i]. Each check consumes the
        // started intent, so the next one sees only the next tap.
        int[] tiles = {R.id.venue_hdzx, R.id.venue_hdsp, R.id.venue_cgkf, R.id.venue_zstsg, R.id.venue_hdbm};
        Class<?>[] screens = {VenueNews.class, VenueVideo.class, VenueVenueReservation.class, VenueLibraryHome.class, VenueActListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        // For this user the ydgl tile starts nothing and shows the managers-only toast.
        hub.findViewById(R.id.venue_ydgl).performClick();
        assertEquals("对不起，本功能仅限场馆管理员使用！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publicTrainingListDetailAndRegistration() throws Exception {
        backend.json("{\"data\":[{\"id\":\"8\",\"title\":\"少儿游泳班\",\"surplus\":5}],\"pageCount\":\"1\"}");
        VenueCommonwealSingUp list = Robolectric.buildActivity(VenueCommonwealSingUp.class).setup().get();
        String path = backend.take().getPath();
        // The list request is expected to carry act=trainlist and l=30.
        assertTrue(path, path.contains("act=trainlist") && path.contains("l=30"));
        ListView rows = ((UIPullToRefreshListView) list.findViewById(R.id.venue_listview)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1));
        // Position 1 is the single training, after the leading row, and it passes its id as
        // RtsCommId.
        rows.getAdapter().getView(1, null, rows).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals("8", detailIntent.getStringExtra("RtsCommId"));

        // The timeend is far ahead and five places remain.
        backend.json("{\"id\":\"8\",\"title\":\"少儿游泳班\",\"tname\":\"游泳\",\"surplus\":5,\"timeend\":\"2099-01-01 10:00\"}");
        VenueCommonwealSingUpDetail detail = Robolectric.buildActivity(VenueCommonwealSingUpDetail.class, detailIntent).setup().get();
        assertTrue(backend.take().getPath().contains("act=traininfo"));
        TextView title = (TextView) detail.findViewById(R.id.tv_venue_title);
        assertTrue(Backend.idleUntil(() -> "少儿游泳班".equals(title.getText().toString())));
        detail.findViewById(R.id.tv_venue_detail_join).performClick();
        // Join opens a dialog, and its call button starts the enrolment form.
        ShadowDialog.getLatestDialog().findViewById(R.id.call_btn).performClick();
        Intent formIntent = shadowOf(detail).getNextStartedActivity();

        VenueCommonRegistration form = Robolectric.buildActivity(VenueCommonRegistration.class, formIntent).setup().get();
        shows(form.findViewById(R.id.back), form.findViewById(R.id.vennu_realname));
        // Submitting the empty form stops at the first check, the child's name.
        form.findViewById(R.id.ui_title_right).performClick();
        assertEquals("请填写孩子姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.vennu_realname)).setText("小明");
        ((TextView) form.findViewById(R.id.data_txt)).setText("2015-06-01");
        ((TextView) form.findViewById(R.id.cid_txt)).setText("身份证");
        ((EditText) form.findViewById(R.id.vennu_cid)).setText("440306201506011234");
        ((EditText) form.findViewById(R.id.vennu_parentname)).setText("张三");
        ((TextView) form.findViewById(R.id.proviceTxt)).setText("广东省-深圳市");
        ((EditText) form.findViewById(R.id.vennu_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.detailEd)).setText("宝安大道1号");
        // The enrol answer is a bare JSON string.
        backend.json("\"ok\"");
        form.findViewById(R.id.ui_title_right).performClick();
        okhttp3.mockwebserver.RecordedRequest enrol = backend.take();
        // The enrol path carries the training id 8 taken from the detail intent, and the form
        // fields go in the request body.
        assertTrue(enrol.getPath(), enrol.getPath().contains("act=gotoenroll") && enrol.getPath().contains("&id=8"));
        String body = enrol.getBody().readUtf8();
        assertTrue(body, body.contains("\"certificates\":\"1\"") && body.contains("\"identity\":\"440306201506011234\""));
        assertTrue(Backend.idleUntil(() -> "报名成功！".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void mySignUpsListAndCancel() throws Exception {
        // One sign-up whose check is "1" shows a cancel control.
        backend.json("{\"data\":[{\"id\":\"31\",\"ttname\":\"少儿游泳班\",\"check\":\"1\"}]}");
        MyVenueActSingUp screen = Robolectric.buildActivity(MyVenueActSingUp.class).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("act=mytrain") && path.contains("uid=u1"));
        ListView rows = ((UIPullToRefreshListView) screen.findViewById(R.id.venue_listview)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1));
        // The cancel answer is the bare number 1. The row is then removed, so the wrapped adapter,
        // which excludes the leading row, reaches 0.
        backend.json("1");
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.cancle).performClick();
        path = backend.take().getPath();
        assertTrue(path, path.contains("act=deltrain") && path.contains("id=31"));
        assertTrue(Backend.idleUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 0));
    }

    @Test
    public void publicTrainingListPagesUntilItsLastPage() throws Exception {
        // Both answers say pageCount 2, so after page 2 the list is on its last page.
        backend.json("{\"data\":[{\"id\":\"8\",\"title\":\"少儿游泳班\"}],\"pageCount\":\"2\"}")
                .json("{\"data\":[{\"id\":\"9\",\"title\":\"成人羽毛球班\"}],\"pageCount\":\"2\"}");
        VenueCommonwealSingUp list = Robolectric.buildActivity(VenueCommonwealSingUp.class).setup().get();
        backend.take();
        ListView rows = ((UIPullToRefreshListView) list.findViewById(R.id.venue_listview)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null));
        list.onLastItemVisible();
        assertTrue(backend.take().getPath().contains("p=2"));
        assertTrue(Backend.idleUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2));
        // At the last page, reaching the end sends nothing more: the server has seen only the two
        // page requests.
        list.onLastItemVisible();
        assertEquals(2, backend.server.getRequestCount());
    }

    @Test
    public void mySignUpsLoadTheNextPageAtTheEnd() throws Exception {
        // Ten sign-ups with ids 40 to 49 fill the first page. That page is expected as p=1, and
        // the end of the list is expected to ask for p=2.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":\"" + (40 + i) + "\",\"check\":\"0\"}");
        }
        backend.json("{\"data\":[" + page + "]}");
        MyVenueActSingUp screen = Robolectric.buildActivity(MyVenueActSingUp.class).setup().get();
        assertTrue(backend.take().getPath().contains("p=1"));
        ListView rows = ((UIPullToRefreshListView) screen.findViewById(R.id.venue_listview)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 10));
        ((MyActFragment) screen.getSupportFragmentManager().getFragments().get(0)).onLastItemVisible();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("act=mytrain") && path.contains("p=2"));
    }
}
