/*
 * Robolectric test that walks from hospital info to the organisation detail, then the practice
 * list, then one practice's detail. next asserts the class of the last started Intent and returns
 * that Intent. Each screen is therefore built from exactly what the previous one started. No
 * backend rule is used, and no reply is queued anywhere in this file.
 */
package com.lanlelio.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedicineHospitalInfoTest {

    /**
     * It fails the test at once if the started screen is the wrong one. The caller then builds the
     * next screen from the returned Intent.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The hospital's departments by unit; its detail leads to the record of lawful practice. */
    @Test
    public void hospitalInfoLeadsToThePracticeRecord() {
        MedicineHospitalInfo info = Robolectric.buildActivity(MedicineHospitalInfo.class).setup().get();
        // The department list is polled for, since it is not present right after setup.
        assertTrue(Backend.idleUntil(() -> info.findViewById(R.id.lv_category) != null));
        ListView departments = ((UIPullToRefreshListView) info.findViewById(R.id.lv_category)).getRefreshableView();
        // The ListView's adapter wraps the department adapter with header and footer views. The
        // wrapped adapter's count, 5, counts departments only.
        assertEquals(5, ((HeaderViewListAdapter) departments.getAdapter()).getWrappedAdapter().getCount());
        info.findViewById(R.id.vol_right_image_btn).performClick();

        Activity detail = Robolectric.buildActivity(MedicineHospitalOrgDetail.class, next(info, MedicineHospitalOrgDetail.class)).setup().get();
        detail.findViewById(R.id.rl_baddetail).performClick();
        Activity practices = Robolectric.buildActivity(MedicineHospitalPracticeList.class,
                next(detail, MedicineHospitalPracticeList.class)).setup().get();
        ((UIPullToRefreshListView) practices.findViewById(R.id.lv_priactices)).getRefreshableView().performItemClick(null, 1, 1);
        // Only the class of the started detail screen is checked.
        next(practices, MedicineHospitalPracticeDatail.class);
    }
}
