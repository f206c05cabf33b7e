/*
 * Exercises the home search screens against a fake backend: the live-filtering search page, the
 * keyword search box, voice search, the keyword results page and the two "more" pages for services
 * and matters. Most tests first have StartTest.serve map request path fragments to canned JSON
 * bodies. They then build an activity, consume each request it sends with backend.take(), and idle
 * the main looper until the responses reach the views before interacting. The shared SERVICES and
 * MATTERS bodies are small enough that keyword matches can be counted by hand. The class has no
 * teardown, so a test that sets a logged-in user clears it itself.
 */
package com.lanlelio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.homesearch.HomeBsdtMoreActivity;
import com.lanlelio.activity.homesearch.HomeCsfwMoreActivity;
import com.lanlelio.activity.homesearch.HomeSearchActivity;
import com.lanlelio.activity.homesearch.HomeSearchResult;
import com.lanlelio.activity.homesearch.HomeSpeakActivity;
import com.lanlelio.activity.homesearch.NewHomeSearchActivity;
import com.lanlelio.activity.mst.AuthorizeWebActivity;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanviza.webhall.WSBSMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {
    @Rule public Backend backend = new Backend();

    /**
     * Two services, of which only the first name contains 社保, so a local filter on that keyword
     * keeps one row while a page that lists the server's rows as returned shows two.
     */
    static final String SERVICES = "{\"code\":\"200\",\"data\":[{\"modelName\":\"社保查询\",\"modelUrl\":\"http://x.example/sb\",\"modelId\":1},"
            + "{\"modelName\":\"社区医院\",\"modelUrl\":\"http://x.example/h\",\"modelId\":2}]}";
    /**
     * One matter whose name contains 社保, so it survives a 社保 filter but not a 公积金 one.
     */
    static final String MATTERS = "{\"code\":\"200\",\"data\":{\"pageData\":[{\"sxzxname\":\"社保卡补办\",\"deptname\":\"人社局\",\"permid\":\"P-1\",\"isreserve\":\"1\",\"sfwssb\":\"0\",\"permcode\":\"C1\"}]}}";

    /**
     * Builds the live search page after its two startup requests, for services and matters, have
     * been served. Each take() consumes one of them, and idleUntil with a condition that never
     * holds idles for its whole wait, so both responses reach the lists before a test types.
     */
    private NewHomeSearchActivity search() throws Exception {
        StartTest.serve(backend, "doFindModel.do", SERVICES, "bsEvent/doFind.do", MATTERS);
        NewHomeSearchActivity search = Robolectric.buildActivity(NewHomeSearchActivity.class).setup().get();
        backend.take();
        backend.take();
        Backend.idleUntil(() -> false);
        return search;
    }

    /**
     * Class name of the next activity the given one started; with none started the component
     * lookup throws, so use it only where a start is expected.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void liveSearchShowsMatchingServicesAndMattersAndOpensThem() throws Exception {
        NewHomeSearchActivity search = search();
        ((EditText) search.findViewById(R.id.search_et_input)).setText("社保");
        // Typing filters both lists: 社保 matches 社保查询 but not 社区医院, and matches 社保卡补办, so each list
        // holds exactly one row.
        ListView services = search.findViewById(R.id.list_csfw);
        ListView matters = search.findViewById(R.id.list_bsdt);
        assertEquals(1, services.getAdapter().getCount());
        assertEquals(1, matters.getAdapter().getCount());

        // The service row opens its modelUrl in the web activity, while the matter row opens the
        // online hall.
        services.performItemClick(null, 0, 0);
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(LuckdrawWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://x.example/sb", web.getStringExtra("url"));
        matters.performItemClick(null, 0, 0);
        assertEquals(WSBSMainActivity.class.getName(), started(search));

        // Each "more" link passes the current keyword on as the result extra.
        search.findViewById(R.id.csfw_more_txt).performClick();
        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals(HomeCsfwMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("社保", more.getStringExtra("result"));
        search.findViewById(R.id.bsdt_more_txt).performClick();
        assertEquals(HomeBsdtMoreActivity.class.getName(), started(search));
    }

    @Test
    public void aKeywordWithoutMatchesSaysSoAndAnEmptyOneHidesAll() throws Exception {
        NewHomeSearchActivity search = search();
        EditText input = search.findViewById(R.id.search_et_input);
        input.setText("公积金");
        // 公积金 matches neither the service nor the matter names, so the no-data prompt shows and
        // quotes the keyword.
        assertEquals(View.VISIBLE, search.findViewById(R.id.nodata_ll).getVisibility());
        assertEquals("无“公积金”相关办事事项", ((TextView) search.findViewById(R.id.nodata_text)).getText().toString());
        // Clearing the keyword hides both the prompt and the lists rather than listing everything.
        input.setText("");
        assertEquals(View.GONE, search.findViewById(R.id.nodata_ll).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.list_csfw).getVisibility());
    }

    /** Reloading from the no-data prompt lists each service and matter once. */
    @Test
    public void reloadFromTheNoDataPromptListsEachResultOnce() throws Exception {
        NewHomeSearchActivity search = search();
        EditText input = search.findViewById(R.id.search_et_input);
        input.setText("公积金");
        // Tapping the prompt requests services and matters again; the two takes and the idle let
        // those responses arrive.
        search.findViewById(R.id.nodata_text).performClick();
        backend.take();
        backend.take();
        Backend.idleUntil(() -> false);
        // With the reloaded data, 社保 must still give one row per list; had the reload appended to
        // the old rows, each count would be two.
        input.setText("社保");
        assertEquals(1, ((ListView) search.findViewById(R.id.list_csfw)).getAdapter().getCount());
        assertEquals(1, ((ListView) search.findViewById(R.id.list_bsdt)).getAdapter().getCount());
    }

    @Test
    public void theSearchButtonWantsAKeywordBeforeOpeningTheResults() {
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.home_new_service_search_edit);
        // Whitespace alone counts as no keyword and only raises a toast.
        input.setText("  ");
        search.findViewById(R.id.home_search_tv).performClick();
        assertEquals("请输入服务名称", ShadowToast.getTextOfLatestToast());
        // The keyword is trimmed before it is passed on, so " 社保 " arrives as 社保.
        input.setText(" 社保 ");
        search.findViewById(R.id.home_search_tv).performClick();
        assertEquals("社保", shadowOf(search).getNextStartedActivity().getStringExtra("result"));
    }

    @Test
    public void voiceSearchOpensTheKeywordResults() throws Exception {
        // The system property supplies the recognised text to the voice screen; it is cleared once
        // the looper has run so later tests do not inherit it.
        System.setProperty("speech.text", "社保");
        HomeSpeakActivity speak = Robolectric.buildActivity(HomeSpeakActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.clearProperty("speech.text");
        Intent result = shadowOf(speak).getNextStartedActivity();
        assertEquals(HomeSearchResult.class.getName(), result.getComponent().getClassName());
        assertEquals("社保", result.getStringExtra("result"));

        StartTest.serve(backend, "doFindModel.do", SERVICES, "bsEvent/doFind.do", MATTERS);
        HomeSearchResult results = Robolectric.buildActivity(HomeSearchResult.class, result).setup().get();
        // The results page sends two requests; concatenating both paths lets the check pass
        // whichever order they arrive in, and the expected fragment is the keyword in
        // percent-encoded form as the modelName parameter.
        String first = backend.take().getPath() + backend.take().getPath();
        assertTrue(first, first.contains("modelName=%E7%A4%BE%E4%BF%9D"));
        ListView services = results.findViewById(R.id.list_csfw);
        // Unlike the live page, this page shows the server's rows as returned, so both canned
        // services appear even though only one name contains the keyword.
        assertTrue(Backend.idleUntil(() -> services.getAdapter() != null && services.getAdapter().getCount() == 2));
        ListView matters = results.findViewById(R.id.list_bsdt);
        assertTrue(Backend.idleUntil(() -> matters.getAdapter() != null && matters.getAdapter().getCount() == 1));

        // Choosing position 2 in the street bottom sheet, the entry 西乡, shows it in the street
        // label and sends a further request carrying it as the street query parameter.
        results.findViewById(R.id.home_street_txt).performClick();
        ListView streets = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_list);
        streets.performItemClick(null, 2, 2);
        assertEquals("西乡", ((TextView) results.findViewById(R.id.home_street_txt)).getText().toString());
        assertTrue(backend.take().getRequestUrl().queryParameter("street").equals("西乡"));
    }

    @Test
    public void allMattersPageThroughTheKeywordsResults() throws Exception {
        // One matter row whose permid is numbered by %d, so the first page holds P-1 to P-10 and
        // the second page's row is P-11.
        String row = "{\"sxzxname\":\"社保卡补办\",\"deptname\":\"人社局\",\"permid\":\"P-%d\",\"isreserve\":\"1\",\"sfwssb\":\"0\"}";
        StringBuilder page1 = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            page1.append(i > 1 ? "," : "").append(String.format(row, i));
        }
        // The page=2 pattern is listed before the general doFind.do one so that the second page's
        // request, whose path contains both, gets the one-row body.
        StartTest.serve(backend, "page=2", "{\"code\":\"200\",\"data\":{\"pageData\":[" + String.format(row, 11) + "]}}",
                "bsEvent/doFind.do", "{\"code\":\"200\",\"data\":{\"pageData\":[" + page1 + "]}}", "doFindModel.do", SERVICES);
        HomeBsdtMoreActivity matters = Robolectric.buildActivity(HomeBsdtMoreActivity.class,
                new Intent().putExtra("result", "社保")).setup().get();
        // Opening the page asks for page 1 first.
        assertTrue(backend.take().getPath().contains("page=1"));
        ListView list = ((UIPullToRefreshListView) matters.findViewById(R.id.list_bsdt_more)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 10));
        int firstPage = list.getAdapter().getCount();
        // Reaching the last item asks for page 2, whose single row is appended after the first
        // page's ten, giving eleven.
        matters.onLastItemVisible();
        assertTrue(backend.take().getPath().contains("page=2"));
        assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() == firstPage + 1));
        // Position 1 yields the first row, P-1, which the online hall then shows as its matter
        // number.
        list.performItemClick(null, 1, 1);
        WSBSMainActivity hall = Robolectric.buildActivity(WSBSMainActivity.class, shadowOf(matters).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("事项编号：P-1", ((TextView) hall.findViewById(R.id.wsbs_permid)).getText().toString());

        // The services "more" page also lists both canned services, unfiltered.
        HomeCsfwMoreActivity services = Robolectric.buildActivity(HomeCsfwMoreActivity.class,
                new Intent().putExtra("result", "社保")).setup().get();
        backend.take();
        ListView all = services.findViewById(R.id.list_csfw_more);
        assertTrue(Backend.idleUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() == 2));
    }

    /** A page of matters that fails to load is asked for again by the next load-more, not skipped. */
    @Test
    public void failedPageOfMattersIsAskedForAgain() throws Exception {
        String row = "{\"sxzxname\":\"社保卡补办\",\"deptname\":\"人社局\",\"permid\":\"P-%d\",\"isreserve\":\"1\",\"sfwssb\":\"0\"}";
        StringBuilder page1 = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            page1.append(i > 1 ? "," : "").append(String.format(row, i));
        }
        // Responses queue in order: the first page, then two failures with status 500.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[" + page1 + "]}}").status(500, "").status(500, "");
        HomeBsdtMoreActivity matters = Robolectric.buildActivity(HomeBsdtMoreActivity.class,
                new Intent().putExtra("result", "社保")).setup().get();
        backend.take();
        ListView list = ((UIPullToRefreshListView) matters.findViewById(R.id.list_bsdt_more)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 10));
        // The first load-more asks for page 2 and receives a 500.
        matters.onLastItemVisible();
        assertTrue(backend.take().getPath().contains("page=2"));
        // Load-more is triggered again on every poll until a third request has gone out, so the
        // retry is sent whenever the page accepts one.
        Backend.idleUntil(() -> {
            matters.onLastItemVisible();
            return backend.server.getRequestCount() == 3;
        });
        // The retry still asks for page 2, so a failed page does not advance the page counter.
        String again = backend.take().getPath();
        assertTrue(again, again.contains("page=2"));
    }

    /** The credit query opens its page from each search screen; an unverified user confirms real-name authentication first. */
    @Test
    public void theCreditQueryOpensFromEverySearchScreen() throws Exception {
        // A logged-in user who has passed real-name authentication, so the credit service opens
        // its page directly.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\",\"realUserAuth\":true}", RstMstUserInfo.class));
        // Renaming the first service to the credit query makes it the only match for 信用;
        // queryAuthInfo.do supplies the credit page and authRealInfo.do the real-name page.
        StartTest.serve(backend, "doFindModel.do", SERVICES.replace("社保查询", "个人信用查询"), "bsEvent/doFind.do", MATTERS,
                "queryAuthInfo.do", "{\"code\":\"200\",\"data\":{\"url\":\"http://x.example/credit\"}}",
                "authRealInfo.do", "{\"code\":\"200\",\"data\":\"http://x.example/real\"}");
        NewHomeSearchActivity search = Robolectric.buildActivity(NewHomeSearchActivity.class).setup().get();
        ListView services = search.findViewById(R.id.list_csfw);
        // The page was not idled after building, so the keyword is typed again on every poll until
        // the loaded services can be filtered to the one match.
        assertTrue(Backend.idleUntil(() -> {
            ((EditText) search.findViewById(R.id.search_et_input)).setText("信用");
            return services.getAdapter() != null && services.getAdapter().getCount() == 1;
        }));
        // The page address comes from a request, so the test waits until an activity has actually
        // been started.
        services.performItemClick(null, 0, 0);
        assertTrue(Backend.idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null));
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(AuthorizeWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://x.example/credit", page.getStringExtra("url"));

        // The results page lists both services unfiltered; row 0 is the renamed credit service,
        // which again opens the credit page.
        HomeSearchResult results = Robolectric.buildActivity(HomeSearchResult.class, new Intent().putExtra("result", "信用")).setup().get();
        ListView found = results.findViewById(R.id.list_csfw);
        assertTrue(Backend.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2));
        found.performItemClick(null, 0, 0);
        assertTrue(Backend.idleUntil(() -> shadowOf(results).peekNextStartedActivity() != null));
        assertEquals("http://x.example/credit", shadowOf(results).getNextStartedActivity().getStringExtra("url"));

        // Without real-name status the same row first shows a dialog; confirming it with call_btn
        // leads to the real-name page, passed as strUrl.
        MyApplication.getUserInfo().setRealUserAuth(false);
        HomeCsfwMoreActivity more = Robolectric.buildActivity(HomeCsfwMoreActivity.class, new Intent().putExtra("result", "信用")).setup().get();
        ListView list = more.findViewById(R.id.list_csfw_more);
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.call_btn).performClick();
        assertTrue(Backend.idleUntil(() -> shadowOf(more).peekNextStartedActivity() != null));
        assertEquals("http://x.example/real", shadowOf(more).getNextStartedActivity().getStringExtra("strUrl"));
        // Reset here because this class has no teardown for the logged-in user.
        MyApplication.setUserInfo(null);
    }
}
