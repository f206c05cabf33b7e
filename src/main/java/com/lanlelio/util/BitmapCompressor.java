package com.lanlelio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Lowers the JPEG quality step by step until the picture takes at most 100 KB. */
public final class BitmapCompressor {

	public static Bitmap compressToLimit(Bitmap bitmap) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
		while (os.size() / 1024 > 100 && quality > 10) {
			os.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
		}
		return BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.size());
	}
}
