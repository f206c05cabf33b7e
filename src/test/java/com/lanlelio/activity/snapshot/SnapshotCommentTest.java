/*
 * Opens the comment list of one picture with a logged-in user and a one-comment page queued, then
 * checks the row it shows, reporting a comment, paging past an empty page, and refusing a blank
 * comment. setUp takes the list request, waits for the adapter, and keeps the first comment's row
 * view in row for the tests.
 */
package com.lanlelio.activity.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.news.NoticeMessageActivityTest;
import com.lanlelio.activity.volunteer.VolActivitiesRefusedActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Comments of a picture, opened from its detail page with the item's id as int "businessId". */
@RunWith(RobolectricTestRunner.class)
public class SnapshotCommentTest {
    @Rule public Backend backend = new Backend();
    private SnapshotCommentActivity activity;
    private View row;

    /**
     * Joins path and form body and URL-decodes both, so parameters are found whichever part
     * carried them.
     */
    private static String sent(RecordedRequest request) throws Exception {
        return URLDecoder.decode(request.getPath() + "&" + request.getBody().readUtf8(), "UTF-8");
    }

    @Before
    public void setUp() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t2\"}", RstMstUserInfo.class));
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":5,\"time\":\"2024-05-01 10:00:00\","
                + "\"content\":\"拍得真好\",\"userName\":\"张小明\"}]}}");
        // businessId is passed as an int extra and must come back as businessId=42 in the list
        // request.
        activity = Robolectric.buildActivity(SnapshotCommentActivity.class, new Intent().putExtra("businessId", 42)).setup().get();
        String list = sent(backend.take());
        assertTrue(list, list.contains("content/casualPatReply/doFind.do") && list.contains("businessId=42"));
        ListView comments = ((UIPullToRefreshListView) activity.findViewById(R.id.lv_comments)).getRefreshableView();
        // The adapter count includes the list's header views, so one comment makes it more than 1.
        assertTrue(Backend.idleUntil(() -> comments.getAdapter().getCount() > 1));
        // Position getHeaderViewsCount() skips the headers to reach the first comment.
        row = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
    }

    @Test
    public void commentsShowMaskedNamesAndAReportGoesUp() throws Exception {
        // Here the shown name keeps the first and last characters and puts three asterisks in
        // place of the middle.
        assertEquals("张***明", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("拍得真好", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());

        // The report button opens the refusal screen for a result with who=comment; the reason
        // entered there comes back as refuseInfo.
        row.findViewById(R.id.tv_jb).performClick();
        Intent report = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VolActivitiesRefusedActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("comment", report.getStringExtra("who"));
        // Queued before the result is delivered, because receiving the reason sends the accusation
        // at once.
        backend.json("{\"code\":\"200\",\"data\":\"1\"}");
        shadowOf(activity).receiveResult(report, 0, new Intent().putExtra("refuseInfo", "广告"));

        String accusation = sent(backend.take());
        // The accusation sends the comment's id 5 as businessId, type 6, and the reason as
        // content.
        assertTrue(accusation, accusation.contains("userAccusation/doSave.do") && accusation.contains("businessId=5")
                && accusation.contains("type=6") && accusation.contains("content=广告"));
        assertTrue(Backend.idleUntil(() -> "举报成功".equals(SnapshotAppealTest.shownMessage())));
    }

    @Test
    public void anEmptyLaterPageKeepsTheLoadedComments() throws Exception {
        StringBuilder page = new StringBuilder("{\"code\":\"200\",\"data\":{\"pageData\":[");
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"content\":\"评论\",\"userName\":\"张小明\"}");
        }
        backend.json(page + "]}}").json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}");
        UIPullToRefreshListView list = activity.findViewById(R.id.lv_comments);
        // Calling onRefresh directly reloads page 1, which takes the first queued response.
        activity.onRefresh(list);
        backend.take();
        assertTrue(Backend.idleUntil(() -> list.getRefreshableView().getAdapter().getCount() > 10));
        NoticeMessageActivityTest.scrollToEnd(list);
        assertTrue(sent(backend.take()).contains("page=2"));
        // idleUntil is expected to give up here: the list must stay visible the whole time the
        // empty page is handled.
        assertFalse(Backend.idleUntil(() -> list.getVisibility() != View.VISIBLE));
    }

    @Test
    public void blankCommentIsRefused() {
        // Sending with an empty input only shows a toast.
        activity.findViewById(R.id.iv_send_comm).performClick();
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
    }
}
