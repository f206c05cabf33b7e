/*
 * Exercises the training news home, its article detail, the news search and the user's collection
 * list against queued mock-server replies. Assertions read the URL-decoded request text and the
 * data-row count of each pull-to-refresh list. Each test checks the first request's endpoint and
 * parameters, waits for rows, then drives one interaction: opening a tapped article, refreshing,
 * searching, or uncollecting.
 */
package com.lanlelio.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {
    @Rule public Backend backend = new Backend();

    private static final String ARTICLES = "{\"code\":\"200\",\"data\":{\"maxRowCount\":2,\"pageData\":["
            + "{\"id\":11,\"title\":\"教育新闻\",\"createTime\":\"2026-12-01\"},"
            + "{\"id\":12,\"title\":\"医疗新闻\",\"createTime\":\"2026-12-02\"}]}}";

    private static String sent(RecordedRequest r) {
        // URL-decodes the path and the body so that a Chinese keyword such as 教育 can be matched as
        // typed.
        return java.net.URLDecoder.decode(r.getPath() + "?" + r.getBody().readUtf8(), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static ListView list(Activity activity, int id) {
        return ((UIPullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /**
     * Unwraps the header and footer wrapper so that only data rows are counted. -1 means no
     * adapter has been set yet, which keeps that case apart from an empty list.
     */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? -1 : adapter.getCount();
    }

    @Test
    public void trainingNewsListsTheFirstTypeAndOpensTheTappedArticle() throws Exception {
        // The training endpoint answers with articleId, createdDate and pictureList fields instead
        // of the id and createTime used in ARTICLES.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"articleId\":41,\"title\":\"培训通知\",\"createdDate\":\"2026-12-03\",\"pictureList\":[]}]}}");
        MoreNewsHome home = Robolectric.buildActivity(MoreNewsHome.class).setup().get();
        String first = sent(backend.take());
        assertTrue(first, first.contains("lxba/client/doFindArticle.do") && first.contains("channelId=8"));
        ListView articles = list(home, R.id.more_news_list);
        assertTrue(Backend.idleUntil(() -> rows(articles) == 1));

        articles.performItemClick(null, 1, 1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        // The started intent is reused to build the detail screen, so its extras must carry the
        // tapped article through to articleId=41 in the detail request.
        assertEquals(MoreNewsDetailForLeex.class.getName(), detail.getComponent().getClassName());
        // The detail reply is queued only now, after the home screen's request has been consumed.
        backend.json("{\"code\":\"200\",\"data\":{\"articleId\":41,\"title\":\"培训通知\",\"updatedDate\":\"2026-12-04\",\"content\":\"<p>x</p>\"}}");
        Activity page = Robolectric.buildActivity(MoreNewsDetailForLeex.class, detail).setup().get();
        String detailRequest = sent(backend.take());
        assertTrue(detailRequest, detailRequest.contains("doFindArticleDetail.do") && detailRequest.contains("articleId=41"));
        assertTrue(Backend.idleUntil(() -> "更新时间：2026-12-04".equals(((TextView) page.findViewById(R.id.tv_time)).getText().toString())));
    }

    @Test
    public void aRefreshThatBringsAHeadlinePictureShowsTheHeadline() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"articleId\":41,\"title\":\"培训通知\",\"pictureList\":[]}]}}")
                .json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"articleId\":42,\"title\":\"开班典礼\",\"pictureList\":[\"http://127.0.0.1:9/p.jpg\"]}]}}");
        MoreNewsHome home = Robolectric.buildActivity(MoreNewsHome.class).setup().get();
        ListView articles = list(home, R.id.more_news_list);
        assertTrue(Backend.idleUntil(() -> rows(articles) == 1));
        ((MoreNewsFragmentList) home.getSupportFragmentManager().getFragments().get(0)).onRefresh(null);
        // Waits until both requests have been made and the headline title shows the refreshed
        // article.
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 2
                && "开班典礼".equals(((TextView) articles.findViewById(R.id.home_list_title)).getText().toString())));
    }

    @Test
    public void newsSearchSendsTheKeywordAndRefusesAnEmptyOne() throws Exception {
        backend.json(ARTICLES).json(ARTICLES);
        NewsSerachAcitivity search = Robolectric.buildActivity(NewsSerachAcitivity.class).setup().get();
        String first = sent(backend.take());
        assertTrue(first, first.contains("content/article/doFindArticle.do") && first.contains("channelId=6"));
        assertTrue(Backend.idleUntil(() -> rows(list(search, R.id.news_search_list)) == 2));

        // An empty keyword only produces the 请输入关键词 toast.
        search.findViewById(R.id.searchBtn).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_newsEd)).setText("教育");
        assertTrue(Backend.idleUntil(() -> rows(list(search, R.id.news_search_list)) == 1));
        search.findViewById(R.id.searchBtn).performClick();
        String request = sent(backend.take());
        assertTrue(request, request.contains("keywords=教育") && request.contains("page=1"));
    }

    @Test
    public void myCollectionListsTheUsersArticlesAndUncollectsOne() throws Exception {
        // The collection request must carry the signed-in user's token as token=t1.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        backend.json(ARTICLES).json("{\"code\":\"200\",\"message\":\"ok\"}");
        NewsMyCollection collection = Robolectric.buildActivity(NewsMyCollection.class).setup().get();
        String first = sent(backend.take());
        assertTrue(first, first.contains("collection/doFind.do") && first.contains("token=t1"));
        ListView articles = list(collection, R.id.collention_list);
        assertTrue(Backend.idleUntil(() -> rows(articles) == 2));

        // getView(1) goes through the list's own adapter, where position 1 gives the row for
        // article 11, so the delete carries businessData=11. After the ok reply, that row is
        // dropped from the list.
        articles.getAdapter().getView(1, null, articles).findViewById(R.id.cancelCol).performClick();
        String cancel = sent(backend.take());
        assertTrue(cancel, cancel.contains("collection/doDeleteByType.do") && cancel.contains("businessData=11"));
        assertTrue(Backend.idleUntil(() -> rows(articles) == 1));
    }
}
