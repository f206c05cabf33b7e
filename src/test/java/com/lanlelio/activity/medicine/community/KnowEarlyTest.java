/*
 * Checks the tabbed know-early screen. Each tab fetches its own page of rows from the scripted
 * backend, and tapping a row starts the matching detail screen with its data in the intent. Tab 0
 * lists lectures whose fields arrive as a JSON string inside extraData. Tabs 2 and 3 list checkup
 * notices and disease articles from the article endpoint. The first tab's response is queued
 * before setup(), and each later one is queued before the pager is switched, because selecting a
 * tab sends its request. Both helpers reach into a tab's fragment through the pager adapter to
 * read rows or tap the load-more footer.
 */
package com.lanlelio.activity.medicine.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.medicine.community.view.EarlyKnowDetailActivity;
import com.lanlelio.activity.medicine.community.view.MedicCommMoreNewsDetail;
import com.lanlelio.activity.medicine.community.view.MedicineCommunityKnowEarlyActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KnowEarlyTest {
    @Rule public Backend backend = new Backend();

    /** The first row of the list in tab i. */
    private View firstRow(MedicineCommunityKnowEarlyActivity activity, int i) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        // The pull-to-refresh wrapper holds the actual ListView, which getRefreshableView returns.
        ListView list = ((UIPullToRefreshListView) page.findViewById(R.id.more_news_list)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void lectureIsListedAndOpensItsDetail() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"name\":\"zhang\",\"token\":\"t1\"}", RstMstUserInfo.class));
        // The lecture is an escaped JSON object that is nested as a string in extraData, so after
        // the outer JSON is parsed extraData is itself JSON text; the assertions below show t as
        // the theme, f as the speaker and a as the place.
        String lecture = "{\\\"t\\\":\\\"高血压防治\\\",\\\"f\\\":\\\"李医生\\\",\\\"d\\\":\\\"2026-12-20 09:00\\\",\\\"a\\\":\\\"社康二楼\\\"}";
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"businessType\":102,\"extraData\":\"" + lecture + "\"}]}}");
        MedicineCommunityKnowEarlyActivity activity = Robolectric.buildActivity(MedicineCommunityKnowEarlyActivity.class).setup().get();
        String path = backend.take().getPath();
        // The token comes from the user set above, and businessType 102 selects the lecture
        // messages.
        assertTrue(path, path.contains("client/doFindMsg.do") && path.contains("businessType=102") && path.contains("token=t1"));
        View row = firstRow(activity, 0);
        // The row puts a label in front of the theme taken from the nested t field.
        assertEquals("讲座主题：高血压防治", ((TextView) row.findViewById(R.id.tv_themetitle)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The click puts the business type into the intent as a string extra named channelId.
        assertEquals("102", detail.getStringExtra("channelId"));
        // No response is queued for the detail; the speaker and place it shows travel in the
        // intent built from the row.
        EarlyKnowDetailActivity shown = Robolectric.buildActivity(EarlyKnowDetailActivity.class, detail).setup().get();
        assertEquals("主讲人：李医生", ((TextView) shown.findViewById(R.id.tv_earlyknow_person)).getText().toString());
        assertEquals("地点：社康二楼", ((TextView) shown.findViewById(R.id.tv_earlyknow_address)).getText().toString());
    }

    @Test
    public void diseaseKnowledgeTabOpensTheArticle() throws Exception {
        // This user has only a name; the article request below is checked for userName, not a
        // token.
        MyApplication.setUserInfo(JSON.parseObject("{\"name\":\"zhang\"}", RstMstUserInfo.class));
        // This empty page answers the request that tab 0 sends during setup().
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}");
        MedicineCommunityKnowEarlyActivity activity = Robolectric.buildActivity(MedicineCommunityKnowEarlyActivity.class).setup().get();
        backend.take();
        // This is queued before the switch, since setCurrentItem(3) sends tab 3's request at once.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":41,\"title\":\"冬季防流感\"}]}}");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        String path = backend.take().getPath();
        // Tab index 3 asks for channelId 4, one more than the index; tab 2 below asks for
        // channelId 3.
        assertTrue(path, path.contains("health/doFindArticle.do") && path.contains("channelId=4") && path.contains("userName=zhang"));
        View row = firstRow(activity, 3);
        assertEquals("冬季防流感", ((TextView) row.findViewById(R.id.tv_anti_title)).getText().toString());
        row.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        // Articles open the article detail with the row's id, 41 here, as the int extra detailId.
        assertEquals(MedicCommMoreNewsDetail.class.getName(), article.getComponent().getClassName());
        assertEquals(41, article.getIntExtra("detailId", 0));
    }

    @Test
    public void checkupNoticeTabOpensTheNotice() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"name\":\"zhang\"}", RstMstUserInfo.class));
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}");
        MedicineCommunityKnowEarlyActivity activity = Robolectric.buildActivity(MedicineCommunityKnowEarlyActivity.class).setup().get();
        backend.take();
        // The notice carries an address, which the detail screen shows after a label.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":9,\"title\":\"老年人免费体检\",\"address\":\"社康一楼\"}]}}");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        String path = backend.take().getPath();
        assertTrue(path, path.contains("health/doFindArticle.do") && path.contains("channelId=3"));
        firstRow(activity, 2).performClick();
        // Notices open the same detail activity as lectures, built here from the intent the row
        // click started.
        EarlyKnowDetailActivity notice = Robolectric.buildActivity(EarlyKnowDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("老年人免费体检", ((TextView) notice.findViewById(R.id.tv_earlyknow_title)).getText().toString());
        assertEquals("地点：社康一楼", ((TextView) notice.findViewById(R.id.tv_earlyknow_address)).getText().toString());
    }

    /** Pages hold 10 rows: a full first page of lectures or of checkup notices lets the list load page 2. */
    @Test
    public void aFullFirstPageLoadsTheNextPage() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"name\":\"zhang\"}", RstMstUserInfo.class));
        // Each lecture has only the nested t field, which is enough for the row to render.
        String lecture = "{\"businessType\":102,\"extraData\":\"{\\\"t\\\":\\\"高血压防治\\\"}\"}";
        // Ten copies make a full first page of 10 rows, which allows paging on; the empty second
        // response answers the page-2 request.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[" + String.join(",", Collections.nCopies(10, lecture)) + "]}}")
                .json("{\"code\":\"200\",\"data\":{\"pageData\":[]}}");
        MedicineCommunityKnowEarlyActivity activity = Robolectric.buildActivity(MedicineCommunityKnowEarlyActivity.class).setup().get();
        backend.take();
        loadMore(activity, 0);
        String path = backend.take().getPath();
        // The load-more tap after a full first page asks for page=2 from the same endpoint.
        assertTrue(path, path.contains("client/doFindMsg.do") && path.contains("page=2"));

        // The notice tab also gets a full page of 10. No response is queued for its page 2, and
        // only the path of that request is checked.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[" + String.join(",", Collections.nCopies(10, "{\"id\":9,\"title\":\"老年人免费体检\"}")) + "]}}");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        backend.take();
        loadMore(activity, 2);
        path = backend.take().getPath();
        assertTrue(path, path.contains("channelId=3") && path.contains("page=2"));
    }

    /** Taps the "more" footer of the list in tab i once its first page is in. */
    private void loadMore(MedicineCommunityKnowEarlyActivity activity, int i) {
        // Waits through firstRow until the first page is in, so the footer row exists in the
        // adapter before it is tapped.
        firstRow(activity, i);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        ListView list = ((UIPullToRefreshListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView()
                .findViewById(R.id.more_news_list)).getRefreshableView();
        // The first footer sits at getCount() - getFooterViewsCount(); for example, with one
        // header, ten rows and one footer the count is 12 and the footer is at 11.
        list.getAdapter().getView(list.getAdapter().getCount() - list.getFooterViewsCount(), null, list).findViewById(R.id.more).performClick();
    }
}
