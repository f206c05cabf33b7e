/*
 * Tests two screens for one item, each opened with the int extra businessId 42.
 * SnapshotSuggestionActivity fetches the event detail during setup() and fills its step names,
 * step times and opinion from the answer's status. SnapshotSuggestionProsonActivity posts a
 * citizen's feedback and finishes on success. Each test gives backend its answer before building
 * the activity, since the request goes out during setup. Results are awaited with
 * Backend.idleUntil, and an HTTP 500 is expected to show the retry layout or a network-error
 * toast.
 */
package com.lanlelio.activity.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Handling progress and result, opened from the picture detail with the item's id as int "businessId". */
@RunWith(RobolectricTestRunner.class)
public class SnapshotSuggestionTest {
    @Rule public Backend backend = new Backend();

    /**
     * Reads a TextView's text by id as a String; it works for both activities under test.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void closedEventShowsAllStepsAndTheOpinion() throws Exception {
        // Status 9 with every step time filled is expected to name step 5 已办结 and step 3 已分拨.
        // msgbackTime arrives in ISO form with a T and seconds, and step 5 should show it with a
        // space and hours:minutes only.
        backend.json("{\"code\":\"200\",\"data\":{\"id\":42,\"status\":9,\"checkTime\":\"2024-05-01 09:00:00\",\"dealtime\":\"2024-05-01 10:00:00\","
                + "\"filtertime\":\"2024-05-01 11:00:00\",\"submitTime\":\"2024-05-02 09:00:00\",\"msgbackTime\":\"2024-05-02T12:00:30\","
                + "\"opinioncontent\":\"摊点已清理\",\"dealPics\":[]}}");
        SnapshotSuggestionActivity activity = Robolectric.buildActivity(SnapshotSuggestionActivity.class,
                new Intent().putExtra("businessId", 42)).setup().get();
        RecordedRequest request = backend.take();
        // Path and body are joined, so businessId=42 is found whether it travels in the query or
        // the form body.
        String sent = request.getPath() + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("content/casualPat/doFindEventDetail.do") && sent.contains("businessId=42"));
        assertTrue(Backend.idleUntil(() -> "摊点已清理".equals(text(activity, R.id.tv_suggestion))));
        assertEquals("已办结", text(activity, R.id.bz5_name));
        assertEquals("2024-05-02 12:00", text(activity, R.id.bz5_time));
        assertEquals("已分拨", text(activity, R.id.bz3_name));
    }

    @Test
    public void assignedEventShowsTheFirstThreeStepsPassed() {
        // Status 7 with only an opinion and no step times is still expected to name steps 2 and 3,
        // 已核实 and 已分拨.
        backend.json("{\"code\":\"200\",\"data\":{\"id\":42,\"status\":7,\"opinioncontent\":\"已转城管\",\"dealPics\":[]}}");
        SnapshotSuggestionActivity activity = Robolectric.buildActivity(SnapshotSuggestionActivity.class,
                new Intent().putExtra("businessId", 42)).setup().get();
        assertTrue(Backend.idleUntil(() -> "已分拨".equals(text(activity, R.id.bz3_name))));
        assertEquals("已核实", text(activity, R.id.bz2_name));
    }

    @Test
    public void failedProgressRequestShowsTheRetryLayout() {
        // An empty 500 answer makes the detail request fail, and request_failure_layout must then
        // become visible.
        backend.status(500, "");
        SnapshotSuggestionActivity activity = Robolectric.buildActivity(SnapshotSuggestionActivity.class,
                new Intent().putExtra("businessId", 42)).setup().get();
        assertTrue(Backend.idleUntil(() -> activity.findViewById(R.id.request_failure_layout).getVisibility() == View.VISIBLE));
    }

    @Test
    public void citizenFeedbackOnAFinishedEventIsSentForTheItem() throws Exception {
        // Token t9 is set so the feedback request can be checked for token=t9.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t9\"}", RstMstUserInfo.class));
        backend.json("{\"code\":\"200\",\"data\":\"1\"}");
        // The extras updateTime, dealDetail and status 13 feed the header; with status 13 the
        // result line must read 该事件已处置完成.
        SnapshotSuggestionProsonActivity activity = Robolectric.buildActivity(SnapshotSuggestionProsonActivity.class,
                new Intent().putExtra("businessId", 42).putExtra("updateTime", "05-02 12:00").putExtra("dealDetail", "已清理")
                        .putExtra("status", 13)).setup().get();
        assertEquals("该事件已处置完成", text(activity, R.id.snapshot_result));
        ((EditText) activity.findViewById(R.id.et_suggestion)).setText("处理得很及时");
        activity.findViewById(R.id.btn_suggestion).performClick();

        RecordedRequest request = backend.take();
        // Path and form body are joined with & and URL-decoded together, so content=处理得很及时 matches
        // as plain text.
        String sent = URLDecoder.decode(request.getPath() + "&" + request.getBody().readUtf8(), "UTF-8");
        assertTrue(sent, sent.contains("content/casualPatReply/doSave.do") && sent.contains("businessId=42")
                && sent.contains("content=处理得很及时") && sent.contains("token=t9"));
        // A successful save must close the screen.
        assertTrue(Backend.idleUntil(activity::isFinishing));
    }

    @Test
    public void failedFeedbackKeepsTheScreenAndTheText() {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t9\"}", RstMstUserInfo.class));
        backend.status(500, "");
        SnapshotSuggestionProsonActivity activity = Robolectric.buildActivity(SnapshotSuggestionProsonActivity.class,
                new Intent().putExtra("businessId", 42).putExtra("status", 13)).setup().get();
        ((EditText) activity.findViewById(R.id.et_suggestion)).setText("处理得很及时");
        activity.findViewById(R.id.btn_suggestion).performClick();
        // The expected text is read from the app's resources, so the test follows whatever
        // net_error says.
        String netError = activity.getString(R.string.net_error);
        assertTrue(Backend.idleUntil(() -> netError.equals(ShadowToast.getTextOfLatestToast())));
        // After the failure, the screen stays open and keeps the typed text, so the user can send
        // it again.
        assertFalse(activity.isFinishing());
        assertEquals("处理得很及时", text(activity, R.id.et_suggestion));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        SnapshotSuggestionProsonActivity activity = Robolectric.buildActivity(SnapshotSuggestionProsonActivity.class,
                new Intent().putExtra("businessId", 42).putExtra("status", 13)).setup().get();
        // With no text typed, the click is refused with a toast. A request count of 0 shows that
        // nothing reached the server.
        activity.findViewById(R.id.btn_suggestion).performClick();
        assertEquals("处理意见不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server.getRequestCount());
    }
}
