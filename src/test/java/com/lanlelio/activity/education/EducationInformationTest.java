/*
 * Tests the education news screen, whose tabs come from ChannelManager's default channels. Each
 * test resets ChannelManager.instance first so the manager is built again in the fresh test
 * application, then queues one article page for the first tab's request. The first test follows a
 * row to the article screen and the right title button to the screen started for a result; the
 * second checks that a null pictureList still yields a plain row showing the title.
 */
package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.news.MoreNewsDetailEduMedic;
import com.lanlelio.imp.model.education.ChannelManager;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EducationInformationTest {
    @Rule public Backend backend = new Backend();

    /** News tabs come from the default channels; the first lists channel 5 and a row opens the article. */
    @Test
    public void newsTabListsItsChannelAndOpensAnArticle() throws Exception {
        ChannelManager.instance = null; // the manager keeps the database of the app it was made in
        backend.json("{\"code\":\"200\",\"data\":{\"maxRowCount\":1,\"pageData\":[{\"id\":12,\"title\":\"秋季招生\"}]}}");
        EducationInformation news = Robolectric.buildActivity(EducationInformation.class).setup().get();
        String path = backend.take().getPath();
        // The first tab asks for channel 5.
        assertTrue(path, path.startsWith("/client/content/article/doFindArticle.do?") && path.contains("channelId=5"));
        Fragment first = news.getSupportFragmentManager().getFragments().get(0);
        ListView rows = ((UIPullToRefreshListView) first.getView().findViewById(R.id.edinformation_list)).getRefreshableView();
        // Above two rows means the header row plus the one article, so position 1 is the article.
        assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2));
        rows.performItemClick(null, 1, 1);
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(MoreNewsDetailEduMedic.class.getName(), article.getComponent().getClassName());
        // The article screen gets the article's id, 12, as detailId.
        assertEquals(12, article.getIntExtra("detailId", 0));

        news.findViewById(R.id.vol_right_image_btn).performClick();
        // The right button starts its screen for a result, so it is read with
        // getNextStartedActivityForResult; it is given the first tab's title.
        Intent custom = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals("新闻动态", custom.getStringExtra("tabTitle"));
    }

    /** An article whose picture list is null is drawn as a plain row. */
    @Test
    public void anArticleWithANullPictureListIsShownAsARow() throws Exception {
        ChannelManager.instance = null;
        backend.json("{\"code\":\"200\",\"data\":{\"maxRowCount\":1,\"pageData\":[{\"id\":12,\"title\":\"秋季招生\",\"pictureList\":null}]}}");
        EducationInformation news = Robolectric.buildActivity(EducationInformation.class).setup().get();
        backend.take();
        Fragment first = news.getSupportFragmentManager().getFragments().get(0);
        ListView rows = ((UIPullToRefreshListView) first.getView().findViewById(R.id.edinformation_list)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2));
        // The row is built straight from the adapter at position 1, past the header.
        android.view.View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("秋季招生", ((android.widget.TextView) row.findViewById(R.id.home_list_title)).getText().toString());
    }
}
