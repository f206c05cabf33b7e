/*
 * Starts the system camera or the app's album screen for a result; the caller's onActivityResult
 * tells the replies apart by request code 1 for the camera and 2 for the album.
 */
package com.lanlelio.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.hdmst.activity.R;
import com.lanlelio.activity.snapshot.photoshow.PhotoFileStore;
import com.lanlelio.activity.volunteer.AlbumActivity;

import java.io.File;

public final class CameraUtil {

    /**
     * 调用系统相机拍照
     */
    public static void takePhoto(Activity context) {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The camera saves its image to the file at PhotoFileStore's path, so the caller reads
        // that file when request code 1 comes back.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(PhotoFileStore.getPhotoPath())));
        context.startActivityForResult(openCameraIntent, 1);
    }

    /**
     * 打开相册页面
     */
    public static void openAlbum(Activity context) {
        context.startActivityForResult(new Intent(context, AlbumActivity.class), 2);
        // Called right after startActivityForResult so the slide animations apply to this
        // transition.
        context.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
    }
}
