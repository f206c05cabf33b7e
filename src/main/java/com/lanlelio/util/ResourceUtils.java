/*
 * Looks up resource ids by name in the app's own package; init must run first, or every method
 * throws on the null resources.
 */
package com.lanlelio.util;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {
	public static String packageName;
	public static Resources resources;

	public static void init(Context context) {
		packageName = context.getPackageName();
		resources = context.getResources();
	}

	/**
	 * getIdentifier returns 0 when no resource of that type has the name.
	 */
	public static int getLayoutId(String name) {
		return resources.getIdentifier(name, "layout", packageName);
	}

	public static int getViewId(String name) {
		return resources.getIdentifier(name, "id", packageName);
	}

	public static int getDrawableId(String name) {
		return resources.getIdentifier(name, "drawable", packageName);
	}

	/**
	 * An unknown name gives id 0, and getString then throws Resources.NotFoundException.
	 */
	public static String getStringResource(String name) {
		int id = resources.getIdentifier(name, "string", packageName);
		return resources.getString(id);
	}
}
