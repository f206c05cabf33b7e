/*
 * Walks the medical booking screens one at a time: hospital list, a hospital's departments, a
 * department's doctors, and a doctor's schedule and slots up to the confirmation or login screen.
 * Each test queues answers on the mock server, in order with backend.json or by key with
 * MedicineRequests.answer, builds the screen with the extras the previous screen would send, reads
 * its requests back through MedicineRequests.take and taps rows. rows and pickSlot are shared
 * steps; pickSlot leaves the final screen to the signed-in user its caller set.
 */
package com.lanlelio.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.venue.VenutItemView;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.medical.RstDoctor;
import com.lanlelio.imp.model.medical.RstHospital;
import com.lanlelio.imp.model.medical.RstSchDetl;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MedicineAppointmentTest {
    @Rule public Backend backend = new Backend();

    /**
     * Returns the list inside a pull-to-refresh view once it holds more rows than its headers and
     * footers together, that is at least one data row; positions given to it include header rows,
     * so position 1 is the first data row in the tests here.
     */
    private static ListView rows(android.app.Activity activity, int id) {
        ListView list = ((UIPullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        return list;
    }

    /** MedicineHome's "预约挂号": hospitals that take bookings; a row opens the hospital's departments, a branch its own card first. */
    @Test
    public void bookingListsHospitalsAndOpensTheirDepartments() throws Exception {
        MedicineRequests.answer(backend, "findItems", "{\"data\":[{\"itemName\":\"综合医院\",\"itemValue\":\"1\"}]}",
                "findHospitals", "{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":\"H1\",\"name\":\"区人民医院\",\"level\":\"三级甲等\"},"
                        + "{\"name\":\"区人民医院分院\",\"unitSon\":true}]}}");
        MedicineAppointment screen = Robolectric.buildActivity(MedicineAppointment.class).setup().get();
        // The first three requests are joined so the check holds in whatever order they were sent;
        // the string first in assertTrue becomes the failure message.
        String requests = MedicineRequests.take(backend) + MedicineRequests.take(backend) + MedicineRequests.take(backend);
        assertTrue(requests, requests.contains("findHospitals?") && requests.contains("appointment=1") && requests.contains("type=unit_class"));
        ListView list = rows(screen, R.id.venue_reser_listview);
        // Position 1 is H1, which goes to the departments screen with the "notrostering" mode as
        // "schedual".
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedicineHospitalSectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("notrostering", next.getStringExtra("schedual"));
        assertEquals("H1", ((RstHospital) next.getSerializableExtra("mHospital")).getId());

        // The second hospital has unitSon true, so it opens the hospital's own card instead of the
        // departments.
        list.performItemClick(null, 2, 2);
        Intent branch = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedicineAppointmentHospital.class.getName(), branch.getComponent().getClassName());
        MedicineAppointmentHospital branchScreen = Robolectric.buildActivity(MedicineAppointmentHospital.class, branch).setup().get();
        // The card's booking button forwards the same hospital, which has a name but no id.
        branchScreen.findViewById(R.id.tv_appointment).performClick();
        Intent departments = shadowOf(branchScreen).getNextStartedActivity();
        assertEquals("区人民医院分院", ((RstHospital) departments.getSerializableExtra("mHospital")).getName());
    }

    /** The departments of the hospital picked on MedicineAppointment, grouped by class. */
    @Test
    public void departmentsOpenTheirDoctorList() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"cList\":[{\"cls\":{\"name\":\"内科\"},\"dep\":[{\"id\":\"K2\",\"name\":\"心内科\"}]}]}}");
        // Extras as the hospital list sends them: H1 and the "notrostering" mode.
        Intent intent = new Intent().putExtra("mHospital", JSON.parseObject("{\"id\":\"H1\",\"name\":\"区人民医院\"}", RstHospital.class))
                .putExtra("schedual", "notrostering");
        MedicineHospitalSectionActivity screen = Robolectric.buildActivity(MedicineHospitalSectionActivity.class, intent).setup().get();
        // The hospital id from the intent is the unitId of the department request.
        assertTrue(MedicineRequests.take(backend).contains("medical/depInfoList?unitId=H1"));
        ListView departments = (ListView) screen.findViewById(R.id.more_view);
        // more_view lists departments and main_view their classes; one class with one department
        // gives 1 in each.
        assertTrue(Backend.idleUntil(() -> departments.getAdapter() != null && departments.getAdapter().getCount() == 1));
        assertEquals(1, ((ListView) screen.findViewById(R.id.main_view)).getAdapter().getCount());
        // The tap passes the department's id and name, and the hospital id from the intent as
        // "unitId".
        departments.performItemClick(null, 0, 0);
        Intent doctors = shadowOf(screen).getNextStartedActivity();
        assertEquals("K2", doctors.getStringExtra("depId"));
        assertEquals("心内科", doctors.getStringExtra("title"));
        assertEquals("H1", doctors.getStringExtra("unitId"));
    }

    /** The doctors of the department picked on MedicineHospitalSectionActivity. */
    @Test
    public void doctorListOpensTheDoctor() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":[{\"id\":\"D1\",\"name\":\"李四\",\"expert\":\"心血管\"}]}");
        // Extras as the departments screen would send them.
        Intent intent = new Intent().putExtra("unitId", "H1").putExtra("depId", "K2").putExtra("title", "心内科").putExtra("unitType", "0").putExtra("isHos", true);
        MedicineSectionDoctorList screen = Robolectric.buildActivity(MedicineSectionDoctorList.class, intent).setup().get();
        String request = MedicineRequests.take(backend);
        assertTrue(request, request.contains("medical/doctorList?") && request.contains("depId=K2") && request.contains("unitId=H1"));
        ListView list = rows(screen, R.id.lv_doctors);
        // Builds row 1, the first doctor, to check that the expertise is shown after the "擅长："
        // prefix.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("擅长：心血管", ((TextView) row.findViewById(R.id.accomplished)).getText().toString());
        // The tap hands the whole doctor on as "doctors".
        list.performItemClick(row, 1, 1);
        assertEquals("D1", ((RstDoctor) shadowOf(screen).getNextStartedActivity().getSerializableExtra("doctors")).getId());
    }

    /**
     * Opens doctor D1's schedule, books its one day with places left, then picks the one time slot
     * from the bottom dialog; the two answers are queued in the order the schedule and slot
     * requests go out.
     */
    private MedicineSectionDoctorDetail pickSlot() throws Exception {
        backend.json("{\"data\":[{\"SCHEDULE_ID\":\"S5\",\"TO_DATE\":\"2026-12-18\",\"TIME_TYPE_DESC\":\"上午\",\"LEFT_NUM\":\"3\"}]}")
                .json("{\"data\":[{\"DETL_ID\":\"T3\",\"BEGIN_TIME\":\"08:00\",\"END_TIME\":\"08:30\",\"LEFT_NUM\":\"2\"}]}");
        Intent intent = new Intent().putExtra("doctors", JSON.parseObject("{\"id\":\"D1\",\"name\":\"李四\",\"unitId\":\"U1\",\"depId\":\"K2\"}", RstDoctor.class));
        MedicineSectionDoctorDetail screen = Robolectric.buildActivity(MedicineSectionDoctorDetail.class, intent).setup().get();
        String schedule = MedicineRequests.take(backend);
        // The schedule is asked for by doctor id and the doctor's own unitId, U1.
        assertTrue(schedule, schedule.contains("medical/getSchedule") && schedule.contains("doctorId=D1") && schedule.contains("unitId=U1"));
        ListView slots = (ListView) screen.findViewById(R.id.lv_orderlist);
        assertTrue(Backend.idleUntil(() -> slots.getAdapter().getCount() == 1));
        // The booking button is taken from a row built by getView; its click asks for the slots of
        // schedule S5.
        slots.getAdapter().getView(0, null, slots).findViewById(R.id.tv_appointment).performClick();
        assertTrue(MedicineRequests.take(backend).contains("scheduleId=S5"));
        // The dialog is polled until it is showing and holds its slot list.
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_list) != null));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_list)).performItemClick(null, 0, 0);
        // The caller reads which screen the slot pick started.
        return screen;
    }

    /** A doctor from the list: a day with places left, then a time slot, leads to the booking confirmation. */
    @Test
    public void pickingASlotOpensTheConfirmation() throws Exception {
        // A user with name and ID card data is let through to the confirmation.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"realName\":\"张三\",\"idcardType\":\"1\","
                + "\"idcardNum\":\"440300199001010011\"}", RstMstUserInfo.class));
        Intent confirm = shadowOf(pickSlot()).getNextStartedActivity();
        assertEquals(MedicineAppointmentConfirm.class.getName(), confirm.getComponent().getClassName());
        // The picked slot goes on as "mSchDetl".
        assertEquals("T3", ((RstSchDetl) confirm.getSerializableExtra("mSchDetl")).getDETL_ID());
    }

    @Test
    public void pickingASlotSignedOutAsksToLogIn() throws Exception {
        // Signed out, the same pick starts the login screen.
        MyApplication.setUserInfo(null);
        Intent login = shadowOf(pickSlot()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** A failed hospital list is retried with the filter tabs; a level picked after that filters the hospitals. */
    @Test
    public void levelPickedAfterARetryFiltersTheHospitals() throws Exception {
        // Only the filter items are answered, so the hospital list request fails and the retry
        // layout shows.
        MedicineRequests.answer(backend, "findItems", "{\"data\":[{\"itemName\":\"综合医院\",\"itemValue\":\"1\"}]}");
        MedicineAppointment screen = Robolectric.buildActivity(MedicineAppointment.class).setup().get();
        View failure = screen.findViewById(R.id.request_failure_layout);
        // levelView is a field of the screen, set once the filter tabs are built.
        assertTrue(Backend.idleUntil(() -> screen.levelView != null && failure.getVisibility() == View.VISIBLE));
        VenutItemView first = screen.levelView;
        failure.performClick();
        // The retry rebuilds the filter tabs, so levelView becomes a new object; the old one is
        // kept to tell them apart.
        assertTrue(Backend.idleUntil(() -> screen.levelView != first));
        ListView levels = (ListView) screen.levelView.findViewById(R.id.listView);
        // Taps the second entry of the rebuilt level list.
        levels.getAdapter().getView(1, null, levels).performClick();
        String sent = "";
        // Reads at most six requests, stopping at the first with level=B, since others may be sent
        // before it.
        for (int i = 0; i < 6 && !sent.contains("level=B"); i++) {
            sent += MedicineRequests.take(backend);
        }
        assertTrue(sent, sent.contains("level=B"));
    }
}
