/*
 * Drives the course screens and the training-project list under Robolectric against the Backend
 * rule. Covered are the home screen's type and course loads, recommended and all-courses screens,
 * keyword search, video detail under different network states and across a restart,
 * training-project paging and sign-up, and all-courses filtering by type menu and sort. Responses
 * are queued in the order the screens will request them. Tests take recorded requests to check
 * paths, and wait with Backend.idleUntil for asynchronous results before reading views.
 */
package com.lanlelio.activity.wkxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.view.UIPullToRefreshScrollView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    @Rule public Backend backend = new Backend();

    /**
     * A detail answer with lookQty 9 and one chapter in mvList. Two tests wait on the 9 to know
     * the response was shown.
     */
    private static final String DETAIL = "{\"code\":\"200\",\"data\":{\"vidioId\":42,\"vidName\":\"Excel入门\",\"collectQty\":3,\"lookQty\":9,"
            + "\"coverPage\":\"\",\"teacher\":\"王老师\",\"summary\":\"表格基础\",\"mvList\":[{\"title\":\"第一章\"}]}}";
    /**
     * A single course with vidioId 42, used where one row is enough.
     */
    private static final String COURSES = "{\"code\":\"200\",\"data\":{\"courses\":[{\"vidioId\":42,\"vidName\":\"Excel入门\",\"vidPayType\":0}]}}";

    @Test
    public void courseHomeShowsTopTypesAndCoursesAndOpensThem() throws Exception {
        // The type list comes first, with root 1 (parentId 0) and child 2, then the course list.
        // The grid later counts 1, the single root type.
        backend.json("{\"code\":\"200\",\"data\":[{\"id\":1,\"parentId\":0,\"typeName\":\"办公\"},{\"id\":2,\"parentId\":1,\"typeName\":\"表格\"}]}")
                .json(COURSES);
        VedioActivity home = Robolectric.buildActivity(VedioActivity.class).setup().get();
        assertTrue(backend.take().getPath().contains("doFindVideoTypeList.do"));
        // The course request follows the type response, so the test waits for a second request
        // before taking it.
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 2));
        assertTrue(backend.take().getPath().contains("doFindVideoManageList.do"));
        ListView courses = (ListView) home.findViewById(R.id.voids_index_listview);
        assertTrue(Backend.idleUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 1));
        assertEquals(1, ((GridView) home.findViewById(R.id.voids_index_gridview)).getAdapter().getCount());
        shadowOf(courses).performItemClick(0);
        // Tapping the only course opens its detail screen with vidioId 42.
        assertEquals(42, shadowOf(home).getNextStartedActivity().getIntExtra("vidioId", 0));
        home.findViewById(R.id.ui_title_right).performClick();
        assertEquals(RecommendActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedCourseTypesShowTheFailureAndATapAsksAgain() throws Exception {
        // Three answers in order: a 500 for the first type request, an empty type list for the
        // retry, then COURSES.
        backend.status(500, "").json("{\"code\":\"200\",\"data\":[]}").json(COURSES);
        VedioActivity home = Robolectric.buildActivity(VedioActivity.class).setup().get();
        // The failed type request is discarded, so the next take returns the retry.
        backend.take();
        View failure = home.findViewById(R.id.request_failure_layout);
        assertTrue(Backend.idleUntil(() -> failure.getVisibility() == View.VISIBLE));
        // Tapping the failure view sends the type request again.
        failure.performClick();
        assertTrue(backend.take().getPath().contains("doFindVideoTypeList.do"));
    }

    @Test
    public void anEmptyPageAfterAFullOneKeepsTheCoursesAndEndsPaging() throws Exception {
        StringBuilder full = new StringBuilder();
        // Builds 30 course objects with ids 0 to 29. Only the first gets no leading comma.
        for (int i = 0; i < 30; i++) {
            full.append(i == 0 ? "" : ",").append("{\"vidioId\":").append(i).append("}");
        }
        // Answers in order: an empty type list, a page of 30 courses, then an empty page.
        backend.json("{\"code\":\"200\",\"data\":[]}").json("{\"code\":\"200\",\"data\":{\"courses\":[" + full + "]}}")
                .json("{\"code\":\"200\",\"data\":{\"courses\":[]}}");
        VedioActivity home = Robolectric.buildActivity(VedioActivity.class).setup().get();
        ListView courses = (ListView) home.findViewById(R.id.voids_index_listview);
        assertTrue(Backend.idleUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 30));
        UIPullToRefreshScrollView pull = (UIPullToRefreshScrollView) home.findViewById(R.id.vedio_layout_scrollview);
        // The mode is set to PULL_FROM_END before onRefresh is called directly, and that call
        // sends the third request for the next page.
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        home.onRefresh(pull);
        // Waits for the third request and for the loading dialog to close.
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 3 && !ShadowDialog.getLatestDialog().isShowing()));
        // The empty page does not hide the list view that holds the 30 courses.
        assertEquals(View.VISIBLE, pull.getVisibility());
        home.onRefresh(pull);
        // After the empty page, another refresh only shows this toast.
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
        // No fourth request is sent once paging has ended.
        assertEquals(3, backend.server.getRequestCount());
    }

    @Test
    public void recommendedCoursesAndAllCourses() throws Exception {
        // One recommended course, which becomes one child of the flow layout.
        backend.json("{\"code\":\"200\",\"data\":[{\"vidioId\":42,\"vidName\":\"Excel入门\"}]}");
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        assertTrue(backend.take().getPath().contains("doFindByEliteVideo.do"));
        android.view.ViewGroup flow = (android.view.ViewGroup) recommend.findViewById(R.id.flowlayout);
        assertTrue(Backend.idleUntil(() -> flow.getChildCount() == 1));
        flow.getChildAt(0).performClick();
        assertEquals(42, shadowOf(recommend).getNextStartedActivity().getIntExtra("vidioId", 0));
        // The all-courses link passes 全部课程 as courseName, and that intent is reused to open
        // AllCourseActivity below.
        recommend.findViewById(R.id.search_toallcourse_tv).performClick();
        Intent all = shadowOf(recommend).getNextStartedActivity();
        assertEquals("全部课程", all.getStringExtra("courseName"));

        backend.json(COURSES);
        AllCourseActivity allCourses = Robolectric.buildActivity(AllCourseActivity.class, all).setup().get();
        assertTrue(backend.take().getPath().contains("doFindVideoManageList.do"));
        ListView list = ((UIPullToRefreshListView) allCourses.findViewById(R.id.allcourse_listview)).getRefreshableView();
        // The adapter a ListView returns includes any header or footer views added to it, so one
        // course gives a count above 1.
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
    }

    @Test
    public void theLastPageOfAllCoursesAsksForNothingMore() throws Exception {
        // A second answer is queued, but it must stay unrequested.
        backend.json(COURSES).json(COURSES);
        AllCourseActivity all = Robolectric.buildActivity(AllCourseActivity.class, new Intent().putExtra("courseName", "全部课程")).setup().get();
        backend.take();
        ListView list = ((UIPullToRefreshListView) all.findViewById(R.id.allcourse_listview)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        all.onLastItemVisible();
        // takeRequest waits up to one second and returns null if no request arrives, proving the
        // one-course page ended paging.
        assertEquals(null, backend.server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS));
    }

    @Test
    public void courseSearchNeedsAKeyword() throws Exception {
        // No answer is queued, so the empty-keyword click must stop at the toast without sending
        // anything.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.search_img).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Here data is a JSON string holding escaped course JSON, not an object as in COURSES.
        backend.json("{\"code\":\"200\",\"data\":\"{\\\"courses\\\":[{\\\"vidioId\\\":42,\\\"vidName\\\":\\\"Excel入门\\\"}]}\"}");
        ((EditText) search.findViewById(R.id.search_edit)).setText("Excel");
        search.findViewById(R.id.search_img).performClick();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("doFindVideoHomeList.do") && path.contains("keyword=Excel"));
        ListView list = ((UIPullToRefreshListView) search.findViewById(R.id.search_listview)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
    }

    @Test
    public void videoDetailShowsTheCourseAndItsChapters() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"vidioId\":42,\"vidName\":\"Excel入门\",\"collectQty\":3,\"lookQty\":9,\"coverPage\":\"\","
                + "\"teacher\":\"王老师\",\"summary\":\"表格基础\",\"mvList\":[{\"title\":\"第一章\"}]}}");
        VedioDetailActivity detail = Robolectric.buildActivity(VedioDetailActivity.class, new Intent().putExtra("vidioId", 42)).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("doFindVideoTopById.do") && path.contains("vidioId=42"));
        TextView looks = (TextView) detail.findViewById(R.id.vediodetail_lookqty);
        assertTrue(Backend.idleUntil(() -> looks.getText().toString().contains("9")));
        // The detail pager has two pages.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.vediodetail_pager)).getAdapter().getCount());
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) detail.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // Before the play tap, the cannot-play view is visible.
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.video_cannot_play).getVisibility());
        detail.findViewById(R.id.vediodetail_palybtn).performClick();
        // The tap shows the player holder and hides the cannot-play view.
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.full_holder).getVisibility());
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.video_cannot_play).getVisibility());
    }

    @Test
    public void videoDetailPlaysOnADeviceWithOnlyWifi() throws Exception {
        backend.json(DETAIL);
        VedioDetailActivity detail = Robolectric.buildActivity(VedioDetailActivity.class, new Intent().putExtra("vidioId", 42)).setup().get();
        backend.take();
        assertTrue(Backend.idleUntil(() -> ((ViewPager) detail.findViewById(R.id.vediodetail_pager)).getAdapter() != null));
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) detail.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        // With mobile info set to null and wifi as the active network, the play tap must still
        // show the player.
        shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        detail.findViewById(R.id.vediodetail_palybtn).performClick();
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.full_holder).getVisibility());
    }

    @Test
    public void videoDetailSurvivesARestart() throws Exception {
        // Two answers, for the first launch and for the rebuilt activity.
        backend.json(DETAIL).json(DETAIL);
        org.robolectric.android.controller.ActivityController<VedioDetailActivity> controller =
                Robolectric.buildActivity(VedioDetailActivity.class, new Intent().putExtra("vidioId", 42)).setup();
        backend.take();
        assertTrue(Backend.idleUntil(() -> ((ViewPager) controller.get().findViewById(R.id.vediodetail_pager)).getAdapter() != null));
        // recreate destroys the activity and builds a new one, which requests the detail again;
        // that request is taken next.
        controller.recreate();
        backend.take();
        // controller.get() now returns the new instance, so its views are read, not the old ones.
        TextView looks = (TextView) controller.get().findViewById(R.id.vediodetail_lookqty);
        assertTrue(Backend.idleUntil(() -> looks.getText().toString().contains("9")));
    }

    @Test
    public void trainingProjectsListAndSignUpOpensTheForm() throws Exception {
        // One project with id 12. Two copies are queued because more than one request may be made
        // while loading.
        String projects = "{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":\"12\",\"name\":\"电工\",\"status\":2,\"beginningDate\":\"2026-12-01\",\"endingDate\":\"2026-12-31\"}]}}";
        backend.json(projects).json(projects);
        ItemTrianingQueryActivity query = Robolectric.buildActivity(ItemTrianingQueryActivity.class).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("training/doFindProList.do"));
        ListView list = ((UIPullToRefreshListView) query.findViewById(R.id.item_query_fra_listview)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        // A user with a token is stored before the tap, and the tap then starts the sign-up form.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        // Position 1 is the project row, past the list's header.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_ok).performClick();
        Intent form = shadowOf(query).getNextStartedActivity();
        assertEquals(ItemTrainingBaomingActivity.class.getName(), form.getComponent().getClassName());
        // The project id travels as the itemId extra.
        assertEquals("12", form.getStringExtra("itemId"));
    }

    @Test
    public void aFullPageOfTrainingProjectsLetsTheNextPageLoad() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Ten projects make a full page.
        for (int i = 0; i < 10; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"name\":\"电工\",\"status\":2}");
        }
        String page = "{\"code\":\"200\",\"data\":{\"pageData\":[" + rows + "]}}";
        backend.json(page).json(page).json(page);
        ItemTrianingQueryActivity query = Robolectric.buildActivity(ItemTrianingQueryActivity.class).setup().get();
        ListView list = ((UIPullToRefreshListView) query.findViewById(R.id.item_query_fra_listview)).getRefreshableView();
        // Loading is done once the list counts more than ten rows and two requests have been sent.
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10 && backend.server.getRequestCount() == 2));
        // The two load requests are discarded, so the next take returns the one from
        // onLastItemVisible.
        backend.take();
        backend.take();
        ((ItemQueryFragmentList) query.getSupportFragmentManager().getFragments().get(0)).onLastItemVisible();
        okhttp3.mockwebserver.RecordedRequest next = backend.take();
        // page=2 may travel in the path or in a form body, so both are searched.
        assertTrue(String.valueOf(next), next != null && (next.getPath() + next.getBody().readUtf8()).contains("page=2"));
    }

    @Test
    public void allCoursesFilterByTypeMenuAndSort() throws Exception {
        // The type tree is stored in MyApplication before the screen opens, so the type menu can
        // list it.
        MyApplication.setBeanTypes(JSON.parseArray("[{\"id\":1,\"parentId\":0,\"typeName\":\"办公\"}]", BeanType.class));
        backend.json(COURSES).json(COURSES).json(COURSES);
        AllCourseActivity all = Robolectric.buildActivity(AllCourseActivity.class, new Intent().putExtra("courseName", "全部课程")).setup().get();
        firstRootTypePicked(all);
        // Picking the root type reloads the courses with vidioType=1.
        String path = backend.take().getPath();
        assertTrue(path, path.contains("vidioType=1"));

        // The right-hand menu is the sort popup. Its hot entry sends sort=1 and keeps the type
        // filter.
        all.findViewById(R.id.uiselected_right_layout).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.add_lastest_pop_hot).performClick();
        path = backend.take().getPath();
        assertTrue(path, path.contains("sort=1") && path.contains("vidioType=1"));
    }

    /** Picks the first root type in the all-courses type menu; returns the menu. */
    private android.view.View firstRootTypePicked(AllCourseActivity all) throws Exception {
        // Discards the screen's first course request, so later takes see only requests made by the
        // menu.
        backend.take();
        all.findViewById(R.id.uiselected_left_layout).performClick();
        android.view.View menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView roots = (ListView) menu.findViewById(R.id.listView);
        // Position 1 is the root with id 1, as the vidioType=1 in the next request shows.
        roots.getAdapter().getView(1, null, roots).performClick();
        return menu;
    }

    @Test
    public void aSecondLevelTypeBelowTheFirstRootFiltersTheCourses() throws Exception {
        MyApplication.setBeanTypes(JSON.parseArray("[{\"id\":1,\"parentId\":0,\"typeName\":\"办公\"},"
                + "{\"id\":2,\"parentId\":1,\"typeName\":\"表格\"},{\"id\":3,\"parentId\":1,\"typeName\":\"文档\"}]", BeanType.class));
        backend.json(COURSES).json(COURSES);
        AllCourseActivity all = Robolectric.buildActivity(AllCourseActivity.class, new Intent().putExtra("courseName", "全部课程")).setup().get();
        android.view.View menu = firstRootTypePicked(all);
        // Lets the root click's posted work run so the second-level list is filled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView seconds = (ListView) menu.findViewById(R.id.listView2);
        // The two children of type 1 follow one leading entry. So position 2 is 文档 with id 3, sent
        // as vidioType=3.
        seconds.getAdapter().getView(2, null, seconds).performClick();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("vidioType=3"));
        // The left label then shows the chosen type's name.
        assertEquals("文档", ((TextView) all.findViewById(R.id.uiselected_left_tv)).getText().toString());
    }
}
