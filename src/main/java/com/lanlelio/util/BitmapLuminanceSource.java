/*
 * Converts an Android bitmap into the grayscale byte matrix that ZXing decoders read, computing
 * each pixel's luminance once in the constructor.
 */
package com.lanlelio.util;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource {
	private final byte[] luminances;

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];

		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		luminances = new byte[width * height];

		for (int y = 0; y < height; y++) {
			int offset = y * width;

			for (int x = 0; x < width; x++) {
				int pixel = pixels[offset + x];
				int r = (pixel >> 16) & 0xFF;
				int g = (pixel >> 8) & 0xFF;
				int b = pixel & 0xFF;

				// Gray pixels keep their value; others use (r + 2g + b) >> 2, since + binds
				// tighter than >>. Example: r=100, g=200, b=40 gives 540 >> 2 = 135.
				if (r == g && g == b) {
					luminances[(offset + x)] = (byte) r;
				} else
					luminances[(offset + x)] = (byte) (b + (r + g + g) >> 2);
			}
		}
	}

	@Override
	public final byte[] getRow(int y, byte[] row) {
		if ((y < 0) || (y >= getHeight()))
		{
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}

		int width = getWidth();
		// A null or short buffer is replaced; a longer one is reused, with only its first width
		// bytes written.
		if ((row == null) || (row.length < width)) {
			row = new byte[width];
		}
		

		System.arraycopy(luminances, y * width, row, 0, width);

		return row;
	}

	@Override
	public final byte[] getMatrix() {
		// Returns the internal array itself, row-major with width bytes per row.
		return luminances;
	}
}
