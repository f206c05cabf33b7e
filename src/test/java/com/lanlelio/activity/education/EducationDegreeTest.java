/*
 * Covers the school-district lookup: choosing a school type, locating the user, then showing the
 * district map. Fixed coordinates come through the location.lat and location.lng system
 * properties, which tearDown clears so the no-fix test sees none; the place search reads its
 * candidates from the file named by the poi.file property. The first test passes each started
 * intent into the next screen, and the location screen gets four seconds of main-looper time
 * before its result is read.
 */
package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.util.PrefsCache;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    /**
     * Clearing both properties after each test keeps a fix from reaching a test that expects
     * locating to fail.
     */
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
        // The selector dialog's call_btn picks the school type; location is reported off here, yet
        // the flow still goes on to the location screen with type 2.
        degree.findViewById(R.id.education_selector_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_btn).performClick();
        assertFalse(PrefsCache.isLocationOn(degree));
        Intent info = shadowOf(degree).getNextStartedActivity();
        assertEquals("2", info.getStringExtra("shcoolType"));

        EducationDegreeLocationInfo locating = Robolectric.buildActivity(EducationDegreeLocationInfo.class, info).setup().get();
        // Four seconds of looper time lets the location screen wait for its fix before it opens
        // the map and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent map = shadowOf(locating).getNextStartedActivity();
        // The map intent carries the fixed latitude 22.57 and passes the school type on unchanged.
        assertEquals(22.57, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals("2", map.getStringExtra("shcoolType"));
        assertTrue(locating.isFinishing());

        // One school with a single polygon string; each point is lng,lat and points are separated
        // by semicolons.
        backend.json("{\"data\":[{\"id\":\"7\",\"schoolName\":\"宝安小学\",\"lat\":22.56,\"lng\":113.88,"
                + "\"polygonPointList\":[\"113.87,22.56;113.88,22.57;113.86,22.58\"]}]}");
        DegreeLocationActivity district = Robolectric.buildActivity(DegreeLocationActivity.class, map).setup().get();
        String path = backend.take().getPath();
        // The path must carry type=4 although the intent held type 2, plus the latitude 22.57 from
        // the fix.
        assertTrue(path, path.startsWith("/manual/education/school/doFindDistrict.do?") && path.contains("type=4")
                && path.contains("lat=22.57"));
        ViewPager pager = district.findViewById(R.id.pager);
        // One school gives one pager page, whose child shows the school name.
        assertTrue(Backend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
        assertEquals("宝安小学", ((TextView) pager.getChildAt(0).findViewById(R.id.school_name_txt)).getText().toString());
    }

    @Test
    public void withoutAFixTheLocationScreenSaysSo() {
        // No location properties are set, so the screen gets no fix.
        EducationDegreeLocationInfo locating = Robolectric.buildActivity(EducationDegreeLocationInfo.class,
                new Intent().putExtra("shcoolType", "3")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("哎呀,GPS定位失败?", ((TextView) locating.findViewById(R.id.location_txt)).getText().toString());
        // Without a fix no map is opened.
        assertEquals(null, shadowOf(locating).getNextStartedActivity());
    }

    /** A place picked before the located position is used opens the map once, on the picked place. */
    @Test
    public void pickedPlaceOpensTheMapOnceOnThatPlace() throws Exception {
        // Each line of the places file holds pipe-separated fields whose third and fourth are
        // latitude and longitude; the test checks that 22.58 reaches the map.
        File places = File.createTempFile("places", ".txt");
        places.deleteOnExit();
        Files.write(places.toPath(), "西乡小学|宝安区西乡街道|22.58|113.86\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("poi.file", places.getPath());
        System.setProperty("location.lat", "22.57");
        System.setProperty("location.lng", "113.87");
        try {
            EducationDegreeLocationInfo locating = Robolectric.buildActivity(EducationDegreeLocationInfo.class,
                    new Intent().putExtra("shcoolType", "3")).setup().get();
            ((EditText) locating.findViewById(R.id.auot_complete_ed)).setText("西乡");
            locating.findViewById(R.id.search_imagebtn).performClick();
            ListView results = locating.findViewById(R.id.edu_degree_aout_listView);
            assertTrue(Backend.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1));
            results.performItemClick(null, 0, 0);
            // Both the picked place and a fix are present, yet after four seconds exactly one map
            // must have opened, on the picked latitude 22.58; the null check rules out a second
            // start from the fix.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(22.58, shadowOf(locating).getNextStartedActivity().getDoubleExtra("lat", 0), 1e-9);
            assertNull(shadowOf(locating).getNextStartedActivity());
        } finally {
            // Only poi.file is cleared here; tearDown clears the location properties.
            System.clearProperty("poi.file");
        }
    }
}
