/*
 * Feeds a Gallery one MyImageView per image path, with the path list built from style image
 * records or activity image records, or assigned directly by callers in the same package. getView
 * reuses a recycled view when one is given and sizes it to fill the gallery. It then passes the
 * path, the view and a placeholder drawable to ImageLoader. If loading throws, the hosting
 * activity finishes and restarts itself with its own intent, with transition animations turned
 * off.
 */
package com.lanlelio.activity.snapshot.galleryView;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.vol.RstStyleImage;
import com.lanlelio.imp.model.vol.RstVolActImage;
import com.lanlelio.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class GalleryImageAdapter extends BaseAdapter {
	private Activity activity;
	
	/**
	 * Package-visible so callers in this package can assign it directly. Only getCount treats null
	 * as empty; getItem and getView index into it without checking.
	 */
	List<String> imagePaths;

	int placeholderId;

	public GalleryImageAdapter(Activity activity) {
		this.activity = activity;
		placeholderId = R.drawable.default_snap_big;
	}
	
	
	/**
	 * The list is replaced even when arr is null, leaving it empty, and the gallery is told either
	 * way.
	 */
	public final void setStyleImages(List<RstStyleImage> arr) {
		this.imagePaths = new ArrayList<String>();
		if (arr!=null){
			for (RstStyleImage img : arr) {
				this.imagePaths.add(img.getImagepath());
			}
		}
		this.notifyDataSetChanged();
		
	}

	/**
	 * Same replace-then-notify behaviour as setStyleImages, taking paths from activity image
	 * records instead.
	 */
	public final void setVolActImages(List<RstVolActImage> arr) {
		this.imagePaths = new ArrayList<String>();
		if (arr!=null){
			for (RstVolActImage img : arr) {
				this.imagePaths.add(img.getImagepath());
			}
		}
		this.notifyDataSetChanged();
		
	}

	@Override
	public final int getCount() {
		return imagePaths != null ? imagePaths.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, final View convertView, final ViewGroup parent) {
		MyImageView imageView;
		if(null == convertView) {
			imageView = new MyImageView(activity);
		} else {
			// This cast assumes every recycled view passed back by the gallery was created by this
			// adapter.
			imageView = (MyImageView) convertView;
		}
		// Layout params are reset on reused views too, so each item fills the gallery whatever
		// view it came from.
		imageView
		.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT));
		final String imgPath = imagePaths.get(position);
		try {
			ImageLoader.loadImage(activity, imgPath, imageView,  placeholderId);
		}catch(Exception e){
			if (activity!=null){
				Intent intent = activity.getIntent();
				// The transition override is called before finish and before startActivity, so the
				// restart shows no animation.
				activity.overridePendingTransition(0, 0);
				activity.finish();
				activity.overridePendingTransition(0, 0);
				activity.startActivity(intent);
			}
		}
		return imageView;
	}
}
