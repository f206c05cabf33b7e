/*
 * Robolectric tests for the education article detail screen. It loads the article named by the
 * detailId extra into a web view. Its collect button saves a collection for the logged-in user, or
 * opens login when there is no user. tearDown clears the user in MyApplication so the next test
 * starts logged out.
 */
package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EdInformationDetailTest {
    @Rule public Backend backend = new Backend();

    /**
     * An article with id 12 and hasCollection false, shared by both tests.
     */
    static final String ARTICLE = "{\"code\":\"200\",\"data\":{\"id\":12,\"title\":\"秋季招生\",\"content\":\"<p>报名时间</p>\","
            + "\"hasCollection\":false}}";

    @After
    public void tearDown() {
        MyApplication.setUserInfo(null);
    }

    /** The article shows; a logged-in user collects it. */
    @Test
    public void articleShowsAndIsCollected() throws Exception {
        // Only the token is set, and it is sent with the save request.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        backend.json(ARTICLE);
        EdInformationDetail detail = Robolectric.buildActivity(EdInformationDetail.class,
                new Intent().putExtra("detailId", 12)).setup().get();
        assertTrue(backend.take().getPath().contains("content/article/doFindDetail.do"));
        WebView web = detail.findViewById(R.id.ed_detail_web);
        // Waits for the HTML to reach the web view before reading it.
        assertTrue(Backend.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("报名时间"));

        // The reply for the collect request, queued before the tap.
        backend.json("{\"code\":\"200\",\"message\":\"ok\"}");
        detail.findViewById(R.id.collect_btn).performClick();
        String save = backend.take().getPath();
        // businessData carries the article id 12, and token carries the user's t1.
        assertTrue(save, save.contains("collection/doSave.do") && save.contains("businessData=12") && save.contains("token=t1"));
        // A successful save is reported as a toast.
        assertTrue(Backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void collectingWithoutLoginOpensLogin() throws Exception {
        backend.json(ARTICLE);
        EdInformationDetail detail = Robolectric.buildActivity(EdInformationDetail.class,
                new Intent().putExtra("detailId", 12)).setup().get();
        // No second reply is queued, because without a user the tap opens login instead of saving.
        backend.take();
        detail.findViewById(R.id.collect_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
