/*
 * Decodes an image file at reduced resolution in two passes. The first pass reads only the image's
 * dimensions. The second decodes the pixels with a power-of-two sample size, chosen so that each
 * side shrinks to about 1000 pixels or less.
 */
package com.lanlelio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class BitmapSampler {

    public static int sampleLevel = 0;

    public static ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();

    public static Bitmap decodeSampledBitmap(String picPath) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(
                new FileInputStream(new File(picPath)));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and returns
        // no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, opts);
        bis.close();

        int scale = 0;
        // Raises the shift until both halved sides are at most 1000. For a 4000 by 3000 image this
        // gives 2000 after one step and 1000 after two, so scale is 2 and inSampleSize is 4.
        while (opts.outWidth >> scale > 1000 || opts.outHeight >> scale > 1000) {
            scale++;
        }

        // The first stream was consumed by the bounds pass, so the file is reopened for the real
        // decode.
        bis = new BufferedInputStream(
                new FileInputStream(new File(picPath)));
        opts.inSampleSize = (int) Math.pow(2.0D, scale);
        opts.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(bis, null, opts);
        } finally {
            bis.close();
        }
    }
}
