package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.util.PrefsCache;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EducationDegreeTest {
    @Rule public Backend backend = new Backend();

    @After
    public void tearDown() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    /** School type, then the located position, then the district map with the school pages. */
    @Test
    public void districtLookupGoesFromTypeThroughLocationToTheDistrictMap() throws Exception {
        System.setProperty("location.lat", "22.57");
        System.setProperty("location.lng", "113.87");
        EducationDegree degree = Robolectric.buildActivity(EducationDegree.class).setup().get();
        degree.findViewById(R.id.education_selector_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_btn).performClick();
        assertFalse(PrefsCache.isLocationOn(degree));
        Intent info = shadowOf(degree).getNextStartedActivity();
        assertEquals("2", info.getStringExtra("shcoolType"));

        EducationDegreeLocationInfo locating = Robolectric.buildActivity(EducationDegreeLocationInfo.class, info).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent map = shadowOf(locating).getNextStartedActivity();
        assertEquals(22.57, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals("2", map.getStringExtra("shcoolType"));
        assertTrue(locating.isFinishing());

        backend.json("{\"data\":[{\"id\":\"7\",\"schoolName\":\"宝安小学\",\"lat\":22.56,\"lng\":113.88,"
                + "\"polygonPointList\":[\"113.87,22.56;113.88,22.57;113.86,22.58\"]}]}");
        DegreeLocationActivity district = Robolectric.buildActivity(DegreeLocationActivity.class, map).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.startsWith("/manual/education/school/doFindDistrict.do?") && path.contains("type=4")
                && path.contains("lat=22.57"));
        ViewPager pager = district.findViewById(R.id.pager);
        assertTrue(Backend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
        assertEquals("宝安小学", ((TextView) pager.getChildAt(0).findViewById(R.id.school_name_txt)).getText().toString());
    }

    @Test
    public void withoutAFixTheLocationScreenSaysSo() {
        EducationDegreeLocationInfo locating = Robolectric.buildActivity(EducationDegreeLocationInfo.class,
                new Intent().putExtra("shcoolType", "3")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("哎呀,GPS定位失败?", ((TextView) locating.findViewById(R.id.location_txt)).getText().toString());
        assertEquals(null, shadowOf(locating).getNextStartedActivity());
    }
}
