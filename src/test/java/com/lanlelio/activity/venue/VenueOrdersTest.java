/*
 * Exercises the venue booking flow under Robolectric: picking hours on the day-by-day selector,
 * booking them from the venue details, listing, expanding, cancelling and deleting the user's
 * orders, and the administrator's check of an order by typed or scanned code. Each step queues the
 * backend's JSON answers in the order the screen will ask, triggers the screen, then checks the
 * recorded request path and polls until the reply shows in views or toasts. setUp gives every test
 * a logged-in user with a token and user id.
 */
package com.lanlelio.activity.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VenueOrdersTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"userId\":\"u1\"}", RstMstUserInfo.class));
    }

    @Test
    public void pickingAnHourReturnsItAsSelectedOrder() throws Exception {
        // Builds fourteen charge strings, two per day for days 1 to 7, each of four
        // comma-separated numbers with the day second; day 2, for instance, gives "1,2,22,30" and
        // "2,2,23,30". The separating comma is added only once the builder holds text, so none
        // comes before the first entry.
        StringBuilder charges = new StringBuilder();
        for (int day = 1; day <= 7; day++) {
            charges.append(charges.length() == 0 ? "" : ",").append("\"1,").append(day).append(",22,30\",\"2,").append(day).append(",23,30\"");
        }
        // The first answer (no used hours) goes to doFindUsedInfo, the second, one arena with id
        // 5, to the charge request.
        backend.json("{\"code\":\"200\",\"data\":[]}")
                .json("{\"code\":\"200\",\"data\":[{\"arena\":{\"id\":5,\"name\":\"1号场\"},\"charge\":[" + charges + "]}]}");
        Intent start = new Intent().putExtra("venueId", "9");
        ActivityController<VenueVenueOrderSelect> controller = Robolectric.buildActivity(VenueVenueOrderSelect.class, start).setup();
        VenueVenueOrderSelect screen = controller.get();
        assertTrue(backend.take().getPath().contains("arena/doFindUsedInfo.do"));
        // The charge request goes out only after the first reply is handled, so the test waits for
        // the second request before taking it.
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 2));
        assertTrue(backend.take().getPath().contains("venueId=9"));
        // Seven day pages are expected; index 1 is the second day, whose list view exists only
        // once that fragment has built its views.
        assertTrue(Backend.idleUntil(() -> screen.dayFragments.size() == 7
                && ((VenueSelectTimeFragment) screen.dayFragments.get(1)).timeListView != null));

        VenueSelectTimeFragment tomorrow = (VenueSelectTimeFragment) screen.dayFragments.get(1);
        // That day gets its two charge entries, one per string built for it.
        assertEquals(2, tomorrow.timeListView.getAdapter().getCount());
        shadowOf(tomorrow.timeListView).performItemClick(0);
        screen.onBackPressed();
        // Back press hands the picks back as the result; one tapped entry gives one Order carrying
        // hour 22 and the arena id 5 taken from the reply's arena object.
        ArrayList<Order> picked = (ArrayList<Order>) shadowOf(screen).getResultIntent().getSerializableExtra("selectVenue");
        assertEquals(1, picked.size());
        assertEquals(22, picked.get(0).getTime());
        assertEquals(5, picked.get(0).getVenneId());
    }

    @Test
    public void venueDetailsBookTheChosenHours() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"id\":9,\"name\":\"体育馆\",\"address\":\"宝安大道1号\"}}");
        VenueVenueDetails details = Robolectric.buildActivity(VenueVenueDetails.class,
                new Intent().putExtra("venueId", "9")).setup().get();
        assertTrue(backend.take().getPath().contains("venue/doFindById.do"));
        TextView title = (TextView) details.findViewById(R.id.tv_title);
        assertTrue(Backend.idleUntil(() -> "体育馆".equals(title.getText().toString())));

        // With no hours chosen yet the action button opens the selector for a result, passing the
        // venue id on.
        details.findViewById(R.id.btn_action).performClick();
        Intent select = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals("9", select.getStringExtra("venueId"));
        Order order = new Order();
        order.setVenneId(5);
        order.setData(1);
        order.setTime(22);
        order.setPrice("30");
        ArrayList<Order> chosen = new ArrayList<Order>();
        chosen.add(order);
        // Feeding a chosen hour back as the selector's result switches the same button to booking.
        shadowOf(details).receiveResult(select, 0, new Intent().putExtra("selectVenue", chosen));

        backend.json("{\"code\":\"200\",\"data\":\"ok\"}");
        details.findViewById(R.id.btn_action).performClick();
        String path = backend.take().getPath();
        // The order is posted comma-joined and URL-encoded (%2C is a comma): it must start with
        // the arena id 5 and end with hour 22 and price 30.
        assertTrue(path, path.contains("orders/doSaveOrders.do") && path.contains("orders=5%2C") && path.contains("%2C22%2C30"));
        assertTrue(Backend.idleUntil(() -> "预订成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the success toast the screen opens the user's order list.
        assertEquals(VenueMyOrders.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myOrdersExpandAndDelete() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":[{\"orderId\":\"77\",\"orderNo\":\"NO77\",\"orderStatus\":1,\"name\":\"体育馆\",\"pwd\":\"123456\"}]}");
        VenueMyOrders screen = Robolectric.buildActivity(VenueMyOrders.class).setup().get();
        assertTrue(backend.take().getPath().contains("orders/doFindMyOrders.do"));
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null));
        android.view.View card = list.getAdapter().getView(0, null, list);
        assertEquals("NO77", ((TextView) card.findViewById(R.id.order_id)).getText().toString());

        // On a collapsed card the delete button first loads the order's hour lines rather than
        // deleting; this answer fills the card's inner list with one line.
        backend.json("{\"code\":\"200\",\"data\":[{\"id\":\"d1\",\"orderId\":\"77\",\"bookingDate\":\"2026-12-17\",\"stauts\":0}]}");
        card.findViewById(R.id.delete).performClick();
        assertTrue(backend.take().getPath().contains("orderId=77"));
        ListView details = (ListView) card.findViewById(R.id.lv_orders);
        assertTrue(Backend.idleUntil(() -> details.getAdapter() != null && details.getAdapter().getCount() == 1));

        // A 500 code must leave the order in the list and show the failure toast.
        backend.json("{\"code\":\"500\",\"data\":\"\"}");
        card.findViewById(R.id.delete).performClick();
        backend.take();
        assertTrue(Backend.idleUntil(() -> "删除订单失败！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, list.getAdapter().getCount());

        backend.json("{\"code\":\"200\",\"data\":\"\"}");
        card.findViewById(R.id.delete).performClick();
        String path = backend.take().getPath();
        // With no hour line ticked, idsstr carries only the order id 77, sent with status=0.
        assertTrue(path, path.contains("orders/updateStatus.do") && path.contains("idsstr=77") && path.contains("status=0"));
        assertTrue(Backend.idleUntil(() -> "删除订单成功！".equals(ShadowToast.getTextOfLatestToast())));
        // A success reply removes the order from the list, leaving none.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void cancellingTickedHoursSendsTheirIdsJoined() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":[{\"orderId\":\"77\",\"orderNo\":\"NO77\",\"orderStatus\":4,\"pwd\":\"123456\"}]}");
        VenueMyOrders screen = Robolectric.buildActivity(VenueMyOrders.class).setup().get();
        backend.take();
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null));
        // populateItems lays out the rows, so the card used below is the list's own child view and
        // its ticks are the ones the screen keeps.
        shadowOf(list).populateItems();
        View card = list.getChildAt(0);

        backend.json("{\"code\":\"200\",\"data\":[{\"id\":\"d1\",\"stauts\":0},{\"id\":\"d2\",\"stauts\":0}]}");
        card.findViewById(R.id.delete).performClick();
        backend.take();
        ListView hours = (ListView) card.findViewById(R.id.lv_orders);
        assertTrue(Backend.idleUntil(() -> hours.getAdapter() != null));
        shadowOf(hours).populateItems();
        // Ticks the first hour line, d1, and leaves d2 unticked.
        shadowOf(hours).performItemClick(0);

        backend.json("{\"code\":\"200\",\"data\":\"\"}");
        card.findViewById(R.id.delete).performClick();
        String path = URLDecoder.decode(backend.take().getPath(), "UTF-8");
        // The decoded idsstr must be the order id then the ticked line id, joined by a semicolon:
        // 77;d1, with d2 absent. The trailing group lets other parameters follow.
        assertTrue(path, path.matches(".*idsstr=77;d1(&.*)?"));
    }

    /** The second order opens by its cancel button, then by its expand title. */
    @Test
    public void ticksInOneOrderCancelNothingOfAnotherOpenedAfterIt() throws Exception {
        // The whole run is done twice, the second order being opened by its delete button in the
        // first pass and by its expand title in the second.
        for (int opener : new int[] {R.id.delete, R.id.expand}) {
            backend.json("{\"code\":\"200\",\"data\":[{\"orderId\":\"77\",\"orderStatus\":4},{\"orderId\":\"78\",\"orderStatus\":4}]}");
            VenueMyOrders screen = Robolectric.buildActivity(VenueMyOrders.class).setup().get();
            backend.take();
            ListView list = (ListView) screen.findViewById(R.id.lv_list);
            assertTrue(Backend.idleUntil(() -> list.getAdapter() != null));
            View card = null;
            // Order 0 ticks its line at index 1 (0b) and order 1 its line at index 0 (1a), so any
            // leak of the first order's tick would show in the second's request.
            for (int order = 0; order < 2; order++) {
                card = list.getAdapter().getView(order, null, list);
                backend.json("{\"code\":\"200\",\"data\":[{\"id\":\"" + order + "a\"},{\"id\":\"" + order + "b\"}]}");
                card.findViewById(order == 0 ? R.id.delete : opener).performClick();
                backend.take();
                ListView hours = (ListView) card.findViewById(R.id.lv_orders);
                assertTrue(Backend.idleUntil(() -> hours.getAdapter() != null));
                shadowOf(hours).populateItems();
                shadowOf(hours).performItemClick(1 - order);
            }
            backend.json("{\"code\":\"200\",\"data\":\"\"}");
            // card now holds the second order (78), so this cancel must send only its own tick.
            card.findViewById(R.id.delete).performClick();
            String path = URLDecoder.decode(backend.take().getPath(), "UTF-8");
            assertTrue(path, path.matches(".*idsstr=78;1a(&.*)?"));
        }
    }

    /** The order code typed box by box is looked up once, at its sixth digit. */
    @Test
    public void adminChecksAnOrderByItsTypedCode() throws Exception {
        // The answer's data is null; only the request the typed code triggers is checked.
        backend.json("{\"code\":\"200\",\"data\":null}");
        View box = Robolectric.buildActivity(VenueVenueOrderManager.class).setup().get().findViewById(R.id.sp_et_showpass);
        // The loop re-reads the focused box for each digit, so typing a digit must move focus on
        // to the next box.
        box.findViewById(R.id.pwd_one).requestFocus();
        for (char digit : "402913".toCharArray()) {
            ((EditText) box.findFocus()).setText(String.valueOf(digit));
        }
        assertTrue(backend.take().getPath().contains("pwd=402913"));
    }

    @Test
    public void adminChecksAnOrderByItsScannedCode() throws Exception {
        VenueVenueOrderManager manager = Robolectric.buildActivity(VenueVenueOrderManager.class).setup().get();
        // Scanning starts an activity for a result; its intent is needed to feed the scanned code
        // back.
        manager.findViewById(R.id.scancode).performClick();
        Intent scan = shadowOf(manager).getNextStartedActivityForResult().intent;
        // Two answers in call order: the order found by its code, then that order's lines looked
        // up by orderId.
        backend.json("{\"code\":\"200\",\"data\":{\"orderId\":\"77\",\"orderNo\":\"NO77\",\"name\":\"体育馆\"}}")
                .json("{\"code\":\"200\",\"data\":[{\"id\":\"d1\",\"name\":\"1号场\",\"stauts\":0}]}");
        // The scanned code arrives in the result extra named "result" and is sent as pwd.
        shadowOf(manager).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "123456"));
        assertTrue(backend.take().getPath().contains("pwd=123456"));
        TextView orderNo = (TextView) manager.findViewById(R.id.order_id);
        assertTrue(Backend.idleUntil(() -> "NO77".equals(orderNo.getText().toString())));
        assertTrue(backend.take().getPath().contains("orderId=77"));
        ListView rows = (ListView) manager.findViewById(R.id.lv_orders);
        assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));

        backend.json("{\"code\":\"200\",\"data\":\"\"}");
        // Tapping a line's state view must mark that line, sending its id d1 with status=1.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_venue_state).performClick();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("orders/doUpdateOrdersDetail.do") && path.contains("id=d1") && path.contains("status=1"));
    }

    @Test
    public void aSecondScannedCodeShowsItsOwnOrderLines() {
        VenueVenueOrderManager manager = Robolectric.buildActivity(VenueVenueOrderManager.class).setup().get();
        ListView rows = (ListView) manager.findViewById(R.id.lv_orders);
        // The first scan's order has one line and the second's two; the loop expects a count of
        // exactly n, so the second scan's lines must replace the first's rather than add to them
        // (1 + 2 would give 3).
        String[] lines = {"{\"id\":\"d1\"}", "{\"id\":\"d2\"},{\"id\":\"d3\"}"};
        for (int n = 1; n <= 2; n++) {
            manager.findViewById(R.id.scancode).performClick();
            backend.json("{\"code\":\"200\",\"data\":{\"orderId\":\"7" + n + "\",\"orderNo\":\"NO7" + n + "\"}}")
                    .json("{\"code\":\"200\",\"data\":[" + lines[n - 1] + "]}");
            shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("result", "12345" + n));
            // The lambda needs an effectively final copy, since n changes each pass.
            final int count = n;
            assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count));
        }
    }
}
