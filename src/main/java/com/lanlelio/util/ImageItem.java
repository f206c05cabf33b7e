package com.lanlelio.util;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.Serializable;

/**
 * A picked or taken photo. Serializable for the "selectPhoto" extra; the bitmap is transient and
 * is decoded again from imagePath when it is asked for after the item travelled.
 */
public class ImageItem implements Serializable {
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
	private transient Bitmap bitmap;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			try {
				bitmap = BitmapSampler.decodeSampledBitmap(imagePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
