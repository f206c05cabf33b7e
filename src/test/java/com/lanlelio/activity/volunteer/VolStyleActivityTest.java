/*
 * Tests the volunteer style albums and one activity's photo grid. setUp answers actAlbums.do and
 * getActImages.do by path, so any number of loads get an answer. The list test taps the first
 * album and checks the detail intent. The paging test shows that a page whose load failed is
 * requested again at the same start index. The grid test checks which photo the viewer opens at
 * and its title.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RstStyleInfo;
import com.lanlelio.imp.model.vol.RtsStyleImages;
import com.lanlelio.view.UIPullToRefreshGridView;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The volunteer style albums: the list from the home's tile, and one activity's photo grid. */
@RunWith(RobolectricTestRunner.class)
public class VolStyleActivityTest {
    @Rule public Backend backend = new Backend();
    /**
     * Holds path-to-answer entries and records each asked path. Removing an entry makes loads of
     * that path fail, which the paging test relies on.
     */
    private final AnswersByPath answers = new AnswersByPath();

    @Before
    public void setUp() {
        // One page holding the two albums A1 and A2.
        answers.answers.put("actAlbums.do", "{\"code\":\"200\",\"data\":{\"maxRowCount\":2,\"pageData\":["
                + "{\"actId\":\"A1\",\"actTitle\":\"海滩清洁\",\"imgCount\":\"3\",\"thumbnail\":\"a.jpg\"},{\"actId\":\"A2\",\"actTitle\":\"敬老探访\",\"imgCount\":\"1\",\"thumbnail\":\"b.jpg\"}]}}");
        answers.answers.put("getActImages.do", "{\"data\":[{\"thumbnail\":\"t1.jpg\"},{\"thumbnail\":\"t2.jpg\"},{\"thumbnail\":\"t3.jpg\"}]}");
        backend.server.setDispatcher(answers);
    }

    @Test
    public void albumsAreListedAndOpenTheirActivity() {
        VolStyleActivity albums = Robolectric.buildActivity(VolStyleActivity.class).setup().get();
        ListView list = ((UIPullToRefreshListView) albums.findViewById(R.id.vol_style_list)).getRefreshableView();
        // The adapter count includes header and footer views, so they are subtracted before
        // comparing with the two albums.
        assertTrue(Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2));
        // populateItems lays out the list's rows so getChildAt returns real row views.
        shadowOf(list).populateItems();
        // The first child after the headers is the A1 album, and its layout view takes the click.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.layout).performClick();
        Intent detail = shadowOf(albums).getNextStartedActivity();
        assertEquals(VolActivitiesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The album opens the activity detail with an RstActivitie holding the album's actId.
        assertEquals("A1", ((RstActivitie) detail.getSerializableExtra("selectAct")).getActId());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        // A maxRowCount of 100 with one row per answer keeps a further page available after each
        // load.
        String page = "{\"code\":\"200\",\"data\":{\"maxRowCount\":100,\"pageData\":[{\"actId\":\"A1\",\"actTitle\":\"海滩清洁\"}]}}";
        answers.answers.put("actAlbums.do", page);
        VolStyleActivity albums = Robolectric.buildActivity(VolStyleActivity.class).setup().get();
        View list = albums.findViewById(R.id.vol_style_list);
        View loading = list.findViewById(R.id.loading);
        // The first page asks startIndex=0, and the loading view turning GONE marks that load as
        // done.
        assertTrue(Backend.idleUntil(() -> answers.asked("startIndex=0") && loading.getVisibility() == View.GONE));
        // With the answer removed, the next page load fails.
        answers.answers.remove("actAlbums.do");
        list.findViewById(R.id.more).performClick();
        // The failed page asked startIndex=10, so pages step by 10 even though only one row came
        // back.
        assertTrue(Backend.idleUntil(() -> answers.asked("startIndex=10") && loading.getVisibility() == View.GONE));
        answers.answers.put("actAlbums.do", page);
        list.findViewById(R.id.more).performClick();
        // Collects every actAlbums.do path asked, in order.
        Supplier<String[]> pages = () -> answers.paths.stream().filter(p -> p.contains("actAlbums.do")).toArray(String[]::new);
        assertTrue(Backend.idleUntil(() -> pages.get().length == 3));
        // The third request asks startIndex=10 again, which means the failed page did not advance
        // the start index.
        assertTrue(pages.get()[2], pages.get()[2].contains("startIndex=10"));
    }

    @Test
    public void anActivitysPhotoGridOpensTheViewer() {
        // Only actId and title are set; the grid requests the photos, and the viewer gets the
        // title.
        RstStyleInfo style = new RstStyleInfo();
        style.setActId("A1");
        style.setActTitle("海滩清洁");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolStyleDetailActivity.class).putExtra("styleInfo", style).putExtra("isAct", true);
        VolStyleDetailActivity grid = Robolectric.buildActivity(VolStyleDetailActivity.class, intent).setup().get();
        GridView photos = ((UIPullToRefreshGridView) grid.findViewById(R.id.volstyle_detail_gridview)).getRefreshableView();
        // The getActImages.do answer holds three thumbnails, so the grid shows three cells.
        assertTrue(Backend.idleUntil(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 3));
        // Position 2 is the third thumbnail, and it reaches the viewer as curId.
        photos.performItemClick(null, 2, 2);
        RtsStyleImages shown = (RtsStyleImages) shadowOf(grid).getNextStartedActivity().getSerializableExtra("RtsStyleImages");
        assertEquals(2, shown.getCurId());
        assertEquals("海滩清洁", shown.getTitle());
    }
}
