/*
 * Robolectric test for the admissions profile screen. The screen takes a school from the
 * schoolInfo extra and asks for that school's current enrolment record. It then fills two
 * fragments from the reply: the scope text from sed, and the registration figures from sed and
 * ser.
 */
package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.imp.model.education.ui.RstSchoolInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmissionsProfileTest {
    @Rule public Backend backend = new Backend();

    /** Started from a district page with the school: both tabs show the school's current enrolment record. */
    @Test
    public void enrolmentRecordFillsScopeAndRegistrationTabs() throws Exception {
        // Only the id and name are set, and the id 7 becomes the schoolId query parameter.
        RstSchoolInfo school = JSON.parseObject("{\"id\":\"7\",\"schoolName\":\"宝安小学\"}", RstSchoolInfo.class);
        backend.json("{\"code\":\"200\",\"data\":{\"sed\":{\"schoolName\":\"宝安小学\",\"description\":\"新安街道一至三区\","
                + "\"enrollmentClassNum\":\"6\"},\"ser\":[{\"enrollmentType\":\"A\",\"enrollmentNum\":120},"
                + "{\"enrollmentType\":\"B\",\"enrollmentNum\":30}]}}");
        AdmissionsProfile activity = Robolectric.buildActivity(AdmissionsProfile.class,
                new Intent().putExtra("schoolInfo", school)).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.startsWith("/client/education/enrollment/doFindCurrentRecord.do?") && path.contains("schoolId=7"));

        TextView scope = activity.admissionsProfileFragment.getView().findViewById(R.id.admissions_profile_txt);
        assertTrue(Backend.idleUntil(() -> "新安街道一至三区".equals(scope.getText().toString())));
        android.view.View situation = activity.degreeSituationFragment.getView();
        // 150 is the sum of the ser entries' enrollmentNum: 120 for type A plus 30 for type B.
        assertEquals("已报名人数:150", ((TextView) situation.findViewById(R.id.admissions_haveapply_txt)).getText().toString());
        // The class count is sed's enrollmentClassNum, "6".
        assertEquals("招生班数:6", ((TextView) situation.findViewById(R.id.admissions_classnum_txt)).getText().toString());
        ListView categories = situation.findViewById(R.id.education_degree_ensituation_list);
        // The first category row is built straight from the adapter, and type A shows as "第一类".
        TextView first = categories.getAdapter().getView(0, null, categories).findViewById(R.id.category_name_txt);
        assertEquals("第一类", first.getText().toString());
    }
}
