/*
 * Robolectric tests of the doctor and nurse search screen. The search helper builds the screen,
 * types a keyword and clicks search. The tests check the request's path and parameters, the rows
 * and footer of the result list, the hand-off to the doctor detail screen, and that a blank
 * keyword sends nothing. They also check that switching to the nurse tab searches nurses, and that
 * a page shorter than thirty rows stops further paging.
 */
package com.lanlelio.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.view.UIPullToRefreshListViewWithFootView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MedicineDoctorSearchTest {
    @Rule public Backend backend = new Backend();

    /**
     * The click inside sends the request when the keyword is not blank, so callers queue a reply
     * before calling.
     */
    private MedicineInfoQueryDoctor search(String keyword) {
        MedicineInfoQueryDoctor activity = Robolectric.buildActivity(MedicineInfoQueryDoctor.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_keywd)).setText(keyword);
        activity.findViewById(R.id.searchBtn).performClick();
        return activity;
    }

    /** MedicineInfoQuery's "医护人员": a name search lists doctors, and a row opens the doctor's detail. */
    @Test
    public void doctorSearchListsDoctorsAndOpensTheDetail() throws Exception {
        backend.json("{\"total_record\":1,\"data\":[{\"doctor_name\":\"李四\",\"doctor_specialty\":\"内科\","
                + "\"doctor_unitname\":\"区人民医院\"}]}");
        MedicineInfoQueryDoctor activity = search("李四");
        String body = MedicineRequests.take(backend);
        // cur_page=1: a new search always starts from the first page.
        assertTrue(body, body.contains("vol/doctor?") && body.contains("keywords=李四") && body.contains("cur_page=1"));
        // The pull-to-refresh wrapper holds the real ListView; rows and clicks go through
        // getRefreshableView.
        ListView list = ((UIPullToRefreshListViewWithFootView) activity.findViewById(R.id.lv_doctors)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> activity.findViewById(R.id.rl_result).getVisibility() == View.VISIBLE));
        // The test reads the one doctor at position 1 and the footer at position 2, the next
        // position after it.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("区人民医院", ((TextView) row.findViewById(R.id.organization)).getText().toString());
        // A short page is the last: the list's footer shows once it is in.
        assertEquals(View.VISIBLE, ((ViewGroup) list.getAdapter().getView(2, null, list)).getChildAt(0).getVisibility());

        // Clicking position 1 starts the detail screen with that doctor.
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // Rows from the doctor tab mark the detail Intent with isDoctor true.
        assertTrue(detail.getBooleanExtra("isDoctor", false));
        MedicineInfoQueryDoctorDetail screen = Robolectric.buildActivity(MedicineInfoQueryDoctorDetail.class, detail).setup().get();
        assertEquals("李四", ((TextView) screen.findViewById(R.id.des_docname)).getText().toString());
    }

    @Test
    public void nurseTabSearchesNursesAndAnEmptyKeywordSendsNothing() throws Exception {
        // A keyword of one space counts as blank.
        MedicineInfoQueryDoctor activity = search(" ");
        // A request count of zero shows that the blank search sent nothing.
        assertEquals(0, backend.server.getRequestCount());
        // Queued before the tab change, because checking the tab with a keyword present sends the
        // nurse search without a click on search.
        backend.json("{\"data\":[]}");
        ((EditText) activity.findViewById(R.id.search_keywd)).setText("王五");
        ((CheckBox) activity.findViewById(R.id.tab_change)).setChecked(true);
        // The path switches from vol/doctor to vol/nurse.
        assertTrue(MedicineRequests.take(backend).contains("vol/nurse?"));
    }

    /** Pages are asked for with 30 rows: a reply of 12 is the last, and reaching its end asks for no more. */
    @Test
    public void aPageShorterThanThirtyRowsIsTheLast() throws Exception {
        // Twelve rows, then an empty page. The empty page would answer a next-page request that
        // the test expects never to be sent.
        backend.json("{\"data\":[" + String.join(",", Collections.nCopies(12, "{\"doctor_name\":\"李四\"}")) + "]}")
                .json("{\"data\":[]}");
        MedicineInfoQueryDoctor activity = search("李四");
        // Consumes the first-page request without checking it.
        backend.take();
        assertTrue(Backend.idleUntil(() -> activity.findViewById(R.id.rl_result).getVisibility() == View.VISIBLE));
        // Calls the scroll-to-end hook directly, as if the user had reached the last row.
        activity.onLastItemVisible();
        // Twelve rows are fewer than the thirty asked for, so that page is the last. A null after
        // waiting one second shows no page 2 was requested.
        assertNull(backend.server.takeRequest(1, TimeUnit.SECONDS));
    }
}
