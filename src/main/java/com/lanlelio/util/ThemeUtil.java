/*
 * Returns the theme style id stored under "theme" in the default SharedPreferences, or
 * theme_default when absent, caching the preferences statically.
 */
package com.lanlelio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.hdmst.activity.R;

public final class ThemeUtil {

	private static SharedPreferences.Editor editor = null;
	private static SharedPreferences prefs = null;

	/**
	 * 获取主题Theme
	 */
	public static int getTheme(Context context) {
		if(null == prefs) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}

		return prefs.getInt("theme", R.style.theme_default);
	}

}
