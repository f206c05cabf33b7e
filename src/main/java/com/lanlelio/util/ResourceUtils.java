package com.lanlelio.util;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {
	public static String packageName;
	public static Resources resources;

	/**
	 * Must run before any getter, or resources is null and they throw.
	 */
	public static void init(Context paramContext) {
		packageName = paramContext.getPackageName();
		resources = paramContext.getResources();
	}

	public static int getLayoutId(String paramString) {
		// getIdentifier returns 0 when the name is unknown.
		return resources.getIdentifier(paramString, "layout", packageName);
	}

	public static int getViewId(String paramString) {
		return resources.getIdentifier(paramString, "id", packageName);
	}

	public static int getDrawableId(String paramString) {
		return resources.getIdentifier(paramString, "drawable", packageName);
	}

	public static String getStringResource(String paramString) {
		int i = resources.getIdentifier(paramString, "string", packageName);
		// An unknown name gives id 0, and getString then throws Resources.NotFoundException.
		return resources.getString(i);
	}
}
