package com.lanlelio.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.hdmst.activity.R;
import com.lanlelio.activity.snapshot.MediaStoreStandIn;
import com.lanlelio.activity.volunteer.AlbumActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilTest {

    /** The camera is asked for a photo with request code 1, which the callers' onActivityResult reads. */
    @Test
    public void takePhotoAsksTheCameraForTheStoreFile() {
        MediaStoreStandIn.install();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CameraUtil.takePhoto(screen);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(1, started.requestCode);
    }

    /** The album lists the recent pictures; the one ticked goes back as "selectPhoto" with code 4. */
    @Test
    public void albumReturnsTheTickedPicture() {
        MediaStoreStandIn.install();
        MediaStoreStandIn.pictures.addAll(Arrays.asList("/sdcard/DCIM/b1.jpg", "/sdcard/DCIM/b2.jpg"));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceUtils.init(screen);  // as the callers do in onCreate
        CameraUtil.openAlbum(screen);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, started.intent).setup().get();
        GridView grid = album.findViewById(R.id.myGrid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.toggle_button).performClick();
        album.findViewById(R.id.ok_button).performClick();

        assertEquals(4, shadowOf(album).getResultCode());
        Intent result = shadowOf(album).getResultIntent();
        assertEquals("/sdcard/DCIM/b2.jpg", ((ImageItem) result.getSerializableExtra("selectPhoto")).imagePath);
    }
}
