/*
 * Covers the photo-picking flow, which shares state through PhotoSelection's static bitmaps,
 * selectedPaths and count. The album groups MediaStoreStandIn pictures by folder and hands one
 * folder to ImageGridActivity, which caps choices at the count extra. PhotoActivity pages through
 * chosen photos and deletes from both the selection and PhotoFileStore's directory.
 * PhotoActivityForVol deletes a volunteer picture on the server and reports hasChanged to its
 * caller. The @After method resets the static selection, since it outlives each activity.
 */
package com.lanlelio.activity.snapshot.photoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.alibaba.fastjson.JSON;
import com.lanlelio.Backend;
import com.lanlelio.activity.snapshot.MediaStoreStandIn;
import com.lanlelio.activity.snapshot.SnapshotAppealTest;
import com.lanlelio.imp.model.vol.RtsVolActImages;

import java.io.File;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    @Rule public Backend backend = new Backend();

    @After
    public void clearSelection() {
        PhotoSelection.bitmaps.clear();
        PhotoSelection.selectedPaths.clear();
        PhotoSelection.count = 0;
    }

    /** The album lists the device's pictures by folder; the grid takes at most "count" of them. */
    @Test
    public void albumPicksUpToTheCountAsked() {
        MediaStoreStandIn.install();
        // All three paths lie in the same folder, so the album shows a single folder whose count
        // reads 3.
        MediaStoreStandIn.pictures.addAll(Arrays.asList("/sdcard/DCIM/a1.jpg", "/sdcard/DCIM/a2.jpg", "/sdcard/DCIM/a3.jpg"));
        PhotoSelectActivity album = Robolectric.buildActivity(PhotoSelectActivity.class,
                new Intent().putExtra("count", "2")).setup().get();
        GridView folders = album.findViewById(R.id.gridview);
        assertEquals(1, folders.getAdapter().getCount());
        assertEquals("3", ((TextView) folders.getAdapter().getView(0, null, folders).findViewById(R.id.count)).getText().toString());
        // Folder 0 starts the grid for result. The grid is built from that same intent, so it sees
        // the folder and the limit.
        folders.performItemClick(null, 0, 0);

        Intent open = shadowOf(album).getNextStartedActivityForResult().intent;
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, open).setup().get();
        GridView images = grid.findViewById(R.id.gridview);
        // Three taps against a limit of 2: the first two are selected and the third is refused
        // with the toast, which is read after idling the main looper.
        for (int i = 0; i < 3; i++)
            images.getAdapter().getView(i, null, images).findViewById(R.id.image).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        // The bt button commits the choice, and selectedPaths must hold the first two paths in tap
        // order.
        grid.findViewById(R.id.bt).performClick();

        assertEquals(Arrays.asList("/sdcard/DCIM/a1.jpg", "/sdcard/DCIM/a2.jpg"), PhotoSelection.selectedPaths);
        // The grid's result is fed back to the album, which must then finish itself.
        shadowOf(album).receiveResult(open, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertTrue(album.isFinishing());
    }

    /** The pager shows the chosen photos; deleting one drops it from the selection and the store. */
    @Test
    public void pagerDeletesTheShownPhoto() {
        // Each 8×8 bitmap is saved under its name, and saveBitmap's returned path goes into
        // selectedPaths. The files checked later are directory + name + ".JPEG".
        for (String name : new String[]{"p1", "p2"}) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            PhotoSelection.bitmaps.add(bitmap);
            PhotoSelection.selectedPaths.add(PhotoFileStore.saveBitmap(bitmap, name));
        }
        PhotoSelection.count = 2;
        // ID 1 opens the second of two photos, so the title reads 2/2.
        PhotoActivity pager = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("ID", 1)).setup().get();
        assertEquals("待上传的图片(2/2)", ((TextView) pager.findViewById(R.id.title_txt)).getText().toString());

        // Delete drops the shown photo p2 and back leaves the pager. Afterwards one bitmap
        // remains, its path ends in p1.JPEG, p2's file is gone and p1's file is kept.
        pager.findViewById(R.id.delete).performClick();
        pager.findViewById(R.id.back_image).performClick();
        assertEquals(1, PhotoSelection.bitmaps.size());
        assertTrue(PhotoSelection.selectedPaths.get(0).endsWith("p1.JPEG"));
        assertFalse(new File(PhotoFileStore.directory + "p2.JPEG").exists());
        assertTrue(new File(PhotoFileStore.directory + "p1.JPEG").exists());
    }

    /** The volunteer photo pager deletes an unreviewed server picture and tells its caller. */
    @Test
    public void volunteerPagerDeletesAServerPicture() throws Exception {
        // The page's picture gets no answer body; the deletion is confirmed.
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the delActImage request gets a success body; any other path, such as the
                // page loading its picture, gets 404.
                return request.getPath().contains("delActImage") ? new MockResponse().setBody("{\"code\":\"200\",\"data\":\"1\"}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        // One image, i7 of activity a3 with imgStatus 0, is handed to the pager as the rtImg extra
        // and shown at ID 0.
        RtsVolActImages images = JSON.parseObject("{\"data\":[{\"imageId\":\"i7\",\"actid\":\"a3\",\"imgStatus\":0,"
                + "\"imagepath\":\"p.jpg\"}]}", RtsVolActImages.class);
        PhotoActivityForVol pager = Robolectric.buildActivity(PhotoActivityForVol.class,
                new Intent().putExtra("ID", 0).putExtra("rtImg", images)).setup().get();
        pager.findViewById(R.id.delete).performClick();

        RecordedRequest request = backend.take();
        // The picture fetch may be recorded before the deletion, so one more request is taken when
        // the first is not delActImage.
        if (!request.getPath().contains("delActImage"))
            request = backend.take();
        String sent = request.getPath() + "&" + request.getBody().readUtf8();
        // The deletion must name activity a3 and image i7.
        assertTrue(sent, sent.contains("actId=a3") && sent.contains("ids=i7"));
        assertTrue(Backend.idleUntil(() -> "删除图片成功!".equals(SnapshotAppealTest.shownMessage())));
        // The call_btn is clicked on whichever showing dialog has one; the pager must then finish
        // with hasChanged true in its result.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.call_btn) != null)
                dialog.findViewById(R.id.call_btn).performClick();
        assertTrue(pager.isFinishing());
        assertTrue(shadowOf(pager).getResultIntent().getBooleanExtra("hasChanged", false));
    }
}
