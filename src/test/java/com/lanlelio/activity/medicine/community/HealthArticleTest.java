/*
 * Drives the article detail screen under Robolectric against the scripted backend. Each test
 * queues its responses first, builds the activity with the article id in the intent, takes each
 * recorded request to check its path, and then polls until the screen shows the outcome. The cases
 * are a loaded article that is then collected, a failed load that reveals the retry layout, and a
 * failed removal from the collection that leaves the article collected.
 */
package com.lanlelio.activity.medicine.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.medicine.community.view.MedicCommMoreNewsDetail;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthArticleTest {
    /**
     * Responses are queued on this rule before the call that consumes them, and take() returns the
     * recorded requests in the order they were sent.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void articleIsShownAndCollected() throws Exception {
        // The user is set before the activity is built, so anything the screen reads during
        // setup() already sees it.
        MyApplication.setUserInfo(JSON.parseObject("{\"name\":\"zhang\",\"token\":\"t1\"}", RstMstUserInfo.class));
        // The response is queued before setup() because the detail request goes out while the
        // activity is set up; its id 41 matches the detailId extra, so the path check and the
        // title check refer to the same article.
        backend.json("{\"code\":\"200\",\"data\":{\"id\":41,\"title\":\"冬季防流感\",\"createTime\":\"2026-12-01\",\"content\":\"<p>多喝水</p>\"}}");
        MedicCommMoreNewsDetail detail = Robolectric.buildActivity(MedicCommMoreNewsDetail.class,
                new Intent().putExtra("detailId", 41).putExtra("canShare", true)).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("health/doFindArticleDetail.do") && path.contains("id=41"));
        // The title only appears once the response has been handled, so it is polled with
        // idleUntil rather than read straight after setup().
        assertTrue(Backend.idleUntil(() -> "冬季防流感".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString())));
        // The screen puts a fixed label in front of the raw createTime string.
        assertEquals("更新时间：2026-12-01", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());

        // An empty data string is enough for the save call, and it is queued before the tap so the
        // click's request finds a response.
        backend.json("{\"code\":\"200\",\"data\":\"\"}");
        detail.findViewById(R.id.collect_btn).performClick();
        path = backend.take().getPath();
        assertTrue(path, path.contains("collection/doSave.do") && path.contains("businessData=41"));
        // The toast follows the response, so it is polled rather than read right after the click.
        assertTrue(Backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void failedArticleShowsTheRetryView() throws Exception {
        // A 500 with an empty body is the failed load; no user is set for this case.
        backend.status(500, "");
        MedicCommMoreNewsDetail detail = Robolectric.buildActivity(MedicCommMoreNewsDetail.class,
                new Intent().putExtra("detailId", 41)).setup().get();
        // The request is taken only to wait for it; its path is not checked here.
        backend.take();
        assertTrue(Backend.idleUntil(() -> detail.findViewById(R.id.request_failure_layout).getVisibility() == android.view.View.VISIBLE));
    }

    /** A collected article whose removal fails stays collected: the next tap asks for the removal again. */
    @Test
    public void failedRemovalIsAskedForAgain() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"name\":\"zhang\",\"token\":\"t1\"}", RstMstUserInfo.class));
        // Three responses in order: the detail with hasCollection true so the button starts out
        // collected, a 500 for the first removal, and a success for the second.
        backend.json("{\"code\":\"200\",\"data\":{\"id\":41,\"title\":\"冬季防流感\",\"hasCollection\":true}}").status(500, "")
                .json("{\"code\":\"200\",\"data\":\"\"}");
        MedicCommMoreNewsDetail detail = Robolectric.buildActivity(MedicCommMoreNewsDetail.class,
                new Intent().putExtra("detailId", 41)).setup().get();
        backend.take();
        assertTrue(Backend.idleUntil(() -> "冬季防流感".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString())));
        detail.findViewById(R.id.collect_btn).performClick();
        assertTrue(backend.take().getPath().contains("collection/doDeleteByType.do"));
        // String.valueOf turns a missing latest toast into the text "null", so the check fails
        // without throwing while no toast has been shown yet.
        assertTrue(Backend.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("取消收藏失败")));
        // The removal failed, so the state still reads collected and this tap sends doDeleteByType
        // again rather than doSave; it consumes the third queued response.
        detail.findViewById(R.id.collect_btn).performClick();
        String path = backend.take().getPath();
        assertTrue(path, path.contains("collection/doDeleteByType.do"));
    }
}
