/*
 * Tests the educational video screen, which holds an essence fragment and an all-videos fragment
 * switched by the tab_change checkbox. One answer, VIDEOS, serves every request, since it carries
 * the stage and video_type dictionary as well as a pageData of two videos. Switching to all videos
 * makes two requests, dictionary and video page, in either order, so the tests match paths by
 * content and wait on request counts. Other tests cover a video's detail screen, the retry view on
 * failure, the stage filter that adds a labels parameter, and keyword search from the keyboard.
 */
package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.adapter.VideoAdapter;
import com.lanlelio.view.UIPullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EducationalVideosActivityTest {
    @Rule public Backend backend = new Backend();

    /** One answer that reads both as the filter dictionary and as a page of videos. */
    static final String VIDEOS = "{\"code\":\"200\",\"data\":{\"stage\":[{\"name\":\"初中\",\"subItem\":[]}],"
            + "\"video_type\":[{\"name\":\"微课\"}],\"pageData\":[{\"title\":\"函数入门\",\"labels\":\"初中 数学\",\"description\":\"一次函数\","
            + "\"url\":\"http://v.youku.com/v_show/id_XMTIz.html\"},{\"title\":\"勾股定理\"}]}}";

    /**
     * Reaches through the pull-to-refresh list and its HeaderViewListAdapter wrapper to the
     * VideoAdapter, so getCount counts videos alone without header rows; returns null while the
     * list has no adapter yet.
     */
    static VideoAdapter videos(View root, int listId) {
        ListAdapter adapter = ((ListView) ((UIPullToRefreshListView) root.findViewById(listId)).getRefreshableView()).getAdapter();
        return adapter == null ? null : (VideoAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    /** The screen opens on the essence videos; unticking shows all videos with their filters. */
    @Test
    public void essenceThenAllVideosAreListed() throws Exception {
        backend.json(VIDEOS);
        EducationalVideosActivity activity = Robolectric.buildActivity(EducationalVideosActivity.class).setup().get();
        // The essence list asks for isEssence=1 on channel 18, first page.
        String essence = backend.take().getPath();
        assertTrue(essence, essence.startsWith("/client/content/video/doFind.do?") && essence.contains("isEssence=1")
                && essence.contains("channelId=18") && essence.contains("page=1"));
        View root = activity.essenceFragment.getView();
        assertTrue(Backend.idleUntil(() -> videos(root, R.id.edu_videos_listview).getCount() == 2));

        // Two answers because unchecking tab_change makes the all-videos fragment request both the
        // dictionary and its videos.
        backend.json(VIDEOS).json(VIDEOS);
        ((CheckBox) activity.findViewById(R.id.tab_change)).setChecked(false);
        Backend.idleUntil(() -> activity.allVideosFragment.getView() != null);
        // The two requests are taken in whatever order they came and matched by content below.
        List<String> paths = new ArrayList<>();
        paths.add(backend.take().getPath());
        paths.add(backend.take().getPath());
        assertTrue(paths.toString(), paths.contains("/vol/dict/doAjaxDictData.do"));
        // The all-videos list asks for isEssence=2.
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("content/video/doFind.do") && p.contains("isEssence=2")));
        View all = activity.allVideosFragment.getView();
        assertTrue(Backend.idleUntil(() -> videos(all, R.id.edu_videos_listview) != null
                && videos(all, R.id.edu_videos_listview).getCount() == 2));
        // Showing all videos hides the essence fragment rather than removing it.
        assertTrue(activity.essenceFragment.isHidden());
    }

    /** A video row, tapped, opens the detail screen, which shows the video and plays its Youku id. */
    @Test
    public void tappedVideoOpensItsDetailWhichPlaysTheYoukuId() throws Exception {
        backend.json(VIDEOS);
        EducationalVideosActivity activity = Robolectric.buildActivity(EducationalVideosActivity.class).setup().get();
        View root = activity.essenceFragment.getView();
        assertTrue(Backend.idleUntil(() -> videos(root, R.id.edu_videos_listview).getCount() == 2));
        ListView list = ((UIPullToRefreshListView) root.findViewById(R.id.edu_videos_listview)).getRefreshableView();
        // Position 1 is the first video below the header; the click goes to the row's rl view, not
        // to the list item.
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl).performClick();

        EducationalVideosDetailActivity detail = Robolectric.buildActivity(EducationalVideosDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("函数入门", ((TextView) detail.findViewById(R.id.edu_video_titlt_txt)).getText().toString());
        assertEquals("初中 数学", ((TextView) detail.findViewById(R.id.edu_video_categary)).getText().toString());
        assertEquals("一次函数", ((TextView) detail.findViewById(R.id.edu_video_des)).getText().toString());
        // The player appears asynchronously, so the test waits for it before reading its private
        // videoId field by reflection.
        assertTrue(Backend.idleUntil(() -> detail.player != null));
        Field played = detail.player.getClass().getDeclaredField("videoId");
        played.setAccessible(true);
        // The id is the part of the video URL between id_ and .html, XMTIz here.
        assertEquals("XMTIz", played.get(detail.player));
    }

    @Test
    public void failedVideoRequestShowsTheRetryView() throws Exception {
        // A 500 status with an empty body makes the essence request fail.
        backend.status(500, "");
        EducationalVideosActivity activity = Robolectric.buildActivity(EducationalVideosActivity.class).setup().get();
        backend.take();
        View failure = activity.essenceFragment.getView().findViewById(R.id.request_failure_layout);
        assertTrue(Backend.idleUntil(() -> failure.getVisibility() == View.VISIBLE));
        // The failure also shows the net_error toast.
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    /** In all videos, picking a stage reloads the list for that label; a later tab needs the one before. */
    @Test
    public void stageFilterReloadsWithItsLabel() throws Exception {
        // Four answers: essence, dictionary, all videos, and the reload after the stage pick.
        backend.json(VIDEOS).json(VIDEOS).json(VIDEOS).json(VIDEOS);
        EducationalVideosActivity activity = Robolectric.buildActivity(EducationalVideosActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.tab_change)).setChecked(false);
        // Three requests are out once the all-videos fragment has asked for its dictionary and
        // videos; taking all three makes the next take() the filter reload.
        Backend.idleUntil(() -> backend.server.getRequestCount() == 3);
        backend.take();
        backend.take();
        backend.take();
        assertTrue(Backend.idleUntil(() -> videos(activity.allVideosFragment.getView(), R.id.edu_videos_listview) != null));
        Thread.sleep(300); // the dictionary answer is handled on the main looper too
        Backend.idleUntil(() -> true);
        android.view.ViewGroup tabs = activity.allVideosFragment.getView().findViewById(R.id.expandtab_view);
        // The second tab needs a stage first, so tapping it before the first only shows a toast.
        tabs.getChildAt(1).performClick();
        assertEquals("请先选择学段", ShadowToast.getTextOfLatestToast());

        tabs.getChildAt(0).performClick();
        // The stage list appears in a popup window, found through the shadow application.
        ListView stages = shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_edu_pop);
        // The dictionary's first stage sits at position 1, after the list's first entry.
        assertEquals("初中", stages.getAdapter().getItem(1));
        stages.performItemClick(null, 1, 1);
        String path = backend.take().getPath();
        // The stage name is expected percent-encoded as UTF-8 in labels, alongside isEssence=2.
        assertTrue(path, path.contains("isEssence=2") && path.contains("labels=%E5%88%9D%E4%B8%AD"));
    }

    /** A keyword searched from the keyboard in all videos replaces the videos listed with its results. */
    @Test
    public void keywordSearchReplacesTheListedVideos() throws Exception {
        backend.json(VIDEOS).json(VIDEOS).json(VIDEOS);
        EducationalVideosActivity activity = Robolectric.buildActivity(EducationalVideosActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.tab_change)).setChecked(false);
        Backend.idleUntil(() -> backend.server.getRequestCount() == 3);
        View all = activity.allVideosFragment.getView();
        assertTrue(Backend.idleUntil(() -> videos(all, R.id.edu_videos_listview) != null
                && videos(all, R.id.edu_videos_listview).getCount() == 2));

        // The search answer holds one video, so a count of one shows the earlier two were
        // replaced, not appended to.
        backend.json("{\"code\":\"200\",\"data\":{\"pageData\":[{\"title\":\"函数提高\"}]}}");
        TextView keyword = all.findViewById(R.id.searchTxt);
        keyword.setText("函数");
        // The search runs from the keyboard's search action, not a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Backend.idleUntil(() -> videos(all, R.id.edu_videos_listview).getCount() == 1));
    }
}
