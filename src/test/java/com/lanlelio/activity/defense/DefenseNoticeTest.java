/*
 * Robolectric tests for the notice list and its detail screen. The "who" extra picks the source:
 * "notice" reads channel 16 articles, and "inner" reads notes. Each test queues replies, starts
 * DefenseNotice, checks the request path, then clicks rows. The intent the list starts is handed
 * unchanged to DefenseNoticeDetail, so the detail's request shows what the list passed on. Two
 * tests drive paging, with load-more coming either from the last visible row or from the footer's
 * button.
 */
package com.lanlelio.activity.defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefenseNoticeTest {
    /**
     * Queued replies answer the screen's requests in turn.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Returns the list view inside the pull-to-refresh wrapper. Its counts and positions include
     * the wrapper's extra rows.
     */
    static ListView rows(android.app.Activity activity, int id) {
        return ((UIPullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Public notices (channel 16) list, and a row opens the article with its body. */
    @Test
    public void publicNoticeOpensItsArticle() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":31,\"title\":\"防汛预警\",\"author\":\"三防办\"}]}}");
        DefenseNotice list = Robolectric.buildActivity(DefenseNotice.class, new Intent().putExtra("who", "notice")).setup().get();
        String path = backend.take().getPath();
        assertTrue(path, path.startsWith("/client/content/article/doFindArticle.do?") && path.contains("channelId=16"));
        ListView rows = rows(list, R.id.notice_list);
        // Because of those extra rows, one notice gives more than two rows. Position 1 is the
        // first notice, so the click opens id 31.
        assertTrue(Backend.idleUntil(() -> rows.getAdapter().getCount() > 2));
        rows.performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        // The article id travels as an int extra named articId.
        assertEquals(31, open.getIntExtra("articId", 0));

        backend.json("{\"code\":\"200\",\"data\":{\"id\":31,\"title\":\"防汛预警\",\"author\":\"三防办\",\"content\":\"<p>注意防范</p>\"}}");
        DefenseNoticeDetail detail = Robolectric.buildActivity(DefenseNoticeDetail.class, open).setup().get();
        assertTrue(backend.take().getPath().contains("content/article/doFindDetail.do"));
        TextView sender = detail.findViewById(R.id.tv_sender_des);
        // The sender line is "发布人:" followed by the author field.
        assertTrue(Backend.idleUntil(() -> "发布人:三防办".equals(sender.getText().toString())));
        // The body reaches the web view as HTML through loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_detail)).getLastLoadDataWithBaseURL().data.contains("注意防范"));
    }

    /** Inner notes send their id as a number, so the detail asks for that note and lists its receivers. */
    @Test
    public void innerNoteOpensTheNoteWithItsReceivers() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"maxRowCount\":1,\"pageData\":[{\"id\":5,\"title\":\"值班安排\","
                + "\"createBy\":\"张三\",\"receiverName\":[\"李四\",\"王五\"]}]}}");
        DefenseNotice list = Robolectric.buildActivity(DefenseNotice.class, new Intent().putExtra("who", "inner")).setup().get();
        String path = backend.take().getPath();
        // Inner notes come from the notes service, not the article one, with receiveType=1 in the
        // query.
        assertTrue(path, path.startsWith("/client/notes/doFind.do?") && path.contains("receiveType=1"));
        ListView rows = rows(list, R.id.notice_list);
        assertTrue(Backend.idleUntil(() -> rows.getAdapter().getCount() > 2));
        rows.performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();

        backend.json("{\"code\":\"200\",\"data\":{\"id\":5,\"title\":\"值班安排\",\"createBy\":\"张三\","
                + "\"receiverName\":[\"李四\",\"王五\"],\"content\":\"今晚值班\"}}");
        DefenseNoticeDetail detail = Robolectric.buildActivity(DefenseNoticeDetail.class, open).setup().get();
        String detailPath = backend.take().getPath();
        // The detail asks for note 5 by id, rather than for an article.
        assertTrue(detailPath, detailPath.contains("notes/doFindNoteById.do") && detailPath.contains("id=5"));
        // The receivers array is joined with a comma and no space.
        assertEquals("李四,王五", ((TextView) detail.findViewById(R.id.tv_receiver)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_notice_sender)).getText().toString());

        // On the inner list, the title's right text opens the same screen with who set to unit.
        list.findViewById(R.id.right_txt).performClick();
        assertEquals("unit", shadowOf(list).getNextStartedActivity().getStringExtra("who"));
    }

    /** A page that fails to load is asked for again by the next load-more, not skipped. */
    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        // Builds ten notices for page 1; with them, load-more asks for page 2.
        StringBuilder page1 = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            page1.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"预警").append(i).append("\"}");
        }
        // Page 1 succeeds, and both page-2 attempts then get a 500.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[" + page1 + "]}}").status(500, "").status(500, "");
        DefenseNotice list = Robolectric.buildActivity(DefenseNotice.class, new Intent().putExtra("who", "notice")).setup().get();
        backend.take();
        ListView rows = rows(list, R.id.notice_list);
        // Ten notices plus the extra rows give more than ten rows.
        assertTrue(Backend.idleUntil(() -> rows.getAdapter().getCount() > 10));
        list.onLastItemVisible();
        // This is the first attempt at page 2, and it is answered with 500.
        assertTrue(backend.take().getPath().contains("page=2"));
        // onLastItemVisible is called inside the condition, so it is retried while the looper
        // idles, until the server has seen three requests.
        Backend.idleUntil(() -> {
            list.onLastItemVisible();
            return backend.server.getRequestCount() == 3;
        });
        String again = backend.take().getPath();
        // The retry asks for page 2 again, so the failed page was not counted as loaded.
        assertTrue(again, again.contains("page=2"));
    }

    /** After a page is shown the footer offers "加载更多", and a tap on it asks for the next page. */
    @Test
    public void theFooterLoadsTheNextPage() throws Exception {
        String notices = IntStream.rangeClosed(1, 10).mapToObj(i -> "{\"id\":" + i + "}").collect(Collectors.joining(","));
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[" + notices + "]}}");
        DefenseNotice list = Robolectric.buildActivity(DefenseNotice.class, new Intent().putExtra("who", "notice")).setup().get();
        backend.take();
        ListView rows = rows(list, R.id.notice_list);
        assertTrue(Backend.idleUntil(() -> rows.getAdapter().getCount() > 10));
        // The footer's button is found inside the list.
        View more = rows.findViewById(R.id.more);
        // The parent is checked too, since a visible button inside a hidden footer would not show.
        assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertTrue(backend.take().getPath().contains("page=2"));
    }
}
