/*
 * Loads bitmaps for image views off the main thread and keeps them in a map of soft references
 * keyed by path, so memory pressure can drop entries. loadBitmap keys on path when given,
 * otherwise localPath. A live cache hit is applied at once. A miss clears the view and starts a
 * thread that decodes path at full size, falls back to a downsampled decode of localPath, and then
 * to PhotoSelectActivity's placeholder. The result is cached and handed to the callback through
 * the Handler.
 */
package com.lanlelio.activity.snapshot.photoshow;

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
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {
	public Handler handler = new Handler();
	public final String className = this.getClass().getSimpleName();

	public interface BitmapLoadCallback {
		void onBitmapLoaded(ImageView imageView, Bitmap image,
				Object... adapters);
	}

	/**
	 * Worker threads write this map while the caller reads it, so every access locks on the map
	 * itself.
	 */
	HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public final void loadBitmap(final ImageView imageView, final String path,
			final String localPath, final BitmapLoadCallback callback) {
		
		if (TextUtils.isEmpty(path) && TextUtils.isEmpty(localPath)) {
			return;
		}

		final String cacheKey;
		final boolean isPrimary;
		if (!TextUtils.isEmpty(path)) {
			cacheKey = path;
			isPrimary = true;
		} else if (!TextUtils.isEmpty(localPath)) {
			cacheKey = localPath;
			isPrimary = false;
		} else {
			return;
		}

		SoftReference<Bitmap> ref;
		synchronized (cache) {
			ref = cache.get(cacheKey);
		}
		// A key whose bitmap was reclaimed is treated as a miss and decoded again.
		if (ref != null) {
			Bitmap image = ref.get();
			if (image != null) {
				if (callback != null) {
					callback.onBitmapLoaded(imageView, image, localPath);
				}
				imageView.setImageBitmap(image);
				return;
			}
		}

		// On a miss the worker thread never sets the view itself. The image appears only if the
		// callback sets it.
		imageView.setImageBitmap(null);
		
		new Thread() {
			@Override
			public void run() {
				Bitmap bm = null;
				try {
					if (isPrimary) {
						bm = BitmapFactory.decodeFile(path);
						if (bm == null) {
							bm = decodeSampledBitmap(localPath);
						}

					} else {
						bm = decodeSampledBitmap(localPath);
					}
				} catch (Exception e) {
				}
				if (bm == null) {
					// The placeholder is cached under the key too, so a failed path keeps showing
					// it until that soft reference is cleared.
					bm = PhotoSelectActivity.placeholderBitmap;
				}
				
				if (!TextUtils.isEmpty(cacheKey)) {
					if (bm != null) {
						synchronized (cache) {
							cache.put(cacheKey, new SoftReference<Bitmap>(bm));
						}

					}
				}
				if (callback != null) {
					final Bitmap result = bm;
					// Posts to the Handler created with this object, so the callback runs on that
					// Handler's thread rather than the worker thread.
					handler.post(new Runnable() {
						public void run() {
							callback.onBitmapLoaded(imageView, result, localPath);
						}
					});
				}
			}
		}.start();
	}
	/** 获得图片 **/
	public static Bitmap decodeSampledBitmap(String filepath)
			throws IOException {// filepath文件路径
		Bitmap bm = null;
		InputStream is = null;
		int inSampleSize = 0;
		is = new BufferedInputStream(new FileInputStream(new File(filepath)));
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The first pass reads only the image dimensions into opt without allocating pixels.
		opt.inJustDecodeBounds = true;
		bm = BitmapFactory.decodeStream(is, null, opt);
		is.close();
		int width = opt.outWidth;// 图片宽和高
		int height = opt.outHeight;
		// 选择缩放比例，使宽高都不超过256
		int scale = 0;
		// Halves until both sides are at most 256. Example: 1000x600 stops at scale 2 (250x150),
		// giving inSampleSize 4. A failed bounds read leaves the sizes at or below zero, so scale
		// stays 0.
		while (width >> scale > 256 || height >> scale > 256) {
			scale++;
		}

		is = new BufferedInputStream(new FileInputStream(new File(filepath)));
		inSampleSize = (int) Math.pow(2.0D, scale);
		opt.inSampleSize = inSampleSize;
		opt.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeStream(is, null, opt);
		is.close();
		return bm;
	}
}
