/*
 * Robolectric tests that follow the lab-report path from the unit list to the report list to one
 * report's detail. They also cover the checkup and examination detail screens, the retry view
 * after a failed unit list, and an empty report list. Each test queues JSON replies in the order
 * the screens send their requests. It reads each request back through MedicineRequests.take to
 * check the path and parameters. It uses Backend.idleUntil to wait for views that exist only after
 * a reply is handled. Detail screens are built from the Intent the previous screen started, so the
 * test follows the same hand-off the app makes.
 */
package com.lanlelio.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.medical.RstJcReport;
import com.lanlelio.imp.model.medical.RstJyReport;
import com.lanlelio.imp.model.medical.RstTjReport;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedicineCheckResultsTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void signIn() {
        // The mobile parameter of the report-list request is expected to equal this loginPhone.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"loginPhone\":\"13800000000\","
                + "\"realName\":\"张三\",\"idcardNum\":\"440300199001010011\"}", RstMstUserInfo.class));
    }

    /** MedicineHome's "检验结果" tile: units, then the chosen unit's lab reports, then one report's detail. */
    @Test
    public void labReportsOfAUnitOpenTheirDetail() throws Exception {
        // Two replies, in order. The first answers the unit list that setup sends. The second
        // answers the report list sent after a unit is clicked.
        backend.json("{\"code\":\"200\",\"data\":[{\"UNIT_ID\":\"U1\",\"UNIT_NAME\":\"区人民医院\"}]}")
                .json("{\"data\":[{\"UNID\":\"N9\",\"ASSAY_ID\":\"A7\",\"NAME\":\"张三\",\"DEPT_NAME\":\"内科\",\"SPEC_TYPE\":\"血液\"}]}");
        MedicineCheckHospitalActivity activity = Robolectric.buildActivity(MedicineCheckHospitalActivity.class).setup().get();
        // The unit-list request goes out during setup itself, before any click.
        assertTrue(MedicineRequests.take(backend).contains("medical/getCheckUnits"));
        ListView units = (ListView) activity.findViewById(R.id.lv_units);
        assertTrue(Backend.idleUntil(() -> units.getAdapter().getCount() == 1));

        // The row view is passed as null; position 0 alone selects the only unit, U1.
        units.performItemClick(null, 0, 0);
        // The report list is not in the activity until the click is handled, so its presence is
        // polled before any cast.
        assertTrue(Backend.idleUntil(() -> activity.findViewById(R.id.lv_reportlist) != null));
        String body = MedicineRequests.take(backend);
        // typeid=3 is the lab-report kind. The other two tests of this class use 4 for checkups
        // and 5 for examinations.
        assertTrue(body, body.contains("medical/getDataList") && body.contains("typeid=3")
                && body.contains("unit_id=U1") && body.contains("mobile=13800000000"));
        ListView list = (ListView) activity.findViewById(R.id.lv_reportlist);
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // A null convertView makes the adapter build a fresh row for report 0.
        View row = list.getAdapter().getView(0, null, list);
        // The second value field shows the report's SPEC_TYPE.
        assertEquals("血液", ((TextView) row.findViewById(R.id.tv_valaue2)).getText().toString());
        // The details link sits inside the row, so the click goes to that child view rather than
        // to the list item.
        row.findViewById(R.id.tv_details).performClick();

        // The started Intent is taken from Robolectric's record of started activities, not
        // launched; the test builds the detail screen from it itself.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedicineCheckoutResultDetail.class.getName(), detail.getComponent().getClassName());
        // This ASSAY_ID is what the detail request must send as item_id.
        assertEquals("A7", ((RstJyReport) detail.getSerializableExtra("bean")).getASSAY_ID());
        // Queued before the detail screen is built, since its setup sends getDataDetail. The
        // second group has no ITEMS, which the check at the end relies on.
        backend.json("{\"data\":{\"NAME\":\"张三\",\"DIAGNOSE\":\"感冒\",\"DATAS\":[{\"ASSAY_TYPE\":\"血常规\","
                + "\"ITEMS\":[{\"ASSAY_NAME\":\"白细胞\",\"ASSAY_VALUE\":\"5.1\"}]},{\"ASSAY_TYPE\":\"尿常规\"}]}}");
        MedicineCheckoutResultDetail screen = Robolectric.buildActivity(MedicineCheckoutResultDetail.class, detail).setup().get();
        String detailBody = MedicineRequests.take(backend);
        assertTrue(detailBody, detailBody.contains("medical/getDataDetail") && detailBody.contains("item_id=A7") && detailBody.contains("typeid=3"));
        TextView diagnosis = (TextView) screen.findViewById(R.id.des_diagnosis);
        // contentEquals compares directly against the CharSequence the TextView holds.
        assertTrue(Backend.idleUntil(() -> "感冒".contentEquals(diagnosis.getText())));
        ListView items = (ListView) screen.findViewById(R.id.lv_items);
        // Group 0 has one item, so its container starts with a child row.
        View group = items.getAdapter().getView(0, null, items);
        assertEquals("血常规", ((TextView) group.findViewById(R.id.name)).getText().toString());
        // The row handed back for a group without items shows none of the group before.
        View reused = items.getAdapter().getView(1, group, items);
        assertEquals(0, ((ViewGroup) reused.findViewById(R.id.ll_container)).getChildCount());
    }

    /** Checkup (typeId 4) and examination (typeId 5) rows of the report list open these details. */
    @Test
    public void checkupAndExaminationDetails() throws Exception {
        // The checkup screen renders from the bean in the Intent alone: no reply is queued and its
        // views are read right after setup.
        Intent checkup = new Intent().putExtra("unitId", "U1").putExtra("bean", JSON.parseObject("{\"NAME\":\"张三\","
                + "\"DOC_PROPOSAL\":\"多运动\",\"ASSAY\":[{\"DETL\":[{\"ASSAY_NAME\":\"血糖\"}]},{}],\"EXAM\":[],\"OTHER\":[]}", RstTjReport.class));
        MedicineCheckphysicalResultDetail physical = Robolectric.buildActivity(MedicineCheckphysicalResultDetail.class, checkup).setup().get();
        assertEquals("多运动", ((TextView) physical.findViewById(R.id.doc_suggestion)).getText().toString());
        ListView assays = physical.findViewById(R.id.lv_items_assay);
        // ASSAY holds a group with one DETL and then an empty group. Group 1 is drawn into group
        // 0's view to check that the reused container is cleared.
        View assay = assays.getAdapter().getView(1, assays.getAdapter().getView(0, null, assays), assays);
        assertEquals(0, ((ViewGroup) assay.findViewById(R.id.ll_container)).getChildCount());

        // Unlike the checkup screen, the examination screen fetches its detail, so its reply is
        // queued first.
        backend.json("{\"data\":{\"NAME\":\"张三\",\"SEE\":\"未见异常\"}}");
        Intent exam = new Intent().putExtra("unitId", "U1").putExtra("bean", JSON.parseObject("{\"UNID\":\"N2\",\"ULTR_ID\":\"E4\"}", RstJcReport.class));
        MedicineCheckupResultDetail screen = Robolectric.buildActivity(MedicineCheckupResultDetail.class, exam).setup().get();
        String request = MedicineRequests.take(backend);
        // item_id comes from the bean's ULTR_ID, and typeid=5 marks an examination.
        assertTrue(request, request.contains("medical/getDataDetail") && request.contains("item_id=E4") && request.contains("typeid=5"));
        TextView see = (TextView) screen.findViewById(R.id.check_desc);
        assertTrue(Backend.idleUntil(() -> "未见异常".contentEquals(see.getText())));
    }

    @Test
    public void failedUnitListShowsTheRetryView() throws Exception {
        // A 500 status with an empty body makes the unit-list request fail.
        backend.status(500, "");
        MedicineCheckHospitalActivity activity = Robolectric.buildActivity(MedicineCheckHospitalActivity.class).setup().get();
        // Waits for the request to be received and discards it; only the screen's reaction is
        // checked.
        backend.take();
        View failure = activity.findViewById(R.id.request_failure_layout);
        // The failure layout becomes visible only after the failed reply is handled.
        assertTrue(Backend.idleUntil(() -> failure.getVisibility() == View.VISIBLE));
    }

    /** A unit without lab reports answers with no data: the report list shows its no-data view. */
    @Test
    public void unitWithoutReportsShowsNoData() throws Exception {
        // The second reply has code 200 but no data field, which the screen must show as no
        // reports.
        backend.json("{\"code\":\"200\",\"data\":[{\"UNIT_ID\":\"U1\",\"UNIT_NAME\":\"区人民医院\"}]}").json("{\"code\":\"200\"}");
        MedicineCheckHospitalActivity activity = Robolectric.buildActivity(MedicineCheckHospitalActivity.class).setup().get();
        ListView units = (ListView) activity.findViewById(R.id.lv_units);
        assertTrue(Backend.idleUntil(() -> units.getAdapter() != null && units.getAdapter().getCount() == 1));
        units.performItemClick(null, 0, 0);
        // The no-data view is polled for existence and visibility, since it appears only after the
        // unit click is handled.
        assertTrue(Backend.idleUntil(() -> activity.findViewById(R.id.ll_nodata) != null && activity.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE));
        ListView list = (ListView) activity.findViewById(R.id.lv_reportlist);
        // The list is empty, not just hidden behind the no-data view.
        assertEquals(0, list.getAdapter().getCount());
    }
}
