/*
 * Keeps one shared album manager, created on the first getInstance call and returned on every
 * later one, together with the Context and ContentResolver that init stores.
 */
package com.lanlelio.activity.snapshot.photoshow;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AlbumManager {
	final String tag = getClass().getSimpleName();

	static private AlbumManager instance;

	Context context;
	ContentResolver resolver;

	HashMap<String, String> thumbnailPaths = new HashMap<String, String>();// 缩略图路径
	List<HashMap<String, String>> images = new ArrayList<HashMap<String, String>>();// 图片
	HashMap<String, Bucket> buckets = new HashMap<String, Bucket>(); // 相册文件夹

	boolean loaded = false;

	/** 私有构造函数 */
	private AlbumManager() {
	}

	/** 单例 */
	public static AlbumManager getInstance() {
		if (instance == null) {
			instance = new AlbumManager();
		}

		return instance;
	}

	public final void init(Context context) {
		// The null check means only the first Context passed to init is kept; later calls do
		// nothing, so the resolver stays tied to that first Context.
		if (this.context == null) {
			this.context = context;
			/** 资源解析器 */
			resolver = context.getContentResolver();
		}
	}
}
