/*
 * Shares an article through ShareHelper and waits with Backend.idleUntil for the success toast.
 * That toast appears only after the share's completion callback has run on the main looper.
 */
package com.lanlelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanlelio.Backend;
import com.lanlelio.imp.model.news.RstArticle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharingAnArticleReportsSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        RstArticle article = new RstArticle();
        article.setId(42);
        article.setTitle("社区义诊");

        new ShareHelper(app).shareArticle(article);

        // The wait fails if no toast appears before idleUntil gives up.
        assertTrue(Backend.idleUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
