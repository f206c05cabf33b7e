/*
 * Loads thumbnails for image views from a local path or a url path, keeping decoded bitmaps in a
 * map of soft references that the runtime may clear under memory pressure. A cache hit is shown at
 * once. A miss clears the view, decodes on a new thread and posts the result to the listener
 * through the handler.
 */
package com.lanlelio.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 本地缓存缩略图
 */
public class BitmapCache extends Activity {

    /**
     * Created with the instance, so it posts to the looper of the thread that built this object;
     * listeners for a cache miss run there.
     */
    public Handler handler = new Handler();
    public final String tag = getClass().getSimpleName();

    /**
     * Keyed by the local path when one is given, else by url; every access is synchronized on the
     * map because loader threads write to it.
     */
    HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    public static interface BitmapLoadListener {
        public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params);
    }

    /**
     * 加载缩略图
     *
     * @param localPath 使用本地缩略图
     */
    public void loadBitmap(final ImageView imageView, final String localPath, final String url,
                           final BitmapLoadListener listener) {
        // 文件路径不为空
        if (!TextUtils.isEmpty(localPath) || !TextUtils.isEmpty(url)) {
            // localPath takes priority over url as both the cache key and the source.
            boolean fromFile = false;
            String cacheKey = null;
            // 优先使用本地位图
            if (!TextUtils.isEmpty(localPath)) {
                cacheKey = localPath;
                fromFile = true;
            } else if (!TextUtils.isEmpty(url)) {
                cacheKey = url;
                fromFile = false;
            } else {
                return;
            }

            // 判断是否有缓存
            SoftReference<Bitmap> softReference;
            synchronized (bitmapCache) {
                softReference = bitmapCache.get(cacheKey);
            }
            if (softReference != null) {
                // A cleared soft reference counts as a miss and falls through to a reload.
                final Bitmap bitmap = softReference.get();
                if (bitmap != null) {
                    // 回调通知
                    if (listener != null) {
                        // On a hit the listener runs synchronously on the calling thread, before
                        // the view is set.
                        listener.onBitmapLoaded(imageView, bitmap, url);
                    }
                    imageView.setImageBitmap(bitmap);
                    return;
                }
            }

            // Clears any earlier image while loading. On a miss the loader never sets the view
            // itself, so only the listener can show the result.
            imageView.setImageBitmap(null);

            final boolean _fromFile = fromFile;
            final String _cacheKey = cacheKey;
            // 开一个线程加载位图
            new Thread() {
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        if (_fromFile) {
                            // If the local file fails to decode, url is also tried, as a file
                            // path.
                            bitmap = BitmapFactory.decodeFile(localPath);
                            if (bitmap == null) {
                                bitmap = decodeSampledBitmap(url);
                            }
                        } else {
                            bitmap = decodeSampledBitmap(url);
                        }

                    } catch (Exception e) {
                    }

                    // 缓存thumb
                    if (!TextUtils.isEmpty(_cacheKey) && bitmap != null) {
                        synchronized (bitmapCache) {
                            bitmapCache.put(_cacheKey, new SoftReference<Bitmap>(bitmap));
                        }
                    }

                    if (listener != null) {
                        final Bitmap _bitmap = bitmap;
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                listener.onBitmapLoaded(imageView, _bitmap, url);
                            }
                        });
                    }
                }

            }

                    .start();

        }
    }

    /**
     * Decodes the file at this path, scaled so each side is at most 256. A bounds-only pass reads
     * the size, then the smallest power-of-two sample is chosen. Example: 1000x600 needs shift 2
     * (250x150), so inSampleSize is 4.
     */
    public static Bitmap decodeSampledBitmap(String url) throws IOException {

        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(url)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(in, null, options);

        in.close();

        int size = 0;
        while (options.outWidth >> size > 256 || options.outHeight >> size > 256) {
            size++;
        }

        in = new BufferedInputStream(new FileInputStream(new File(url)));
        options.inSampleSize = (int) Math.pow(2, size);
        options.inJustDecodeBounds = false;
        Bitmap thumb;
        try {
            thumb = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        return thumb;
    }
}
