/*
 * Robolectric tests of hospital search and hospital detail. Level and name are chosen on the query
 * screen, and its started Intent builds the results screen, which sends findHospitals. The tests
 * check that request's parameters, the row that opens a hospital's detail, and the map view the
 * title bar switches to. The detail tests cover the alias label, opening the map at the hospital's
 * position, and the toast for a hospital with no position.
 */
package com.lanlelio.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.LocationMapActivity;
import com.lanlelio.imp.model.medical.RstHospital;
import com.lanlelio.imp.model.nearby.RstPositionInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MedicineHospitalSearchTest {
    @Rule public Backend backend = new Backend();

    /** MedicineInfoQuery's "医疗机构": level picked and a name typed, the results list the matching hospitals. */
    @Test
    public void institutionSearchListsHospitalsAndOpensOne() throws Exception {
        MedicineInfoQueryOrg query = Robolectric.buildActivity(MedicineInfoQueryOrg.class).setup().get();
        // The level field opens a bottom dialog, and item 1 of its list is picked.
        query.findViewById(R.id.tv_org_quality).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_list)).performItemClick(null, 1, 1);
        // The label shows the picked level, and the later request sends it as level=B.
        assertEquals("三级甲等", ((TextView) query.findViewById(R.id.tv_org_quality)).getText().toString());
        ((EditText) query.findViewById(R.id.search_keywd)).setText("人民");
        query.findViewById(R.id.searchBtn).performClick();
        // Search does not query itself; it starts the results screen, whose Intent carries the
        // level and name.
        Intent results = shadowOf(query).getNextStartedActivity();

        // Queued before the results screen is built, since its setup sends findHospitals.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"name\":\"区人民医院\",\"level\":\"三级甲等\",\"lat\":22.5,\"lng\":113.9}]}}");
        MedicineInfoQueryResList screen = Robolectric.buildActivity(MedicineInfoQueryResList.class, results).setup().get();
        String request = MedicineRequests.take(backend);
        assertTrue(request, request.contains("medical/findHospitals") && request.contains("level=B")
                && request.contains("name=人民") && request.contains("page=1"));
        assertTrue(Backend.idleUntil(() -> screen.findViewById(R.id.lv_hospitals) != null));
        ListView list = ((UIPullToRefreshListView) screen.findViewById(R.id.lv_hospitals)).getRefreshableView();
        // The test waits for more than one row because the hospital row it clicks is at position
        // 1.
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedicineHospitalDetail.class.getName(), detail.getComponent().getClassName());
        // The whole hospital is handed to the detail screen as the mHospital extra.
        assertEquals("区人民医院", ((RstHospital) detail.getSerializableExtra("mHospital")).getName());
    }

    /** The title bar's "地图" shows the same search on the map, one page per hospital near the user. */
    @Test
    public void resultsOnTheMap() throws Exception {
        // The user's position is given as system properties. The finally block clears them so
        // later tests do not see them.
        System.setProperty("location.lat", "22.55");
        System.setProperty("location.lng", "113.88");
        try {
            // The first reply, an empty page, answers the list search sent at setup. The second
            // answers the map's search.
            backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}")
                    .json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"name\":\"区人民医院\",\"lat\":22.5,\"lng\":113.9}]}}");
            MedicineInfoQueryResList screen = Robolectric.buildActivity(MedicineInfoQueryResList.class,
                    new Intent().putExtra("medicalCategory", "医院")).setup().get();
            // Consumes the list search so that the next request read is the map's.
            backend.take();
            screen.findViewById(R.id.ui_title_right).performClick();
            // A count of 2 shows that the map search has arrived.
            assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 2));
            String request = MedicineRequests.take(backend);
            assertTrue(request, request.contains("medical/findHospitals") && request.contains("medicalCategory=医院"));
            assertTrue(Backend.idleUntil(() -> screen.findViewById(R.id.pager) != null
                    && ((ViewPager) screen.findViewById(R.id.pager)).getAdapter() != null));
            // One hospital in the reply gives one pager page.
            assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());
        } finally {
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
        }
    }

    /** Hospital detail from a result row: the address opens the map at the hospital's position. */
    @Test
    public void hospitalDetailShowsTheHospitalAndItsPlace() {
        Intent intent = new Intent().putExtra("mHospital", JSON.parseObject("{\"name\":\"区人民医院\",\"alias\":\"区医院\","
                + "\"address\":\"新安路1号\",\"lat\":22.5,\"lng\":113.9}", RstHospital.class));
        MedicineHospitalDetail detail = Robolectric.buildActivity(MedicineHospitalDetail.class, intent).setup().get();
        // The alias is shown behind the "别名：" label prefix.
        assertEquals("别名：区医院", ((TextView) detail.findViewById(R.id.tv_hospital_othername)).getText().toString());
        // The address row opens the map screen.
        detail.findViewById(R.id.rl_addrs).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        // The hospital's latitude travels in the RstPositionInfo extra and must match exactly, so
        // the delta is 0.
        assertEquals(22.5, ((RstPositionInfo) map.getSerializableExtra("mPosition")).getLat(), 0);
    }

    @Test
    public void hospitalWithoutPositionSaysSo() {
        // The hospital has no lat or lng.
        Intent intent = new Intent().putExtra("mHospital", JSON.parseObject("{\"name\":\"诊所\"}", RstHospital.class));
        MedicineHospitalDetail detail = Robolectric.buildActivity(MedicineHospitalDetail.class, intent).setup().get();
        detail.findViewById(R.id.rl_addrs).performClick();
        // Without a position, the address click shows this toast instead of the map.
        assertEquals("暂无定位信息", ShadowToast.getTextOfLatestToast());
    }
}
