/*
 * Checks the health article list, the video list and the video search: what each asks the server
 * for, which screen a row opens, and how refresh and paging change the list. Answers are queued in
 * order with backend.json or by key with MedicineRequests.answer; rows waits for data and loadMore
 * taps the paging footer and waits for its page. The paging tests read the page parameter of each
 * request back through MedicineRequests.take.
 */
package com.lanlelio.activity.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.news.MoreNewsDetailEduMedic;
import com.lanlelio.imp.model.education.ui.RstVideoInfoBean;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MedicineArticlesVideosTest {
    @Rule public Backend backend = new Backend();

    /**
     * Waits for the adapter to be set, then for at least one data row beyond headers and footers,
     * and returns the inner list whose positions include headers.
     */
    private static ListView rows(android.app.Activity activity, int id) {
        ListView list = ((UIPullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        return list;
    }

    /** MedicineHome's "健康百科": the articles of channel 26; a row opens the article. */
    @Test
    public void encyclopediaListsArticlesAndOpensOne() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":5,\"title\":\"冬季防流感\"}]}}");
        MedicneHealthBaike screen = Robolectric.buildActivity(MedicneHealthBaike.class).setup().get();
        String request = MedicineRequests.take(backend);
        // Articles come from channel 26.
        assertTrue(request, request.contains("content/article/doFindArticle.do") && request.contains("channelId=26"));
        // Position 1 is the article with id 5; its id goes on as the int "detailId", where 0 would
        // mean it was missing.
        rows(screen, R.id.lv_menus).performItemClick(null, 1, 1);
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreNewsDetailEduMedic.class.getName(), article.getComponent().getClassName());
        assertEquals(5, article.getIntExtra("detailId", 0));
    }

    /** A refresh whose first article now has a picture draws it as the headline. */
    @Test
    public void aRefreshThatBringsAHeadlinePictureShowsTheHeadline() throws Exception {
        // First answer for the opening load, second for the refresh; only the second has a
        // picture.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":5,\"title\":\"冬季防流感\",\"pictureList\":[]}]}}")
                .json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":6,\"title\":\"春季防过敏\",\"pictureList\":[{\"url\":\"http://127.0.0.1:9/p.jpg\"}]}]}}");
        MedicneHealthBaike screen = Robolectric.buildActivity(MedicneHealthBaike.class).setup().get();
        ListView articles = rows(screen, R.id.lv_menus);
        // The refresh callback is called directly, with null as the pull view.
        screen.onRefresh(null);
        assertTrue(Backend.idleUntil(() -> {
            // the headline row is rebuilt after the answer, and is briefly absent
            TextView headline = articles.findViewById(R.id.home_list_title);
            // Two requests mean the refresh was answered; the headline then shows the new first
            // article.
            return backend.server.getRequestCount() == 2 && headline != null && "春季防过敏".equals(headline.getText().toString());
        }));
    }

    /** MedicineHome's "视频课堂": banner and videos of channel 27; the title bar opens the video search. */
    @Test
    public void videosListAndSearch() throws Exception {
        MedicineRequests.answer(backend, "marquee", "{\"data\":[]}",
                "video/doFind.do", "{\"code\":\"200\",\"data\":{\"pageData\":[{\"title\":\"洗手\",\"description\":\"七步\"}]}}");
        MedicineViedoes screen = Robolectric.buildActivity(MedicineViedoes.class).setup().get();
        rows(screen, R.id.lv_news);
        // ui_title_right opens the video search.
        screen.findViewById(R.id.ui_title_right).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedicineVidoesSerachAcitivity.class.getName(), search.getComponent().getClassName());

        MedicineVidoesSerachAcitivity searchScreen = Robolectric.buildActivity(MedicineVidoesSerachAcitivity.class, search).setup().get();
        rows(searchScreen, R.id.venue_search_list);
        ((EditText) searchScreen.findViewById(R.id.search_venueEd)).setText("洗手");
        searchScreen.findViewById(R.id.searchBtn).performClick();
        // The fourth request is the keyword search sent by the button.
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 4));
        String last = "";
        // Takes all four recorded requests in order and keeps the last.
        for (int i = 0; i < 4; i++) {
            last = MedicineRequests.take(backend);
        }
        // Videos come from channel 27.
        assertTrue(last, last.contains("keywords=洗手") && last.contains("channelId=27"));
    }

    /** A new video search pages on, though the list before it had reached its last page. */
    @Test
    public void newSearchPagesOnAfterTheLastPage() throws Exception {
        String videos = "{\"code\":\"200\",\"data\":{\"pageData\":[{\"title\":\"洗手\"}]}}";
        // Queue: the first page, a bare answer with no data for page 2 that ends paging, then the
        // new search and its next page.
        backend.json(videos).json("{\"code\":\"200\"}").json(videos).json(videos);
        MedicineVidoesSerachAcitivity screen = Robolectric.buildActivity(MedicineVidoesSerachAcitivity.class).setup().get();
        // Drops the first page request.
        backend.take();
        loadMore(rows(screen, R.id.venue_search_list));
        // Page 2 got the bare answer, which ends the list's paging.
        assertTrue(MedicineRequests.take(backend).contains("page=2"));
        ((EditText) screen.findViewById(R.id.search_venueEd)).setText("洗手");
        screen.findViewById(R.id.searchBtn).performClick();
        // A new search starts again at page 1.
        assertTrue(MedicineRequests.take(backend).contains("page=1"));
        loadMore(rows(screen, R.id.venue_search_list));
        String request = MedicineRequests.take(backend);
        // The footer still pages on to page 2 and keeps the keyword.
        assertTrue(request, request.contains("keywords=洗手") && request.contains("page=2"));
    }

    /** A tap on a video of the second page opens that video. */
    @Test
    public void aVideoOfTheSecondPageOpensItself() throws Exception {
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"title\":\"洗手\"}]}}")
                .json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"title\":\"戴口罩\"}]}}");
        MedicineVidoesSerachAcitivity screen = Robolectric.buildActivity(MedicineVidoesSerachAcitivity.class).setup().get();
        ListView list = rows(screen, R.id.venue_search_list);
        loadMore(list);
        // Position 2 is the only video of page 2.
        list.performItemClick(null, 2, 2);
        RstVideoInfoBean video = (RstVideoInfoBean) shadowOf(screen).getNextStartedActivity().getSerializableExtra("video");
        assertEquals("戴口罩", video.getTitle());
    }

    /** An empty page after a full first page keeps the ten videos listed. */
    @Test
    public void emptyNextPageKeepsTheVideosListed() throws Exception {
        // Ten videos for page 1 fill a page, and page 2 is empty.
        MedicineRequests.answer(backend, "marquee", "{\"data\":[]}", "page=1", "{\"code\":\"200\",\"data\":{\"pageData\":["
                + String.join(",", Collections.nCopies(10, "{\"title\":\"洗手\"}")) + "]}}", "page=2", "{\"code\":\"200\",\"data\":{\"pageData\":[]}}");
        MedicineViedoes screen = Robolectric.buildActivity(MedicineViedoes.class).setup().get();
        ListView list = rows(screen, R.id.lv_news);
        // Calls the end-of-list callback directly, which asks for page 2.
        screen.onLastItemVisible();
        // Three requests are the banner and the two pages; the dialog no longer showing means the
        // empty answer was handled.
        assertTrue(Backend.idleUntil(() -> backend.server.getRequestCount() == 3 && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lv_news).getVisibility());
        // Data rows are the count less headers and footers; still 10.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** Taps the list's "more" footer and lets the page it asks for come in. */
    private static void loadMore(ListView list) {
        // Position count minus footers is the first footer: with one header, ten videos and one
        // footer the count is 12 and the position 11; getView of a header-wrapping adapter returns
        // the footer view itself, so its button is the live one.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - list.getFooterViewsCount(), null, list);
        footer.findViewById(R.id.more).performClick();
        // The result is ignored, so a page that never finishes loading shows only in the caller's
        // later checks.
        Backend.idleUntil(() -> footer.findViewById(R.id.loading).getVisibility() == View.GONE);
    }
}
