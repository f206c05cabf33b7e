package com.lanlelio.util;

import java.util.ArrayList;
import java.util.List;

/** One photo folder of the album: its name and its images. */
public final class ImageFolder {
	public String name;
	public List<ImageItem> images = new ArrayList<ImageItem>();
}
