/*
 * Wraps one private SharedPreferences file for string and boolean values. Writes commit
 * synchronously, and reads return "" or false when a key is absent.
 */
package com.lanlelio.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
	public static String defaultName = "default";

	/**
	 * Replaced by a fresh editor on each put, so the editor made in a constructor is never the one
	 * committed.
	 */
	SharedPreferences.Editor editor;
	Context context;
	public SharedPreferences prefs;

	public PrefsStore(Context context, String name) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
	}

	/**
	 * Same as the two-argument form, but also registers listener for changes to this file.
	 */
	public PrefsStore(Context context, String name,
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
		this.prefs
				.registerOnSharedPreferenceChangeListener(listener);
	}

	public final void putString(String key, String value) {
		this.editor = this.prefs.edit();
		this.editor.putString(key, value);
		// commit writes before returning and blocks the calling thread until then.
		this.editor.commit();
	}

	public final String getStringOrDefault(String key,
			String defaultValue) {
		return this.prefs.getString(key, defaultValue);
	}

	public final String getString(String key) {
		// A missing key yields the empty string.
		return this.prefs.getString(key, "");
	}

	public final void putBoolean(String key, boolean value) {
		this.editor = this.prefs.edit();
		this.editor.putBoolean(key, value);
		this.editor.commit();
	}

	public final boolean getBoolean(String key) {
		return this.prefs.getBoolean(key, false);
	}
}
