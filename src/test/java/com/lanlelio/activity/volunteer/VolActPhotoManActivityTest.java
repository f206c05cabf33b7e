/*
 * Robolectric tests that drive the photo screen for activity A1 against the Backend rule's server.
 * Each test queues the server's JSON answer before the step that sends a request, then waits with
 * Backend.idleUntil for the grid or dialog to change. The camera round trip is played by clicking
 * the popup's camera entry, taking the started capture intent and feeding an 8x8 bitmap back as
 * its result. The second test also checks the upload request's path and multipart body and the
 * confirmation dialog's text.
 */
package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.imp.UserManager;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A volunteer adds photos to one of his activities, opened from "my activities". */
@RunWith(RobolectricTestRunner.class)
public class VolActPhotoManActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void aNewShotIsShownOnReturnFromTheCamera() throws Exception {
        backend.json("{\"data\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolActPhotoManActivity.class).putExtra("actId", "A1");
        // setup() runs create, start and resume, so the photo list request goes out here and its
        // answer must already be queued.
        ActivityController<VolActPhotoManActivity> controller = Robolectric.buildActivity(VolActPhotoManActivity.class, intent).setup();
        VolActPhotoManActivity screen = controller.get();
        GridView grid = (GridView) screen.findViewById(R.id.noScrollgridview);
        // The adapter is set only once the list answer has been handled, so the starting cell
        // count is read after this wait.
        assertTrue(Backend.idleUntil(() -> grid.getAdapter() != null));
        int cells = grid.getAdapter().getCount();

        // populateItems lays out the grid's cells so getChildAt returns a view to click.
        shadowOf(grid).populateItems();
        // The last cell, at index cells - 1, is the one that opens the picture source popup.
        grid.performItemClick(grid.getChildAt(cells - 1), cells - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Pausing, stopping and restarting mirrors the screen going to the background while the
        // camera runs, so the result reaches a restarted screen.
        controller.pause().stop().restart();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        controller.resume();
        // The returned bitmap adds exactly one cell to the starting count.
        assertTrue(Backend.idleUntil(() -> grid.getAdapter().getCount() == cells + 1));
        screen.findViewById(R.id.back_image).performClick();
    }

    @Test
    public void photosAreListedAndANewShotIsUploaded() throws Exception {
        UserManager.getInstance().saveVolAccessToken("vol-token");
        backend.json("{\"data\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolActPhotoManActivity.class).putExtra("actId", "A1");
        VolActPhotoManActivity screen = Robolectric.buildActivity(VolActPhotoManActivity.class, intent).setup().get();
        // The first recorded request is the photo list, sent during setup.
        assertTrue(backend.take().getPath().contains("myActImage.do"));
        GridView grid = (GridView) screen.findViewById(R.id.noScrollgridview);
        // An empty data array still yields one cell, the one that opens the source popup.
        assertTrue(Backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));

        shadowOf(grid).populateItems();
        screen.findViewById(R.id.right_txt).performClick();
        // Submitting with no photo chosen is stopped by a toast.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Cell 0 is the only cell here, so it opens the source popup.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, shot);
        // The upload answer is queued before the submit click because the click sends the request.
        backend.json("{\"code\":\"200\",\"data\":\"ok\"}");
        screen.findViewById(R.id.right_txt).performClick();
        RecordedRequest upload = backend.take();
        assertTrue(upload.getPath(), upload.getPath().contains("uploadActImage.do") && upload.getPath().contains("actId=A1"));
        // The body is multipart form data and the photo travels in a part named upload.
        assertTrue(upload.getBody().readUtf8().contains("name=\"upload\""));
        // The dialog appears only after the upload answer arrives, so it is awaited.
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("上传成功，请耐心等待审核!审核通过后将会给您通知!", ((TextView) done.findViewById(R.id.conet)).getText().toString());
    }
}
