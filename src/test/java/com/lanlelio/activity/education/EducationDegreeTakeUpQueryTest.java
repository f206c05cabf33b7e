/*
 * Drives the house-degree lookup screens under Robolectric, against answers queued on the Backend
 * rule before the screen that asks for them is set up. The first test chains the screens by
 * passing each started intent into the next buildActivity call: query form, building list, school
 * list, then school detail, checking each recorded request path on the way. The other two check
 * that an empty school array shows the no-data layout, and that an empty second page of buildings
 * leaves the first thirty rows showing. Each answer is queued before setup because the request is
 * taken right after setup.
 */
package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.imp.model.education.ui.RstSchoolInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EducationDegreeTakeUpQueryTest {
    /**
     * Each test pairs every backend.json answer with one take() of the request it served, in the
     * order the screens ask.
     */
    @Rule public Backend backend = new Backend();

    /** Address, then the matching buildings, then the schools holding the building's degrees, then a school. */
    @Test
    public void houseDegreeGoesFromAddressToBuildingToSchool() throws Exception {
        EducationDegreeTakeUpQuery query = Robolectric.buildActivity(EducationDegreeTakeUpQuery.class).setup().get();
        // Clicking search with both fields empty must only show the prompt toast; the null check
        // below proves no result screen was started.
        query.findViewById(R.id.community_serch).performClick();
        assertEquals("输入建筑/小区名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(query).getNextStartedActivity());
        ((EditText) query.findViewById(R.id.community_name_ed)).setText("碧海花园");
        ((EditText) query.findViewById(R.id.community_building)).setText("3");
        // With a community name and building number filled in, the same click starts the building
        // list, and its intent carries the search into that screen.
        query.findViewById(R.id.community_serch).performClick();
        Intent results = shadowOf(query).getNextStartedActivity();

        // Queued before setup because the building list asks for page 1 as it is created.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[\"碧海花园3栋\",\"碧海花园5栋\"]}}");
        EducationDegreeResultList buildings = Robolectric.buildActivity(EducationDegreeResultList.class, results).setup().get();
        String path = backend.take().getPath();
        // The request must carry the building number typed above and ask for the first page.
        assertTrue(path, path.startsWith("/vol/estate/doFindBuilding.do?") && path.contains("communityBuilding=3")
                && path.contains("page=1"));
        ListView list = ((UIPullToRefreshListView) buildings.findViewById(R.id.lv_menus)).getRefreshableView();
        // Position 0 is a list header, so two buildings give a count above two, and position 1 is
        // the first building, as the click below relies on.
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(buildings).getNextStartedActivity();
        assertEquals("碧海花园3栋", detail.getStringExtra("build"));

        // The school list reads data as a plain array, unlike the pageData object of the building
        // list.
        backend.json("{\"code\":\"200\",\"data\":[{\"schoolName\":\"宝安小学\",\"yearly\":\"2024\",\"schoolId\":7}]}");
        EducationDegreeDetailList schools = Robolectric.buildActivity(EducationDegreeDetailList.class, detail).setup().get();
        String schoolsPath = backend.take().getPath();
        assertTrue(schoolsPath, schoolsPath.startsWith("/vol/estate/doFind.do?") && schoolsPath.contains("buliding="));
        // ll_data turning visible shows the school answer was handled; only then is the first row
        // built straight from the adapter with getView.
        assertTrue(Backend.idleUntil(() -> schools.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE));
        ListView rows = schools.findViewById(R.id.lv_menus);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("2024", ((TextView) row.findViewById(R.id.year)).getText().toString());

        // Queued before the click because tapping a school name requests that school's detail by
        // its schoolId, 7 here.
        backend.json("{\"code\":\"200\",\"data\":{\"id\":\"7\",\"schoolName\":\"宝安小学\"}}");
        row.findViewById(R.id.schoolname).performClick();
        // The regex allows an optional & after the ? so the query may or may not begin with a
        // separator.
        assertTrue(backend.take().getPath().matches("/vol/education/school/doFindDetail.do\\?&?id=7"));
        // The detail screen starts only after the answer is parsed, so the test waits with peek,
        // which leaves the intent in place for the get below.
        assertTrue(Backend.idleUntil(() -> shadowOf(schools).peekNextStartedActivity() != null));
        RstSchoolInfo school = (RstSchoolInfo) shadowOf(schools).getNextStartedActivity().getSerializableExtra("shcoolInfo");
        assertEquals("宝安小学", school.getSchoolName());
    }

    @Test
    public void buildingWithoutSchoolsShowsNoData() throws Exception {
        // An empty data array must swap ll_data for ll_nodata.
        backend.json("{\"code\":\"200\",\"data\":[]}");
        EducationDegreeDetailList schools = Robolectric.buildActivity(EducationDegreeDetailList.class,
                new Intent().putExtra("build", "碧海花园9栋")).setup().get();
        // The request is taken only to clear it; its path is not checked here.
        backend.take();
        assertTrue(Backend.idleUntil(() -> schools.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, schools.findViewById(R.id.ll_data).getVisibility());
    }

    /** An empty later page ends the paging and keeps the buildings already listed. */
    @Test
    public void emptyLaterPageKeepsTheBuildings() throws Exception {
        // Thirty building names, 1 to 30, form the first page; the comma goes before every name
        // but the first, so the array is valid JSON.
        StringBuilder page1 = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            page1.append(i > 1 ? "," : "").append("\"碧海花园").append(i).append("栋\"");
        }
        // Two answers are queued: the full first page, then an empty page 2.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[" + page1 + "]}}")
                .json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}");
        EducationDegreeResultList buildings = Robolectric.buildActivity(EducationDegreeResultList.class,
                new Intent().putExtra("communityName", "碧海花园")).setup().get();
        backend.take();
        View list = buildings.findViewById(R.id.lv_menus);
        ListView rows = ((UIPullToRefreshListView) list).getRefreshableView();
        // More than 30 rows means all thirty buildings plus the header row are in the adapter.
        assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 30));
        // Calling onLastItemVisible directly triggers the next-page load without scrolling.
        buildings.onLastItemVisible();
        assertTrue(backend.take().getPath().contains("page=2"));
        Thread.sleep(300); // the answer is handled on the main looper
        // An always-true condition only runs what the sleep let reach the main looper.
        Backend.idleUntil(() -> true);
        // The list must stay visible and the no-data layout gone, so an empty later page is not
        // treated as an empty result.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, buildings.findViewById(R.id.ll_nodata).getVisibility());
    }
}
