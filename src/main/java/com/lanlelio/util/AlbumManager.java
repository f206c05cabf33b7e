/*
 * Queries the media store for each image's file path and folder name, newest modified first, and
 * groups the rows into ImageFolder objects keyed by folder name. loadAlbums reads through
 * contentResolver, which the caller sets first; any runtime failure, a null resolver included,
 * ends in an empty or partial list.
 */
package com.lanlelio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lanlelio.view.LoadingDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the device's photos, grouped by folder, newest first. */
public final class AlbumManager {

	public static AlbumManager instance;

	public Context context;

	public ContentResolver contentResolver;

	/** Closes the loading dialog when done; gives an empty list when the photos can't be read. */
	public final List<ImageFolder> loadAlbums(LoadingDialog loadingDialog) {
		// Insertion order puts the folder holding the newest photo first.
		Map<String, ImageFolder> folders = new LinkedHashMap<String, ImageFolder>();
		String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				// Index 1 is the bucket name and 0 the path, following the columns array.
				String name = cursor.getString(1);
				ImageFolder folder = folders.get(name);
				if (folder == null) {
					folder = new ImageFolder();
					folder.name = name;
					folders.put(name, folder);
				}
				ImageItem item = new ImageItem();
				item.imagePath = cursor.getString(0);
				folder.images.add(item);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
		return new ArrayList<ImageFolder>(folders.values());
	}
}
