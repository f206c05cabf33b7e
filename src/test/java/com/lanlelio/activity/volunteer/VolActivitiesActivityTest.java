/*
 * Robolectric tests for the volunteer activity list. Each test queues a page answer on the Backend
 * rule's server, opens the screen and polls the record count label until it matches. They check
 * keyword search and opening a row, that paging reuses the last submitted keyword rather than the
 * box's current text, that the advanced search screen's result filters the list, and that a server
 * error shows a toast. Requests are read back with backend.take in the order they were sent, and
 * paths are URL-decoded before Chinese keywords are matched.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** The activity list that the volunteer home's activity tile opens. */
@RunWith(RobolectricTestRunner.class)
public class VolActivitiesActivityTest {
    @Rule public Backend backend = new Backend();
    /**
     * A page where both maxRowCount and the number of rows are 2, so the label reads 共2条记录.
     */
    private static final String TWO = "{\"code\":\"200\",\"data\":{\"maxRowCount\":2,\"pageData\":["
            + "{\"actId\":\"A1\",\"acttitle\":\"海滩清洁\",\"actaddress\":\"大梅沙\",\"actdate\":\"2099-05-03 09:00:00\"},{\"actId\":\"A2\",\"acttitle\":\"敬老探访\",\"actdate\":\"2099-06-01 09:00:00\"}]}}";

    /**
     * Reads the record count label as plain text.
     */
    private static String count(VolActivitiesActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_record_count)).getText().toString();
    }

    @Test
    public void listIsShownSearchedAndOpened() throws Exception {
        backend.json(TWO);
        // The first page is requested during setup, so its answer is queued beforehand.
        VolActivitiesActivity screen = Robolectric.buildActivity(VolActivitiesActivity.class).setup().get();
        assertTrue(backend.take().getPath().contains("ajaxFindAllActivity.do"));
        assertTrue(Backend.idleUntil(() -> "共2条记录".equals(count(screen))));

        backend.json("{\"code\":\"200\",\"data\":{\"maxRowCount\":1,\"pageData\":[{\"actId\":\"A1\",\"acttitle\":\"海滩清洁\",\"actdate\":\"2099-05-03 09:00:00\"}]}}");
        ((TextView) screen.findViewById(R.id.searchTxt)).setText("海滩");
        screen.findViewById(R.id.searchBtn).performClick();
        // The keyword travels URL-encoded in the query, hence the decode before matching.
        assertTrue(URLDecoder.decode(backend.take().getPath(), "UTF-8").contains("acttitle=海滩"));
        assertTrue(Backend.idleUntil(() -> "共1条记录".equals(count(screen))));

        ListView list = ((UIPullToRefreshListView) screen.findViewById(R.id.vol_activities_listview)).getRefreshableView();
        shadowOf(list).populateItems();
        // The pull-to-refresh list puts header views first, so the first data row sits at position
        // getHeaderViewsCount().
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        // The detail is started for a result and receives the whole row as the serializable
        // selectAct extra.
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(VolActivitiesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A1", ((RstActivitie) detail.getSerializableExtra("selectAct")).getActId());
    }

    @Test
    public void moreRowsFollowTheSubmittedSearchNotTheEditedBox() throws Exception {
        backend.json(TWO);
        VolActivitiesActivity screen = Robolectric.buildActivity(VolActivitiesActivity.class).setup().get();
        // Discards the first page request so the next take returns the search request.
        backend.take();
        TextView box = (TextView) screen.findViewById(R.id.searchTxt);
        box.setText("海滩");
        backend.json(TWO);
        screen.findViewById(R.id.searchBtn).performClick();
        backend.take();
        assertTrue(Backend.idleUntil(() -> "共2条记录".equals(count(screen))));

        // The box is edited but not submitted; the next page must still use the keyword 海滩.
        box.setText("敬老");
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}");
        // Reaching the last visible item loads the next page.
        screen.onLastItemVisible();
        String path = URLDecoder.decode(backend.take().getPath(), "UTF-8");
        // The next page starts at offset 10 even though the first page held only two rows.
        assertTrue(path, path.contains("acttitle=海滩") && path.contains("startIndex=10"));
    }

    @Test
    public void theAdvancedSearchFiltersTheList() throws Exception {
        backend.json(TWO);
        VolActivitiesActivity list = Robolectric.buildActivity(VolActivitiesActivity.class).setup().get();
        backend.take();
        assertTrue(Backend.idleUntil(() -> "共2条记录".equals(count(list))));
        list.findViewById(R.id.vol_seacher_linear).performClick();
        // The advanced search is started for a result; building it from the same intent lets the
        // test drive it.
        Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
        VolAdvancedSearch search = Robolectric.buildActivity(VolAdvancedSearch.class, asked).setup().get();
        ((TextView) search.findViewById(R.id.adv_act_start_txt)).setText("2099-06-01");
        ((TextView) search.findViewById(R.id.adv_act_end_txt)).setText("2099-05-01");
        search.findViewById(R.id.vol_advance_search_btn).performClick();
        // A start date later than the end date is refused with a toast.
        assertEquals("开始时间不能大于结束时间!", ShadowToast.getTextOfLatestToast());

        ((TextView) search.findViewById(R.id.adv_act_end_txt)).setText("2099-06-30");
        String one = "{\"code\":\"200\",\"data\":{\"pageData\":[{\"actId\":\"A2\",\"acttitle\":\"敬老探访\",\"actdate\":\"2099-06-01 09:00:00\"}]}}";
        // Two answers are queued because the search screen and then the list each send a request
        // with the chosen dates.
        backend.json(one).json(one);
        search.findViewById(R.id.vol_advance_search_btn).performClick();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("startActDate=2099-06-01") && path.contains("endActDate=2099-06-30"));
        // The search screen finishes once its own request is answered.
        assertTrue(Backend.idleUntil(search::isFinishing));
        shadowOf(list).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Checked with no wait, so the count is already set when the result is delivered; the
        // list's own request is only taken afterwards.
        assertEquals("共1条记录", count(list));
        assertTrue(backend.take().getPath().contains("startActDate=2099-06-01"));
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        // A 500 answer with an empty body makes the first load fail.
        backend.status(500, "");
        Robolectric.buildActivity(VolActivitiesActivity.class).setup();
        backend.take();
        // showedToast looks at every toast shown, not only the latest.
        assertTrue(Backend.idleUntil(() -> ShadowToast.showedToast("获取数据失败")));
    }
}
