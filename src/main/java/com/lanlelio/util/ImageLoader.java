package com.lanlelio.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image from its address into a view, through Glide. */
public final class ImageLoader {

	public static void loadImage(Context context, String url, ImageView view) {
		Glide.with(context).load(url).into(view);
	}

	/** The placeholder shows while loading and stays when the image can't be had. */
	public static void loadImage(Context context, String url, ImageView view, int placeholderRes) {
		Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
	}

	/** Tied to the fragment's lifetime. */
	public static void loadImage(Fragment fragment, String url, ImageView view, int placeholderRes) {
		Glide.with(fragment).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
	}

	public static void display(Context context, String url, ImageView view) {
		loadImage(context, url, view);
	}

	public static void displayImage(Context context, String url, ImageView view, int placeholderRes) {
		loadImage(context, url, view, placeholderRes);
	}
}
