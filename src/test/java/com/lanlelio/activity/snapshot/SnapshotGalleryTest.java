/*
 * Covers three screens sharing one picture model: the wall that lists pictures in a
 * pull-to-refresh grid, the detail screen that loads one picture and sends likes and dislikes, and
 * the user's own pictures page. The wall opens the detail for a result and updates its list from
 * the hasChanged, caiOrzan and position extras the detail returns, so the detail tests check the
 * result intent it leaves behind. Storage is marked mounted before each test because saving a
 * picture writes to external storage, and the open helper builds a detail screen the way the wall
 * does, waiting until its picture fragment exists.
 */
package com.lanlelio.activity.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.news.NoticeMessageActivityTest;
import com.lanlelio.activity.snapshot.galleryView.GalleryViewActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.casualpat.RstCasualPat;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIPullToRefreshGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The picture wall, a picture's detail with its votes, and a user's own pictures. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotGalleryTest {
    @Rule public Backend backend = new Backend();
    /**
     * Two pictures: id 7 with 3 zan and 1 cai, and id 8 with no counts; the wall should show both.
     */
    private static final String PAGE = "{\"code\":\"200\",\"data\":{\"pageData\":[{\"id\":7,\"type\":2,\"status\":2,\"zanNum\":3,"
            + "\"caiNum\":1,\"description\":\"夕阳\",\"createTime\":\"2024-05-01 10:00:00\",\"corver\":\"a.jpg\"},"
            + "{\"id\":8,\"type\":2,\"status\":1,\"description\":\"晚霞\",\"createTime\":\"2024-05-01 11:00:00\"}]}}";

    @Before
    public void mountStorage() {
        // A phone with its storage mounted keeps saved pictures under Pictures/mst/image.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Joins path and form body and URL-decodes both, so parameters are found whichever part
     * carried them.
     */
    private static String sent(RecordedRequest request) throws Exception {
        return URLDecoder.decode(request.getPath() + "&" + request.getBody().readUtf8(), "UTF-8");
    }

    /**
     * The grid sits inside the pull-to-refresh wrapper; tests read the inner GridView's adapter.
     */
    private static GridView grid(android.app.Activity activity) {
        return ((UIPullToRefreshGridView) activity.findViewById(R.id.gv_img_list)).getRefreshableView();
    }

    @Test
    public void shareWallListsPicturesAndCountsAVoteFromTheDetail() throws Exception {
        backend.json(PAGE);
        // who=share opens the shared wall, which requests type=1 and sets the action label checked
        // below.
        SnapshotHomeActivity wall = Robolectric.buildActivity(SnapshotHomeActivity.class,
                new Intent().putExtra("who", "share")).setup().get();
        String request = sent(backend.take());
        assertTrue(request, request.contains("content/casualPat/doFindCasualPats.do") && request.contains("type=1"));
        assertTrue(Backend.idleUntil(() -> grid(wall).getAdapter().getCount() == 2));
        assertEquals("我要拍照", ((TextView) wall.findViewById(R.id.tv_action)).getText().toString());

        // Clicking position 0 opens the detail for a result, with the whole item in
        // casualpat_item.
        grid(wall).performItemClick(null, 0, 0);
        Intent detail = shadowOf(wall).getNextStartedActivityForResult().intent;
        assertEquals(GalleryViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, ((RstCasualPat) detail.getSerializableExtra("casualpat_item")).getId());
        // hasChanged true with caiOrzan false counts as a like: the wall adds one to the item at
        // position 0, turning 3 into 4.
        shadowOf(wall).receiveResult(detail, 0, new Intent().putExtra("hasChanged", true).putExtra("caiOrzan", false)
                .putExtra("position", 0).putExtra("currutPage", 1));
        assertEquals(4, wall.casualPats.get(0).getZanNum());
    }

    /** Opens a reported picture's detail as the wall does; the backend answers with the given detail. */
    private GalleryViewActivity open(String detail) throws Exception {
        // The detail is wrapped in a code-200 envelope before it is queued.
        backend.json("{\"code\":\"200\",\"data\":" + detail + "}");
        RstCasualPat item = new RstCasualPat();
        item.setId(7);
        // who=shot, position and currutPage mirror the extras the wall sends; the detail request
        // carries only the item's id.
        GalleryViewActivity activity = Robolectric.buildActivity(GalleryViewActivity.class, new Intent()
                .putExtra("casualpat_item", item).putExtra("who", "shot").putExtra("position", 0).putExtra("currutPage", 1))
                .setup().get();
        String request = sent(backend.take());
        assertTrue(request, request.contains("content/casualPat/doFindCasualPatDetail.do") && request.contains("id=7"));
        // The detail arrives asynchronously, and the fragment tagged "pic" exists only once it has
        // been shown.
        assertTrue(Backend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("pic") != null));
        return activity;
    }

    @Test
    public void detailLikeIsSentAndReportedBack() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t3\"}", RstMstUserInfo.class));
        GalleryViewActivity activity = open("{\"id\":7,\"type\":2,\"status\":2,\"zanNum\":3,\"caiNum\":1,\"name\":\"积水\","
                + "\"address\":\"西乡\",\"description\":\"路口积水\",\"picList\":[{\"url\":\"a.jpg\"}]}");
        assertEquals("3", ((TextView) activity.findViewById(R.id.good_txt)).getText().toString());

        backend.json("{\"code\":\"200\",\"data\":\"1\"}");
        activity.findViewById(R.id.good_imgbtn).performClick();
        // Opening the detail may send other requests first, so requests are taken until the praise
        // call turns up.
        String vote = sent(backend.take());
        while (!vote.contains("praise/doPraise.do"))
            vote = sent(backend.take());
        // A like is sent as decision=1 with type 3 and the picture's id as businessId.
        assertTrue(vote, vote.contains("type=3") && vote.contains("decision=1") && vote.contains("businessId=7"));
        // The like count goes from 3 to 4 once the answer is handled.
        assertTrue(Backend.idleUntil(() -> "4".equals(((TextView) activity.findViewById(R.id.good_txt)).getText().toString())));
        activity.findViewById(R.id.back_image).performClick();
        // Going back leaves hasChanged true and caiOrzan false, the same pair the wall test feeds
        // back to count a like.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("hasChanged", false));
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("caiOrzan", true));
    }

    /** The shown picture is downloaded into Pictures/mst/image after the user confirms. */
    @Test
    public void confirmedSaveStoresThePicture() throws Exception {
        // A real 4x4 JPEG is served so the download decodes as a picture.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The picture URL points at the backend's server, taken from the server.url property or
        // the default given here.
        String url = System.getProperty("server.url", "http://127.0.0.1:18080/") + "pics/p1.jpg";
        GalleryViewActivity activity = open("{\"id\":7,\"type\":2,\"status\":2,\"picList\":[{\"url\":\"" + url + "\"}]}");
        // Set after the detail has loaded, so every later request gets the JPEG bytes, whatever
        // its path.
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(jpeg.toByteArray()));
            }
        });
        activity.findViewById(R.id.down_imgbtn).performClick();
        // The download button asks first; call_btn is the confirming button.
        ShadowDialog.getLatestDialog().findViewById(R.id.call_btn).performClick();

        assertTrue(Backend.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("成功保存在")));
        // The toast's text after its fixed prefix is the folder path, which must end in /mst/image
        // and hold a file whose name starts with mst.
        File folder = new File(ShadowToast.getTextOfLatestToast().substring("成功保存在".length()));
        assertTrue(folder.getPath(), folder.getPath().endsWith("/mst/image") && folder.listFiles()[0].getName().startsWith("mst"));
    }

    @Test
    public void backLeavesADetailThatFailedToLoad() throws Exception {
        // The detail request fails with 500, so no picture fragment appears; back must still
        // finish the screen.
        backend.status(500, "");
        RstCasualPat item = new RstCasualPat();
        item.setId(7);
        GalleryViewActivity activity = Robolectric.buildActivity(GalleryViewActivity.class, new Intent()
                .putExtra("casualpat_item", item).putExtra("who", "shot")).setup().get();
        backend.take();
        activity.findViewById(R.id.back_image).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void voteWithoutLoginAsksToLogIn() throws Exception {
        // With no user info, the dislike button shows a message dialog asking the user to log in
        // instead of voting.
        MyApplication.setUserInfo(null);
        GalleryViewActivity activity = open("{\"id\":7,\"type\":2,\"status\":2,\"caiNum\":1}");
        activity.findViewById(R.id.bad_imgbtn).performClick();
        assertEquals("对不起，请登录后再操作！", SnapshotAppealTest.shownMessage());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ownPicturesAreAskedWithTheLoginToken() throws Exception {
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t4\",\"realName\":\"李四\"}", RstMstUserInfo.class));
        // Ten items fill a page; two full pages and then the two-item PAGE give 22 items from
        // three requests.
        String full = "{\"code\":\"200\",\"data\":{\"pageData\":[" + String.join(",", java.util.Collections.nCopies(10, "{\"id\":9}")) + "]}}";
        backend.json(full).json(full).json(PAGE);
        SnapshotUserHomeActivity mine = Robolectric.buildActivity(SnapshotUserHomeActivity.class,
                new Intent().putExtra("who", "shot")).setup().get();
        String request = sent(backend.take());
        assertTrue(request, request.contains("content/casualPat/doFindMyCasualPat.do") && request.contains("token=t4")
                && request.contains("type=2"));
        // Each full page's end asks for the next; a short page is the last and stops the grid asking.
        UIPullToRefreshGridView pictures = mine.findViewById(R.id.gv_img_list);
        for (int page = 2; page <= 3; page++) {
            // Before page n is asked for, the grid holds (n-1)*10 items: 10 before page 2 and 20
            // before page 3.
            int shown = page * 10 - 10;
            assertTrue(Backend.idleUntil(() -> grid(mine).getAdapter().getCount() == shown));
            NoticeMessageActivityTest.scrollToEnd(pictures);
            assertTrue(sent(backend.take()).contains("page=" + page));
        }
        // After the short third page: 10 + 10 + 2 = 22.
        assertTrue(Backend.idleUntil(() -> grid(mine).getAdapter().getCount() == 22));
        // Two more scrolls to the end must not send a fourth request, because the short page
        // turned loading more off.
        NoticeMessageActivityTest.scrollToEnd(pictures);
        NoticeMessageActivityTest.scrollToEnd(pictures);
        assertFalse(pictures.loadMoreEnabled);
        assertEquals(3, backend.server.getRequestCount());
    }
}
