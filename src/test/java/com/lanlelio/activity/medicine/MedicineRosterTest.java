/*
 * Robolectric tests that drive the medicine roster and department screens against the Backend
 * rule's mock server. Each test queues JSON answers, builds an activity from an Intent, reads the
 * request it sent through MedicineRequests.take and waits with Backend.idleUntil until the views
 * show the answer. The longer tests chain screens: the Intent a screen starts is taken from its
 * shadow and used to build the next screen, with answers queued before the screen whose request
 * they serve. ROSTER is shared by the weekday roster screen and the community rostering screen,
 * which draw it differently.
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
import com.lanlelio.imp.model.medical.RstDoctor;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedicineRosterTest {
    @Rule public Backend backend = new Backend();

    /**
     * One doctor with two Monday duties; the comma lists in monDutyContent and monDutyTimestr pair
     * up by position, so the first pair reads 上午 with 08:00-12:00.
     */
    private static final String ROSTER = "{\"code\":\"200\",\"data\":[{\"name\":\"李四\",\"docId\":\"D1\",\"centreId\":\"C1\","
            + "\"monDutyContent\":\"上午,下午\",\"monDutyTimestr\":\"08:00-12:00,14:00-17:30\"}]}";

    /** The doctor detail's "排班表": one row per weekday, Monday with its two duty periods. */
    @Test
    public void doctorRosterShowsTheWeek() throws Exception {
        backend.json(ROSTER);
        // The doctor arrives as an RstDoctor under "mDoc", the same extra that the detail screen's
        // roster link sets in communityDepartmentsLeadToTheDoctorsRoster.
        Intent intent = new Intent().putExtra("mDoc", JSON.parseObject("{\"id\":\"D1\",\"name\":\"李四\",\"unitId\":\"C1\"}", RstDoctor.class));
        CommDoctorRosterActivity screen = Robolectric.buildActivity(CommDoctorRosterActivity.class, intent).setup().get();
        String request = MedicineRequests.take(backend);
        // take decodes path and body together, so docId=D1 is found whether it went in the query
        // or in the posted body.
        assertTrue(request, request.contains("healthcare/client/health/doFindSchedule.do") && request.contains("docId=D1"));
        ListView days = (ListView) screen.findViewById(R.id.lv_roster);
        // Seven rows whatever the answer holds, one per weekday, although only Monday is on duty
        // here.
        assertTrue(Backend.idleUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 7));
        View monday = days.getAdapter().getView(0, null, days);
        assertEquals("上午 08:00-12:00", ((TextView) monday.findViewById(R.id.iv_star1)).getText().toString());
        // Monday has only two periods, so the third column stays empty.
        assertEquals("", ((TextView) monday.findViewById(R.id.iv_star3)).getText().toString());
    }

    /** A doctor on duty on Tuesday afternoon only: the entry stands in the afternoon column. */
    @Test
    public void afternoonDutyShowsInTheAfternoonColumn() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":[{\"name\":\"李四\",\"docId\":\"D1\",\"tueDutyContent\":\"下午\",\"tueDutyTimestr\":\"14:00-17:30\"}]}");
        Intent intent = new Intent().putExtra("mDoc", JSON.parseObject("{\"id\":\"D1\",\"name\":\"李四\"}", RstDoctor.class));
        CommDoctorRosterActivity screen = Robolectric.buildActivity(CommDoctorRosterActivity.class, intent).setup().get();
        MedicineRequests.take(backend);
        ListView days = (ListView) screen.findViewById(R.id.lv_roster);
        assertTrue(Backend.idleUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 7));
        // Row 1 is Tuesday, counting from Monday at 0.
        View tuesday = days.getAdapter().getView(1, null, days);
        assertEquals("", ((TextView) tuesday.findViewById(R.id.iv_star1)).getText().toString());
        // The single entry is placed by its label 下午 and not by its index, so it lands in the
        // second column while the first stays empty.
        assertEquals("下午 14:00-17:30", ((TextView) tuesday.findViewById(R.id.iv_star2)).getText().toString());
    }

    /** A community centre's departments (CommCircleListFragment's "commcircle"), their doctors and a doctor's roster link. */
    @Test
    public void communityDepartmentsLeadToTheDoctorsRoster() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":[{\"id\":7,\"name\":\"全科门诊\"}]}");
        // unitId is put as an int, and the request must still carry unitId=12.
        Intent intent = new Intent().putExtra("who", "commcircle").putExtra("unitId", 12).putExtra("title", "新安社康");
        MedicineHospitalSectionActivity depts = Robolectric.buildActivity(MedicineHospitalSectionActivity.class, intent).setup().get();
        String deptRequest = MedicineRequests.take(backend);
        assertTrue(deptRequest, deptRequest.contains("health/doFindDept.do") && deptRequest.contains("unitId=12"));
        ListView list = (ListView) depts.findViewById(R.id.more_view);
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        list.performItemClick(null, 0, 0);
        // The department row passes "who" on to the doctor list.
        Intent doctors = shadowOf(depts).getNextStartedActivity();
        assertEquals("commcircle", doctors.getStringExtra("who"));

        // Two answers for two screens: the doctor list's request takes the first and the detail's
        // request takes the second.
        backend.json("{\"code\":\"200\",\"data\":[{\"id\":\"D1\",\"name\":\"李四\",\"unitId\":\"12\"}]}")
                .json("{\"code\":\"200\",\"data\":{\"id\":\"D1\",\"name\":\"李四\",\"unitId\":\"12\",\"detail\":\"全科\"}}");
        MedicineSectionDoctorList doctorList = Robolectric.buildActivity(MedicineSectionDoctorList.class, doctors).setup().get();
        assertTrue(MedicineRequests.take(backend).contains("health/doFindDoc.do?"));
        ListView rows = ((UIPullToRefreshListView) doctorList.findViewById(R.id.lv_doctors)).getRefreshableView();
        // More items than headers plus footers means at least one doctor row has been added.
        assertTrue(Backend.idleUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount()));
        // Position 1 is passed as both the position and the id.
        rows.performItemClick(null, 1, 1);
        MedicineSectionDoctorDetail detail = Robolectric.buildActivity(MedicineSectionDoctorDetail.class,
                shadowOf(doctorList).getNextStartedActivity()).setup().get();
        assertTrue(MedicineRequests.take(backend).contains("health/doFindDocDetail.do?&id=D1"));
        TextView desc = (TextView) detail.findViewById(R.id.desc);
        assertTrue(Backend.idleUntil(() -> "全科".contentEquals(desc.getText())));
        detail.findViewById(R.id.tv_rostering).performClick();
        // The roster link hands the doctor over as "mDoc", which CommDoctorRosterActivity reads in
        // the first test.
        assertEquals("D1", ((RstDoctor) shadowOf(detail).getNextStartedActivity().getSerializableExtra("mDoc")).getId());
    }

    /** A hospital's community centre (classId): its details, then the rosters of the week by day. */
    @Test
    public void communityCentreDetailOpensItsRosters() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"name\":\"新安社康\",\"tel\":\"0755-1\",\"serviceTime\":\"8:00-17:00\"}}");
        Intent intent = new Intent().putExtra("classId", "CL1").putExtra("schedual", "rostering");
        MedicineCommunityHospitalDetail detail = Robolectric.buildActivity(MedicineCommunityHospitalDetail.class, intent).setup().get();
        assertTrue(MedicineRequests.take(backend).contains("healthcare//health/classDetail.do?id=CL1"));
        TextView name = (TextView) detail.findViewById(R.id.tv_hospital_name);
        assertTrue(Backend.idleUntil(() -> "新安社康".contentEquals(name.getText())));
        detail.findViewById(R.id.tv_rostering).performClick();
        Intent rosters = shadowOf(detail).getNextStartedActivity();
        // The centre's classId travels on as "mClassId".
        assertEquals("CL1", rosters.getStringExtra("mClassId"));

        backend.json(ROSTER);
        MedicineCommunityRostering screen = Robolectric.buildActivity(MedicineCommunityRostering.class, rosters).setup().get();
        assertTrue(MedicineRequests.take(backend).contains("healthcare/health/doFindSchedule.do?"));
        // The list is looked up only once it exists, and only then is its adapter awaited.
        assertTrue(Backend.idleUntil(() -> screen.findViewById(R.id.lv_roster) != null));
        ListView doctors = (ListView) screen.findViewById(R.id.lv_roster);
        assertTrue(Backend.idleUntil(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 1));
        // The same ROSTER answer gives one row per doctor on this screen, not seven weekday rows.
        assertEquals("李四", ((TextView) doctors.getAdapter().getView(0, null, doctors).findViewById(R.id.tv_name)).getText().toString());
    }

    /** A community centre's departments, retried after a failed load, keep its one "全科" category. */
    @Test
    public void retriedCommunityDepartmentsKeepOneCategory() throws Exception {
        // The first request gets HTTP 500, which shows the failure layout; the retried request
        // gets the departments.
        backend.status(500, "").json("{\"code\":\"200\",\"data\":[{\"id\":7,\"name\":\"全科门诊\"}]}");
        Intent intent = new Intent().putExtra("who", "commcircle").putExtra("unitId", 12).putExtra("title", "新安社康");
        MedicineHospitalSectionActivity depts = Robolectric.buildActivity(MedicineHospitalSectionActivity.class, intent).setup().get();
        View failure = depts.findViewById(R.id.request_failure_layout);
        assertTrue(Backend.idleUntil(() -> failure.getVisibility() == View.VISIBLE));
        // Clicking the failure layout sends the department request again.
        failure.performClick();
        ListView list = (ListView) depts.findViewById(R.id.more_view);
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // After the retry the category list must hold one entry, not one for each load attempt.
        assertEquals(1, ((ListView) depts.findViewById(R.id.main_view)).getAdapter().getCount());
    }
}
