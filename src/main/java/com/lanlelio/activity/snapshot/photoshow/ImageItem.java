/*
 * Serializable record for one album image, passed between activities in intent extras.
 */
package com.lanlelio.activity.snapshot.photoshow;

import java.io.Serializable;

public class ImageItem implements Serializable{
	public String thumbnailPath;// 缩略图路径
	public String imagePath;// 图片路径  
	public boolean isSelected = false;
	public String imageId;// 图片ID
	
}
