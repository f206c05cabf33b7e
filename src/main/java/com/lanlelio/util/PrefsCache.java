/*
 * Reads and writes boolean flags, strings and longs in the default SharedPreferences, caching the
 * preferences object and one shared Editor in static fields on first use. Flags default to true
 * when absent, so the disable methods are the only way to turn one off here. Longs default to 0
 * and strings to null. Writes use commit, which writes synchronously.
 */
package com.lanlelio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsCache {

	private static SharedPreferences prefs = null;
	private static SharedPreferences.Editor editor = null;

	/**
	 * The cached editor comes from the context of the first call, and contexts passed later are
	 * ignored.
	 */
	private static SharedPreferences.Editor getEditor(Context context) {
		if(null == editor) {
			editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		}
		
		return editor;
	}

	private static SharedPreferences getPrefs(Context context) {
		if(null == prefs) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		
		return prefs;
	}

	/**
	 * 获取定位开关，默认开启
	 */
	public static boolean isLocationOn(Context context) {
		return getPrefs(context).getBoolean("location", true);
	}
	
	public static boolean isFlagOn(Context context, String key) {
		return getPrefs(context).getBoolean(key, true);
	}

	/**
	 * 关闭定位开关
	 */
	public static void disableLocation(Context context) {
		getEditor(context).putBoolean("location", false).commit();
	}
	
	public static void disableFlag(Context context, String key) {
		getEditor(context).putBoolean(key, false).commit();
	}

	public static String getString(Context context, String key) {
		return getPrefs(context).getString(key, null);
		
	}

	public static void saveLong(Context context, String key, Long value) {
		getEditor(context).putLong(key, value).commit();
	}

	public static long getLong(Context context, String key) {
		return getPrefs(context).getLong(key, 0);
	}

}
