/*
 * Opens the article detail screens with a detailId extra against the mock server, then checks the
 * requests they send and the values they display. ARTICLE is the shared detail reply, and each
 * test queues follow-up replies for the vote or collection calls it triggers. The tests cover the
 * count display and the up-vote increment, a failed uncollect that leaves the next tap still
 * sending a delete, the pushed article's title and time, and the sign-in check before collecting.
 */
package com.lanlelio.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    @Rule public Backend backend = new Backend();

    /**
     * zanNum and caiNum feed good_txt and bad_txt. hasCollection decides whether a tap on
     * collect_btn sends a save or a delete.
     */
    private static final String ARTICLE = "{\"code\":\"200\",\"data\":{\"id\":7,\"title\":\"新闻标题\",\"createTime\":\"2026-12-01\","
            + "\"content\":\"<p>正文</p>\",\"zanNum\":7,\"caiNum\":2,\"hasCollection\":false}}";

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Joins the path and the form body, so a parameter is found whether it went in the query
     * string or in the POST body. Reading the body consumes it, so each recorded request is passed
     * through here only once.
     */
    private static String sent(RecordedRequest r) {
        return r.getPath() + "?" + r.getBody().readUtf8();
    }

    @Test
    public void newsDetailShowsTheCountsAndAnUpVoteAddsOne() throws Exception {
        backend.json(ARTICLE).json("{\"code\":\"200\",\"message\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreNewsDetail.class)
                .putExtra("canShare", true).putExtra("canCollect", false).putExtra("detailId", 7);
        MoreNewsDetail activity = Robolectric.buildActivity(MoreNewsDetail.class, intent).setup().get();

        assertTrue(sent(backend.take()).contains("content/article/doFindDetail.do"));
        // The counts appear only after the detail reply is handled, so the up-vote text is polled
        // for.
        assertTrue(Backend.idleUntil(() -> "7".equals(text(activity, R.id.good_txt))));
        assertEquals("2", text(activity, R.id.bad_txt));
        activity.findViewById(R.id.good_imgbtn).performClick();
        String vote = sent(backend.take());
        // The vote identifies the article through businessId=7. After the ok reply, the shown
        // count moves from 7 to 8.
        assertTrue(vote, vote.contains("praise/doPraise.do") && vote.contains("businessId=7"));
        assertTrue(Backend.idleUntil(() -> "8".equals(text(activity, R.id.good_txt))));
    }

    @Test
    public void aFailedUncollectLeavesTheArticleCollected() throws Exception {
        // Collection calls need a signed-in user, so a token is set before the screen opens.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        // The article comes back already collected. The 500 answers the first delete and the last
        // reply answers the second.
        backend.json(ARTICLE.replace("\"hasCollection\":false", "\"hasCollection\":true")).status(500, "").json("{\"code\":\"200\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreNewsDetail.class).putExtra("detailId", 7);
        MoreNewsDetail activity = Robolectric.buildActivity(MoreNewsDetail.class, intent).setup().get();
        backend.take();
        assertTrue(Backend.idleUntil(() -> "7".equals(text(activity, R.id.good_txt))));
        activity.findViewById(R.id.collect_btn).performClick();
        assertTrue(sent(backend.take()).contains("collection/doDeleteByType.do"));
        assertTrue(Backend.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("取消收藏失败")));
        // A second tap sends doDeleteByType again, which shows the screen still treats the article
        // as collected after the failure.
        activity.findViewById(R.id.collect_btn).performClick();
        assertTrue(sent(backend.take()).contains("collection/doDeleteByType.do"));
    }

    @Test
    public void pushedArticleShowsItsTitleAndTime() throws Exception {
        backend.json(ARTICLE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushNewsDetail.class).putExtra("detailId", 7);
        PushNewsDetail activity = Robolectric.buildActivity(PushNewsDetail.class, intent).setup().get();

        assertTrue(sent(backend.take()).contains("id=7"));
        assertTrue(Backend.idleUntil(() -> "新闻标题".equals(text(activity, R.id.tv_title))));
        // The time label is createTime with 更新时间： put in front of it.
        assertEquals("更新时间：2026-12-01", text(activity, R.id.tv_time));
    }

    @Test
    public void eduMedicDetailCollectsForASignedInUserOnly() throws Exception {
        backend.json(ARTICLE).json("{\"code\":\"200\",\"message\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreNewsDetailEduMedic.class)
                .putExtra("detailId", 7).putExtra("canShare", true);
        MoreNewsDetailEduMedic activity = Robolectric.buildActivity(MoreNewsDetailEduMedic.class, intent).setup().get();
        backend.take();
        assertTrue(Backend.idleUntil(() -> "新闻标题".equals(text(activity, R.id.tv_title))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collect_btn).getVisibility());

        // With no user signed in, a tap only shows the sign-in toast. The next take() therefore
        // returns the save sent after a token is set.
        MyApplication.setUserInfo(null);
        activity.findViewById(R.id.collect_btn).performClick();
        assertEquals("你尚未登陆或当前会话已过期", ShadowToast.getTextOfLatestToast());

        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        activity.findViewById(R.id.collect_btn).performClick();
        String save = sent(backend.take());
        // The save carries the article id as businessData=7.
        assertTrue(save, save.contains("collection/doSave.do") && save.contains("businessData=7"));
        assertTrue(Backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
