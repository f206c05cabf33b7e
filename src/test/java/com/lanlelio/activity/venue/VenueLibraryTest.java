/*
 * Drives the library and venue-activity screens under Robolectric against the fake backend,
 * checking both the request each screen sends and what it then shows or opens. Each test queues
 * its JSON answers on the Backend rule before the screen that asks is built, takes the recorded
 * request to check its path, then polls with Backend.idleUntil until the asynchronous reply has
 * reached the views. setUp stores one saved account and a login record, so every screen finds the
 * reader number R100 and the card number C100.
 */
package com.lanlelio.activity.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.reading.RstRLoingInfo;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VenueLibraryTest {
    /**
     * JUnit needs the rule field public; the answers queued with json() are served to the screens,
     * and take() hands back the requests they sent.
     */
    @Rule public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Clearing first keeps an account saved by an earlier test from changing which reader the
        // screens use.
        UserManager.getInstance().clearAccounts();
        RstMstAccount reader = JSON.parseObject("{\"userName\":\"R100\",\"userPassword\":\"pw\",\"keyStr\":\"8FA662CDE7C48F\"}",
                RstMstAccount.class);
        UserManager.getInstance().saveAccount(reader);
        // The login record's readerno R100 differs from its cardno C100, so the request paths
        // below show which field each screen reads; the renew list, for one, sends cardno=R100.
        MyApplication.setLoginInfo(JSON.parseObject("{\"cardno\":\"C100\",\"readerno\":\"R100\",\"userid\":\"U1\"}",
                RstRLoingInfo.class));
    }

    @Test
    public void signUpCategoriesOpenTheApplyHistoryOfTheReader() throws Exception {
        VenueActListActivity menu = Robolectric.buildActivity(VenueActListActivity.class).setup().get();
        ListView rows = (ListView) menu.findViewById(R.id.venue_listview);
        // The menu holds four categories; clicking the first must open VenueActLibrary, whose
        // intent is replayed below to build that screen.
        assertEquals(4, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(VenueActLibrary.class.getName(), next.getComponent().getClassName());

        // Queued before the next screen is built because its request goes out during setup; the
        // path must carry the reader number and the maaApState=100 filter.
        backend.json("{\"data\":[{\"itemName\":\"读书会\",\"applyDate\":\"2026-12-01\",\"state\":\"申请中\"}],\"pager\":{\"totalRows\":1}}");
        Robolectric.buildActivity(VenueActLibrary.class, next).setup();
        String path = backend.take().getPath();
        // The path is passed as the message so a failure shows the whole URL.
        assertTrue(path, path.contains("api/jsonp/applyHistory.html") && path.contains("rdid=R100") && path.contains("maaApState=100"));
    }

    @Test
    public void loansListAndRenewOpensTheNewReturnDate() throws Exception {
        // Two answers in call order: the loan list, whose first element is a count object and
        // whose second is the book, then the renew reply with the new return date.
        backend.json("[{\"total\":1},{\"meta\":{\"title\":\"三体\",\"barcode\":\"B1\",\"local\":\"总馆\",\"renew\":\"0\","
                + "\"loandate\":\"20261201100000\",\"returndate\":\"20261231100000\"}}]")
                .json("{\"message\":\"续借成功\",\"returndate\":\"2027-01-30\"}");
        VenueLibraryReNew screen = Robolectric.buildActivity(VenueLibraryReNew.class).setup().get();
        assertTrue(backend.take().getPath().contains("cardno=R100"));
        ListView list = ((UIPullToRefreshListView) screen.findViewById(R.id.venuelib_renewlist)).getRefreshableView();
        // The book is read from adapter position 1, so the list must hold at least one row ahead
        // of it before the test goes on.
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("三体", ((TextView) row.findViewById(R.id.tv_vennuelib_title)).getText().toString());
        row.findViewById(R.id.renew_btn).performClick();
        // Renew first asks for confirmation in a dialog; only its call_btn sends the renew
        // request, which must carry the book's barcode.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.call_btn).performClick();
        assertTrue(backend.take().getPath().contains("barcode=B1"));
        assertTrue(Backend.idleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        // The renew reply's return date and the book's title are handed on in the intent of the
        // screen started for a result.
        Intent renewed = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("2027-01-30", renewed.getStringExtra("returndate"));
        assertEquals("三体", renewed.getStringExtra("title"));
    }

    @Test
    public void readerProfileShowsTheCardHolder() throws Exception {
        backend.json("{\"name\":\"张三\",\"cardno\":\"C100\",\"status\":\"有效\",\"arrea\":3,\"deposit\":100,\"banlance\":5}");
        VenueLibraryInfo screen = Robolectric.buildActivity(VenueLibraryInfo.class).setup().get();
        // The profile is looked up by card number, as index=cardno in the path shows.
        assertTrue(backend.take().getPath().contains("index=cardno"));
        TextView name = (TextView) screen.findViewById(R.id.name01);
        // Waiting on the name is enough for the arrea field too, since one reply fills both.
        assertTrue(Backend.idleUntil(() -> "张三".equals(name.getText().toString())));
        assertEquals("3", ((TextView) screen.findViewById(R.id.arrea)).getText().toString());
    }

    @Test
    public void bookSearchNeedsAKeywordThenListsTheBooks() throws Exception {
        VenueLibrarySearch search = Robolectric.buildActivity(VenueLibrarySearch.class).setup().get();
        // With the keyword box empty the button only shows the toast, and no screen is started.
        search.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入检索词", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_name)).setText("三体");
        search.findViewById(R.id.btn_submit).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();

        backend.json("{\"response\":{\"docs\":[{\"title\":\"三体\",\"author\":\"刘慈欣\"}],\"numFound\":1}}");
        BookSearchResult result = Robolectric.buildActivity(BookSearchResult.class, next).setup().get();
        // The path must carry the keyword typed on the search screen, percent-encoded, which shows
        // it travelled through the intent to the result screen.
        assertTrue(backend.take().getPath().contains("keyword=%E4%B8%89%E4%BD%93"));
        ListView list = ((UIPullToRefreshListView) result.findViewById(R.id.venuelib_search_result)).getRefreshableView();
        // More than one row for a single found book: the list holds a row ahead of the results.
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
    }

    @Test
    public void filmListOpensTheFilm() throws Exception {
        backend.json("{\"meta\":[{\"aid\":\"f1\",\"actitle\":\"流浪地球\",\"status\":\"1\",\"category\":\"1\",\"pic\":\"\"}],\"totalnum\":\"1\"}");
        // The screen is opened with only a title extra, and the next line checks that its request
        // asks for category=1.
        VenueActSingUp films = Robolectric.buildActivity(VenueActSingUp.class, new Intent().putExtra("title", "电影列表")).setup().get();
        assertTrue(backend.take().getPath().contains("category=1"));
        ListView list = (ListView) films.findViewById(R.id.lv_list);
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // The click has to land on the row's rl_item child, which starts the detail screen with
        // the film's data.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_item).performClick();
        Intent film = shadowOf(films).getNextStartedActivity();
        VenueActSingUpDetail detail = Robolectric.buildActivity(VenueActSingUpDetail.class, film).setup().get();
        assertEquals("流浪地球", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }
}
