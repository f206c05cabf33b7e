/*
 * Drives the snapshot-sharing screen under Robolectric. setUp fixes the location through system
 * properties, signs in a user with token t1, installs MediaStoreStandIn and builds the activity.
 * The sharing test types a description, takes a photo through the grid's add cell and the camera
 * intent, and checks the multipart save request and the success message. PhotoSelection's static
 * lists and count are shared with the activity, so tearDown resets them after every test.
 */
package com.lanlelio.activity.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.snapshot.photoshow.PhotoFileStore;
import com.lanlelio.activity.snapshot.photoshow.PhotoSelection;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import java.io.FileOutputStream;
import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SnapshotShareTest {
    @Rule public Backend backend = new Backend();
    private ActivityController<SnapshotShareActivity> controller;
    private SnapshotShareActivity activity;

    @Before
    public void setUp() {
        // These properties are set before setup() builds the activity, because the share test
        // expects the place text to be the addr value with 附近 appended.
        System.setProperty("location.lat", "22.58");
        System.setProperty("location.lng", "113.88");
        System.setProperty("location.addr", "宝安区西乡街道");
        // The user is stored before the activity is built, so the screen starts signed in.
        MyApplication.setUserInfo(JSON.parseObject("{\"token\":\"t1\"}", RstMstUserInfo.class));
        MediaStoreStandIn.install();
        controller = Robolectric.buildActivity(SnapshotShareActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.addr");
        // PhotoSelection keeps its state in static fields that outlive the activity, so both lists
        // are emptied and count is zeroed here.
        PhotoSelection.bitmaps.clear();
        PhotoSelection.selectedPaths.clear();
        PhotoSelection.count = 0;
    }

    /** Takes a photo through the add cell's popup; the camera writes its file, and the screen comes back. */
    private void takePhoto() throws Exception {
        // The JPEG is written to the camera file path before the click, so a photo is there when
        // the capture result comes back. One 60×80 colour is enough for the upload to carry a
        // .JPEG part.
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(PhotoFileStore.getCameraFilePath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GridView grid = activity.findViewById(R.id.noScrollgridview);
        // With nothing selected, position 0 is the add cell; clicking it opens the popup whose
        // camera item starts ACTION_IMAGE_CAPTURE for result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The result is delivered between stop and restart, as when the camera covers the screen.
        // The helper then waits until exactly one bitmap is in the selection.
        controller.pause().stop();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        controller.restart().start().resume();
        assertTrue(Backend.idleUntil(() -> PhotoSelection.bitmaps.size() == 1));
    }

    @Test
    public void photoIsSharedWithItsTextAndPlace() throws Exception {
        assertTrue(Backend.idleUntil(() -> "宝安区西乡街道附近".equals(
                ((TextView) activity.findViewById(R.id.tv_showlocation)).getText().toString())));
        EditText text = activity.findViewById(R.id.et_nowthink);
        text.requestFocus();
        shadowOf(activity).setCurrentFocus(text);
        text.setText("海边日落");
        takePhoto();
        backend.json("{\"code\":\"200\",\"data\":\"31\"}");
        activity.findViewById(R.id.right_txt).performClick();

        RecordedRequest request = backend.take();
        // The decoded path and the UTF-8 body are joined into one string, so the Chinese fields
        // can be searched as plain text; the same string serves as the failure message.
        String sent = URLDecoder.decode(request.getPath(), "UTF-8") + request.getBody().readUtf8();
        assertTrue(sent, request.getPath().contains("content/casualPat/doSave.do"));
        // The request must carry the typed text, the place, the fixed 随拍分享 label, a .JPEG file
        // name and a part named file.
        for (String field : new String[]{"海边日落", "宝安区西乡街道附近", "随拍分享", ".JPEG", "name=\"file\""})
            assertTrue(field, sent.contains(field));
        assertTrue(Backend.idleUntil(() -> "恭喜您，发布成功！".equals(SnapshotAppealTest.shownMessage())));
        // After a successful save, the selection paths are expected to be emptied.
        assertEquals(0, PhotoSelection.selectedPaths.size());
    }

    @Test
    public void emptyDescriptionShowsItsMessage() {
        // With no description typed, the click must be refused with this toast.
        activity.findViewById(R.id.right_txt).performClick();
        assertEquals("请输入事件描述", ShadowToast.getTextOfLatestToast());
    }
}
