/*
 * Robolectric tests for the place search screen, which matches a keyword against a places file and
 * returns the picked place as the activity's result. setUp writes a two-line file in
 * name|address|lat|lng form and points poi.file at it. The search helper types a keyword and taps
 * the search button. No Backend rule is used; only its idleUntil waits for results. The "title"
 * extra changes what comes back as the address.
 */
package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EducationDegreeInquireListTest {

    @Before
    public void setUp() throws Exception {
        // A fresh temp file is made for each test and removed when the JVM exits.
        File places = File.createTempFile("poi", ".txt");
        places.deleteOnExit();
        Files.write(places.toPath(), "宝安中学|宝安区新安街道|22.56|113.88\n西乡小学|宝安区西乡街道|22.58|113.86\n"
                .getBytes(StandardCharsets.UTF_8));
        // The screen reads its places from the path in this property, and tearDown clears it.
        System.setProperty("poi.file", places.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("poi.file");
    }

    private EducationDegreeInquireList search(Intent intent, String keyword) {
        EducationDegreeInquireList activity = Robolectric.buildActivity(EducationDegreeInquireList.class, intent)
                .setup().get();
        ((EditText) activity.findViewById(R.id.auot_complete_ed)).setText(keyword);
        activity.findViewById(R.id.search_imagebtn).performClick();
        return activity;
    }

    /** DegreeLocationActivity starts it without extras: the picked place comes back with its address. */
    @Test
    public void pickedPlaceReturnsItsLocationAndAddress() {
        // "西乡" matches only the second line, 西乡小学, so the list has one row.
        EducationDegreeInquireList activity = search(new Intent(), "西乡");
        ListView list = activity.findViewById(R.id.ed_degree_inquire_list);
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));

        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // lat and lng come back as doubles, taken from the file's third and fourth fields.
        assertEquals(22.58, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(113.86, result.getDoubleExtra("lng", 0), 1e-9);
        assertEquals("西乡小学", result.getStringExtra("title"));
        // Without a title extra, the address is the file's second field.
        assertEquals("宝安区西乡街道", result.getStringExtra("address"));
        // shcoolType comes back as the string "0".
        assertEquals("0", result.getStringExtra("shcoolType"));
        // Picking a place also finishes the screen.
        assertTrue(activity.isFinishing());
    }

    /** With a title (snapshot, nearby lists) the place name comes back as the address. */
    @Test
    public void titledSearchReturnsTheNameAsAddress() {
        // "中学" matches only 宝安中学, at position 0.
        EducationDegreeInquireList activity = search(new Intent().putExtra("title", "位置搜索"), "中学");
        ListView list = activity.findViewById(R.id.ed_degree_inquire_list);
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null));
        list.performItemClick(null, 0, 0);
        // With a title extra, the place name comes back as the address, not 宝安区新安街道.
        assertEquals("宝安中学", shadowOf(activity).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void emptyKeywordOrNoPlaceShowsAMessage() {
        // A keyword of one space counts as empty and gives this toast straight after the tap.
        EducationDegreeInquireList activity = search(new Intent(), " ");
        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.auot_complete_ed)).setText("北京");
        activity.findViewById(R.id.search_imagebtn).performClick();
        // "北京" matches no line, so the search ends with this toast and the list gets no adapter.
        assertTrue(Backend.idleUntil(() -> "找不到相关内容".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(((ListView) activity.findViewById(R.id.ed_degree_inquire_list)).getAdapter());
    }
}
