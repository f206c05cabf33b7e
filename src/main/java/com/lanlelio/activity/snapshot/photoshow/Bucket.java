package com.lanlelio.activity.snapshot.photoshow;

import java.util.List;

/**
 * 相册文件夹
 */
public final class Bucket {
	public String name; // 名字
	/**
	 * BucketAdapter shows this count rather than images.size().
	 */
	public int count = 0; /** 数量 */
	public List<ImageItem> images; // 图片集合
}
