package com.lanlelio.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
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

    private static final String TWO_MESSAGES = "{\"code\":\"200\",\"data\":{\"maxRowCount\":12,\"pageData\":["
            + "{\"id\":1,\"content\":\"第一条\",\"picList\":[],\"createTime\":\"2026-12-01 10:00:00\",\"businessType\":1,\"businessData\":31},"
            + "{\"id\":2,\"content\":\"第二条\",\"picList\":[],\"createTime\":\"2026-12-01 10:00:00\",\"businessType\":1,\"businessData\":32}]}}";

    @Before
    public void setUp() {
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
        assertTrue(first, first.contains("msgLogList.do") && first.contains("page=1") && first.contains("bizType=0"));
        NewsFragments news = (NewsFragments) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_edu_videos_container);
        assertTrue(Backend.idleUntil(() -> rows(news.headlinePage.getView(), R.id.more_news_list) == 2));
    }

    @Test
    public void noticesAskTheSignedInUserAndPageOnToTheLastPage() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        backend.json(TWO_MESSAGES).json(TWO_MESSAGES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeMessageActivity.class)
                .putExtra("com.lanlelio.activity.SHOW_DEFAULT_FRAGMENT", 1);
        NoticeMessageActivity activity = Robolectric.buildActivity(NoticeMessageActivity.class, intent).setup().get();
        NoticeFragment notices = (NoticeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_edu_videos_container);

        String first = sent(backend.take());
        assertTrue(first, first.contains("msgLogNotice.do") && first.contains("token=t1") && first.contains("type=1"));
        assertTrue(Backend.idleUntil(() -> rows(notices.getView(), R.id.notice_msg_list) == 2));
        assertEquals(View.GONE, notices.getView().findViewById(R.id.tv_login).getVisibility());

        notices.onLoadMore();
        assertTrue(sent(backend.take()).contains("page=2"));
        assertTrue(Backend.idleUntil(() -> rows(notices.getView(), R.id.notice_msg_list) == 4));
        notices.onLoadMore();
        assertEquals(2, backend.server.getRequestCount());
    }

    @Test
    public void noticesWithoutAUserOfferTheLogin() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"maxRowCount\":0,\"pageData\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeMessageActivity.class)
                .putExtra("com.lanlelio.activity.SHOW_DEFAULT_FRAGMENT", 1);
        NoticeMessageActivity activity = Robolectric.buildActivity(NoticeMessageActivity.class, intent).setup().get();
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.fl_edu_videos_container).getView();
        backend.take();
        assertTrue(Backend.idleUntil(() -> root.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_login).getVisibility());
        root.findViewById(R.id.tv_login).performClick();
        assertEquals(com.lanlelio.activity.mst.LoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
