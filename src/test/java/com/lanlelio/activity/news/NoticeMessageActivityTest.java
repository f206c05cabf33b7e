/*
 * Drives NoticeMessageActivity with its city-news headline tab and the signed-in user's notices
 * tab against the mock server. notices() signs a user in and opens the activity on the notices
 * fragment through the SHOW_DEFAULT_FRAGMENT extra. scrollToEnd imitates a list coming to rest at
 * its last row, which the paging tests use to ask for the next page. The tests cover the first
 * request of each tab, paging up to a third page, asking again for a failed page, marking a
 * snapshot notice read and opening its picture, and the login offer shown without a user.
 */
package com.lanlelio.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.snapshot.galleryView.GalleryViewActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.casualpat.RstCasualPat;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeMessageActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * Each reply adds two rows. The paging test expects no fourth request after the third of these
     * pages.
     */
    private static final String TWO_MESSAGES = "{\"code\":\"200\",\"data\":{\"maxRowCount\":22,\"pageData\":["
            + "{\"id\":1,\"content\":\"第一条\",\"picList\":[],\"createTime\":\"2026-12-01 10:00:00\",\"businessType\":1,\"businessData\":31},"
            + "{\"id\":2,\"content\":\"第二条\",\"picList\":[],\"createTime\":\"2026-12-01 10:00:00\",\"businessType\":1,\"businessData\":32}]}}";

    @Before
    public void setUp() {
        // The user is static application state, so it is cleared before each test; otherwise a
        // token set by an earlier test would carry over.
        MyApplication.setUserInfo(null);
    }

    private static String sent(RecordedRequest r) {
        return r.getPath() + "?" + r.getBody().readUtf8();
    }

    private static int rows(View root, int id) {
        ListAdapter adapter = ((UIPullToRefreshListView) root.findViewById(id)).getRefreshableView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? -1 : adapter.getCount();
    }

    @Test
    public void cityNewsOpensOnTheHeadlineTabWithItsMessages() throws Exception {
        backend.json(TWO_MESSAGES).json(TWO_MESSAGES).json(TWO_MESSAGES).json(TWO_MESSAGES);
        NoticeMessageActivity activity = Robolectric.buildActivity(NoticeMessageActivity.class).setup().get();

        String first = sent(backend.take());
        // The headline tab loads with bizType=0, starting at page 1.
        assertTrue(first, first.contains("msgLogList.do") && first.contains("page=1") && first.contains("bizType=0"));
        NewsFragments news = (NewsFragments) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_edu_videos_container);
        assertTrue(Backend.idleUntil(() -> rows(news.headlinePage.getView(), R.id.more_news_list) == 2));
    }

    /** Scrolls the list to its last row and lets it rest, as a finger does. */
    public static void scrollToEnd(PullToRefreshAdapterViewBase<?> view) {
        AbsListView list = (AbsListView) view.getRefreshableView();
        // Reports that all 3 of 3 items are visible and then that scrolling went idle. The tests
        // rely on this pair of calls to start loading the next page.
        view.onScroll(list, 0, 3, 3);
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The notices tab of "my messages", opened by the signed-in user. */
    private static NoticeFragment notices() {
        // The token is set before the activity is built, so the first notices request already
        // carries token=t1.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeMessageActivity.class)
                .putExtra("com.lanlelio.activity.SHOW_DEFAULT_FRAGMENT", 1);
        return (NoticeFragment) Robolectric.buildActivity(NoticeMessageActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.fl_edu_videos_container);
    }

    @Test
    public void noticesAskTheSignedInUserAndPageOnePageAtATimeToTheLast() throws Exception {
        backend.json(TWO_MESSAGES).json(TWO_MESSAGES).json(TWO_MESSAGES);
        NoticeFragment notices = notices();
        String first = sent(backend.take());
        assertTrue(first, first.contains("msgLogNotice.do") && first.contains("token=t1") && first.contains("type=1"));
        assertTrue(Backend.idleUntil(() -> rows(notices.getView(), R.id.notice_msg_list) == 2));
        assertEquals(View.GONE, notices.getView().findViewById(R.id.tv_login).getVisibility());

        UIPullToRefreshListView list = notices.getView().findViewById(R.id.notice_msg_list);
        scrollToEnd(list);
        // Two scrolls produce only one page-2 request: the final request count of 3 leaves room
        // for just page 1, page 2 and page 3.
        scrollToEnd(list);
        assertTrue(sent(backend.take()).contains("page=2"));
        assertTrue(Backend.idleUntil(() -> rows(notices.getView(), R.id.notice_msg_list) == 4));
        scrollToEnd(list);
        assertTrue(sent(backend.take()).contains("page=3"));
        assertTrue(Backend.idleUntil(() -> rows(notices.getView(), R.id.notice_msg_list) == 6));
        // A scroll after the third page sends nothing further, and no reply is queued for one
        // anyway.
        scrollToEnd(list);
        assertEquals(3, backend.server.getRequestCount());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgain() throws Exception {
        // The first page-2 request gets a 500 and the retry gets the second page.
        backend.json(TWO_MESSAGES).status(500, "").json(TWO_MESSAGES);
        NoticeFragment notices = notices();
        backend.take();
        assertTrue(Backend.idleUntil(() -> rows(notices.getView(), R.id.notice_msg_list) == 2));
        UIPullToRefreshListView list = notices.getView().findViewById(R.id.notice_msg_list);
        scrollToEnd(list);
        assertTrue(sent(backend.take()).contains("page=2"));
        assertTrue(Backend.idleUntil(() -> notices.getView().findViewById(R.id.request_failure_layout).getVisibility() == View.VISIBLE));
        // Scrolling again after the failure asks for page=2 again, and the rows grow from 2 to 4.
        scrollToEnd(list);
        assertTrue(sent(backend.take()).contains("page=2"));
        assertTrue(Backend.idleUntil(() -> rows(notices.getView(), R.id.notice_msg_list) == 4));
    }

    /** An unread note about a reported picture is marked read and opens that picture. */
    @Test
    public void aSnapshotNoticeIsMarkedReadAndOpensItsPicture() throws Exception {
        // An unread notice with businessType 13 and businessData 42. The second reply answers the
        // msgLogRead request.
        backend.json("{\"code\":\"200\",\"data\":{\"maxRowCount\":1,\"pageData\":[{\"id\":9,\"businessType\":13,"
                + "\"businessData\":42,\"author\":\"m\",\"content\":\"您的报料已处理\",\"createTime\":\"2024-05-02 12:00:00\",\"hasRead\":false}]}}")
                .json("{\"code\":\"200\",\"data\":\"1\"}");
        NoticeFragment notices = notices();
        backend.take();
        ListView list = ((UIPullToRefreshListView) notices.getView().findViewById(R.id.notice_msg_list)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> rows(notices.getView(), R.id.notice_msg_list) == 1));
        // Position 1 of the list's own adapter gives the single notice's row, and tapping its
        // item_layout sends the read request.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_layout).performClick();
        assertTrue(sent(backend.take()).contains("msgLogRead.do"));
        Activity screen = notices.getActivity();
        // The gallery is started only after the read reply is handled, so the started activity is
        // polled for.
        assertTrue(Backend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(GalleryViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("shot", opened.getStringExtra("who"));
        // The gallery receives who="shot" and a RstCasualPat whose id is the notice's
        // businessData, 42.
        assertEquals(42, ((RstCasualPat) opened.getSerializableExtra("casualpat_item")).getId());
    }

    @Test
    public void noticesWithoutAUserOfferTheLogin() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"maxRowCount\":0,\"pageData\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeMessageActivity.class)
                .putExtra("com.lanlelio.activity.SHOW_DEFAULT_FRAGMENT", 1);
        NoticeMessageActivity activity = Robolectric.buildActivity(NoticeMessageActivity.class, intent).setup().get();
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.fl_edu_videos_container).getView();
        // A request is still sent without a user, and its empty page is answered here.
        backend.take();
        // Without a user, both the empty layout and the login link are shown, and tapping the link
        // starts LoginActivity.
        assertTrue(Backend.idleUntil(() -> root.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_login).getVisibility());
        root.findViewById(R.id.tv_login).performClick();
        assertEquals(com.lanlelio.activity.mst.LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
