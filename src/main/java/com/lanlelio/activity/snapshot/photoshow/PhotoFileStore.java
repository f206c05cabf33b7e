package com.lanlelio.activity.snapshot.photoshow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where photos to upload are kept: the camera writes one file, and scaled copies are saved into
 * {@link #directory} as name + ".JPEG" until the store is emptied.
 */
public final class PhotoFileStore {

    /** Folder of the saved copies, ending with "/". */
    public static String directory = Environment.getExternalStorageDirectory() + "/mst/photo/";

    /** The file the camera writes its picture to. */
    public static String getCameraFilePath() {
        new File(directory).mkdirs();
        return new File(directory).getParent() + "/camera.jpg";
    }

    public static String getPhotoPath() {
        return getCameraFilePath();
    }

    public static String storeDir() {
        return getCameraFilePath();
    }

    /** Decodes the picture at path scaled down to fit width x height; null when it cannot load. */
    public static Bitmap loadBitmap(String path, double width, double height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return null;
        double scale = Math.max(options.outWidth / width, options.outHeight / height);
        options.inSampleSize = Math.max(1, (int) Math.ceil(scale));
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeScaled(String path, double width, double height) {
        return loadBitmap(path, width, height);
    }

    public static Bitmap decodeBitmap(String path, double width, double height) {
        return loadBitmap(path, width, height);
    }

    public static Bitmap loadScaledBitmap(String path, double width, double height) {
        return loadBitmap(path, width, height);
    }

    /** Writes the bitmap to directory + baseName + ".JPEG"; returns that path, or "" on failure. */
    public static String saveBitmap(Bitmap bitmap, String baseName) {
        File file = new File(directory, baseName + ".JPEG");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return "";
        }
    }

    public static void deleteFile(String fileName) {
        new File(directory, fileName).delete();
    }

    /** Empties the store. */
    public static void clearCache() {
        File[] files = new File(directory).listFiles();
        if (files != null)
            for (File file : files)
                file.delete();
    }

    public static void clearFiles() {
        clearCache();
    }

    public static void clearAll() {
        clearCache();
    }
}
