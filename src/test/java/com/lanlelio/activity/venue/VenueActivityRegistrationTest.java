/*
 * Robolectric tests cover the library activity registration form, the public training list and
 * detail seen by a guest, and venue search filtering. Account and user state is set before each
 * screen is built, through `UserManager.getInstance()` and `MyApplication.setUserInfo`, because
 * the screens read it when they send requests or decide where a tap leads. Answers are queued on
 * the `Backend` rule ahead of the request they serve, and each request is read back with `take()`
 * to check its path.
 */
package com.lanlelio.activity.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.reading.RtsVenue;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VenueActivityRegistrationTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void libraryActivityRegistrationNeedsNameAndPhoneThenShowsTheResult() throws Exception {
        // Clearing first leaves exactly one saved account, whose userName R100 is expected in the
        // apply request as rdid.
        UserManager.getInstance().clearAccounts();
        UserManager.getInstance().saveAccount(JSON.parseObject(
                "{\"userName\":\"R100\",\"userPassword\":\"pw\",\"keyStr\":\"8FA662CDE7C48F\"}", RstMstAccount.class));
        RtsVenue venue = JSON.parseObject("{\"itemNo\":\"A1\",\"itemName\":\"读书会\"}", RtsVenue.class);
        // The venue travels as the RtsVenue extra; its itemNo A1 is expected in the apply request.
        VenueActivityRegistration form = Robolectric.buildActivity(VenueActivityRegistration.class,
                new Intent().putExtra("RtsVenue", venue)).setup().get();

        // The checks run in order, name first, then phone, and each failure shows its own toast.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());

        // The answer is queued only once both fields are filled, just before the submit that sends
        // apply.html.
        backend.json("{\"message\":\"报名成功\"}");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        form.findViewById(R.id.btn_submit).performClick();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("api/jsonp/apply.html") && path.contains("itemNo=A1") && path.contains("rdid=R100"));
        // Success finishes the form and starts the result screen with flag set to true. The finish
        // comes after the answer, hence the wait.
        assertTrue(Backend.idleUntil(() -> form.isFinishing()));
        Intent result = shadowOf(form).getNextStartedActivity();
        assertEquals(VenueLibraryReNewResult.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("flag", false));
    }

    @Test
    public void aGuestSeesTheTrainingsAndIsAskedToLogInToJoinOne() throws Exception {
        // Null user info makes the user a guest. The two answers are chained in order: the list
        // page first, then the detail of training c1.
        MyApplication.setUserInfo(null);
        backend.json("{\"data\":[{\"id\":\"c1\",\"title\":\"游泳班\"}],\"pageCount\":\"1\"}")
                .json("{\"id\":\"c1\",\"title\":\"游泳班\",\"surplus\":5,\"timeend\":\"2099-01-01 00:00\"}");
        VenueCommonwealSingUp list = Robolectric.buildActivity(VenueCommonwealSingUp.class).setup().get();
        assertTrue(backend.take().getPath().contains("act=trainlist"));
        // The pull-to-refresh widget wraps the real `ListView`, which `getRefreshableView()`
        // returns.
        ListView rows = ((UIPullToRefreshListView) list.findViewById(R.id.venue_listview)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));

        VenueCommonwealSingUpDetail detail = Robolectric.buildActivity(VenueCommonwealSingUpDetail.class,
                new Intent().putExtra("RtsCommId", "c1")).setup().get();
        assertTrue(backend.take().getPath().contains("act=traininfo"));
        TextView title = detail.findViewById(R.id.tv_venue_title);
        assertTrue(Backend.idleUntil(() -> "游泳班".equals(title.getText().toString())));
        // A guest's join tap starts `LoginActivity`.
        detail.findViewById(R.id.tv_venue_detail_join).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void venueSearchFiltersByName() throws Exception {
        // Two venues are loaded once.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":1,\"name\":\"体育馆\"},{\"id\":2,\"name\":\"游泳馆\"}]}}");
        VenueSerachAcitivity search = Robolectric.buildActivity(VenueSerachAcitivity.class).setup().get();
        assertTrue(backend.take().getPath().contains("venue/doFindVenueList.do"));
        android.widget.ListView list = (android.widget.ListView) search.findViewById(R.id.lv_list);
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        ((EditText) search.findViewById(R.id.et_search)).setText("游泳");
        assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() == 1));
    }
}
