/*
 * Robolectric tests for the school query screen in its list and map modes. The school search
 * returns two schools. The list test opens the first school's details and then its map, each time
 * handing the started intent to the next activity. The map test switches modes and checks the
 * search around the fix set through the location system properties, which tearDown clears.
 */
package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.LocationMapActivity;
import com.lanlelio.activity.education.fragment.EduMapQueryFragment;
import com.lanlelio.imp.model.nearby.RstPositionInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EduSchoolQueryActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * Two schools: the first has type, phone, address and coordinates, and the second has only a
     * name and coordinates.
     */
    static final String SCHOOLS = "{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":\"7\",\"schoolName\":\"宝安中学\","
            + "\"type\":\"2\",\"property\":\"公办\",\"tel\":\"0755-1234\",\"address\":\"新安街道\",\"lat\":22.56,\"lng\":113.88},"
            + "{\"id\":\"8\",\"schoolName\":\"西乡小学\",\"lat\":22.58,\"lng\":113.86}]}}";

    @After
    public void tearDown() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    /** The list shows the schools; a row opens the school's details, whose address opens the map. */
    @Test
    public void listedSchoolOpensItsDetailsAndMap() throws Exception {
        backend.json(SCHOOLS);
        EduSchoolQueryActivity activity = Robolectric.buildActivity(EduSchoolQueryActivity.class).setup().get();
        String path = backend.take().getPath();
        // The first request asks for page 1 with type=0.
        assertTrue(path, path.startsWith("/client/education/school/doFind.do?") && path.contains("type=0")
                && path.contains("page=1"));
        ListView list = ((UIPullToRefreshListView) activity.findViewById(R.id.edu_school_listview)).getRefreshableView();
        // The list's adapter is wrapped with header views, so the school count of 2 is read from
        // the wrapped adapter.
        assertTrue(Backend.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2));

        // Building position 0 from the wrapped adapter gives the first school, 宝安中学, not a header.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        // The click lands on the row's rl view, not as a list item click.
        row.findViewById(R.id.rl).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        EducationSchoolDetails detail = Robolectric.buildActivity(EducationSchoolDetails.class, details).setup().get();
        assertEquals("宝安中学", ((TextView) detail.findViewById(R.id.shcool_name_txt)).getText().toString());
        assertEquals("联系电话:0755-1234", ((TextView) detail.findViewById(R.id.shcool_phone_txt)).getText().toString());
        // The call button shows because this school has a tel.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shcool_phone_imgbtn).getVisibility());
        // Tapping the address text opens the map.
        detail.findViewById(R.id.shcool_detail_txt).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        // The position passed on is the school's own coordinates, lat 22.56.
        assertEquals(22.56, ((RstPositionInfo) map.getSerializableExtra("mPosition")).getLat(), 1e-9);
    }

    /** The title's right icon, with its word, switches to the map, which asks for the schools around the fix. */
    @Test
    public void mapShowsTheSchoolsAroundTheLocation() throws Exception {
        System.setProperty("location.lat", "22.57");
        System.setProperty("location.lng", "113.87");
        // Two replies are queued: the first for the list at start-up, the second for the map's
        // search.
        backend.json(SCHOOLS).json(SCHOOLS);
        EduSchoolQueryActivity activity = Robolectric.buildActivity(EduSchoolQueryActivity.class).setup().get();
        backend.take();
        TextView word = activity.findViewById(R.id.ui_title_right_text);
        assertEquals("地图", word.getText().toString());
        activity.findViewById(R.id.ui_title_right).performClick();
        // Idling the main looper lets the switch run, after which the word reads 列表 instead of 地图.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("列表", word.getText().toString());
        String path = backend.take().getPath();
        assertTrue(path, path.contains("education/school/doFind.do") && path.contains("lat=22.57") && path.contains("lng=113.87"));
        // The map fragment is found by its type among the activity's fragments.
        Fragment map = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EduMapQueryFragment).findFirst().get();
        ViewPager pager = map.getView().findViewById(R.id.pager);
        // The pager holds one page per school, so 2.
        assertTrue(Backend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        assertEquals(View.VISIBLE, pager.getVisibility());
    }
}
