/*
 * Robolectric tests for the administrator's approval list. The screen first loads with type=9, and
 * the publish tab reloads with type=8; a row click opens the approval detail with the row's actId
 * and a who extra naming the tab. A keyboard search restarts at startIndex 0 and replaces the
 * rows, while an empty keyword is refused with a toast. Each answer is queued on the Backend rule
 * before the action that sends its request.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The administrator's approval list, opened from the management menu: cancel requests, then publish requests. */
@RunWith(RobolectricTestRunner.class)
public class VolActivitiesAllowActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * Builds a one-row page with no maxRowCount; the tests still expect the label to match the
     * number of rows, 共1条记录 for one.
     */
    private static String page(String id, String title) {
        return "{\"code\":\"200\",\"data\":{\"pageData\":[{\"actId\":\"" + id + "\",\"acttitle\":\"" + title
                + "\",\"actdate\":\"2099-05-03 09:00:00\"}]}}";
    }

    @Test
    public void bothRequestKindsAreListedAndOpened() throws Exception {
        backend.json(page("A1", "取消的活动"));
        VolActivitiesAllowActivity screen = Robolectric.buildActivity(VolActivitiesAllowActivity.class).setup().get();
        assertTrue(backend.take().getPath().contains("type=9"));
        TextView count = (TextView) screen.findViewById(R.id.tv_record_count);
        assertTrue(Backend.idleUntil(() -> "共1条记录".equals(count.getText().toString())));

        backend.json(page("A2", "待发布活动"));
        screen.findViewById(R.id.tb_publish_allow).performClick();
        assertTrue(backend.take().getPath().contains("type=8"));
        ListView list = ((UIPullToRefreshListView) screen.findViewById(R.id.vol_activity_list)).getRefreshableView();
        // The adapter counts headers and footers too, so both are subtracted to get the data rows.
        assertTrue(Backend.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));
        shadowOf(list).populateItems();
        // Position 1 is clicked as the first data row, after the list's header.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(VolActivitiesAllowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A2", detail.getStringExtra("actId"));
        // who is publish because the publish tab was selected.
        assertEquals("publish", detail.getStringExtra("who"));
    }

    @Test
    public void aKeyboardSearchReplacesTheListFromTheFirstPage() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"actId\":\"A1\",\"actdate\":\"2099-05-03 09:00:00\"},{\"actId\":\"A2\",\"actdate\":\"2099-05-03 09:00:00\"}]}}");
        VolActivitiesAllowActivity screen = Robolectric.buildActivity(VolActivitiesAllowActivity.class).setup().get();
        backend.take();
        TextView count = (TextView) screen.findViewById(R.id.tv_record_count);
        assertTrue(Backend.idleUntil(() -> "共2条记录".equals(count.getText().toString())));

        backend.json(page("A3", "敬老探访"));
        EditText box = (EditText) screen.findViewById(R.id.searchTxt);
        box.setText("敬老");
        // IME_ACTION_SEARCH runs the search just as the keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(backend.take().getPath().contains("startIndex=0"));
        // Waits for the label to leave its old value, then checks it shows only the new row rather
        // than adding it to the first two.
        assertTrue(Backend.idleUntil(() -> !"共2条记录".equals(count.getText().toString())));
        assertEquals("共1条记录", count.getText().toString());
    }

    @Test
    public void searchingNeedsAKeyword() throws Exception {
        backend.json(page("A1", "取消的活动"));
        VolActivitiesAllowActivity screen = Robolectric.buildActivity(VolActivitiesAllowActivity.class).setup().get();
        // The keyword box is empty, so the search is refused and the queued answer stays untaken.
        screen.findViewById(R.id.searchBtn).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    }
}
