/*
 * Holds static selection state that is shared across screens (a count, an enabled flag, bitmaps
 * and chosen paths), plus a helper that decodes an image file at a reduced size. Decoding reads
 * the file twice: the first read gets only the dimensions, and the second loads pixels using a
 * power-of-two sample size.
 */
package com.lanlelio.activity.snapshot.photoshow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final public class PhotoSelection {
	public static int count = 0; // 持有选择的数量
	public static boolean enabled = true; // 是否允许选择
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>(); // 位图集合
	public static List<String> selectedPaths = new ArrayList<String>(); /** 选择的路径 */

	/**
	  * 降低图片
	  */
	public static Bitmap decodeSampledBitmap(String filePath) throws IOException {
		Bitmap bitmap;
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, options);
		bis.close();
		int scale = 0;// 设置缩放比例

		// The scale grows until both sides shifted right by it are 1000 or less. For a 4000x3000
		// photo, scale stops at 2 (1000x750), so inSampleSize is 4.
		while ((options.outWidth >> scale > 1000 || options.outHeight >> scale > 1000)) {
			scale++;
		}

		bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
		options.inSampleSize = (int) Math.pow(2, scale);// 以2的次方来计算
		options.inJustDecodeBounds = false;// 载入图像到内存
		try {
			bitmap = BitmapFactory.decodeStream(bis, null, options);
		} catch (Exception | OutOfMemoryError e) {
			e.printStackTrace();
			bis.close();
			bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
			// If the first decode fails, it retries with 4 to the power of scale, so scale 2 gives
			// a sample size of 16 instead of 4.
			options.inSampleSize = (int) Math.pow(4, scale);
			bitmap = BitmapFactory.decodeStream(bis, null, options);
		} finally {
			bis.close();
		}

		return bitmap;
	}
}
