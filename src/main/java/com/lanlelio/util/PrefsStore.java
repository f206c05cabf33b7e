package com.lanlelio.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
	public static String defaultName = "default";

	SharedPreferences.Editor editor;
	Context context;
	public SharedPreferences prefs;

	public PrefsStore(Context paramContext, String paramString) {
		this.context = paramContext;
		this.prefs = this.context.getSharedPreferences(paramString, Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
	}

	public PrefsStore(Context paramContext, String paramString,
			SharedPreferences.OnSharedPreferenceChangeListener paramOnSharedPreferenceChangeListener) {
		this.context = paramContext;
		this.prefs = this.context.getSharedPreferences(paramString, Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
		// SharedPreferences holds listeners weakly, so the caller must keep its own reference to
		// the listener.
		this.prefs
				.registerOnSharedPreferenceChangeListener(paramOnSharedPreferenceChangeListener);
	}

	public final void putString(String paramString1, String paramString2) {
		// Each write takes a fresh editor. commit() writes synchronously on the calling thread,
		// and its result is ignored.
		this.editor = this.prefs.edit();
		this.editor.putString(paramString1, paramString2);
		this.editor.commit();
	}

	public final String getStringOrDefault(String paramString1,
			String paramString2) {
		return this.prefs.getString(paramString1, paramString2);
	}

	public final String getString(String paramString) {
		// A missing key returns "".
		return this.prefs.getString(paramString, "");
	}

	public final void putBoolean(String paramString, boolean paramBoolean) {
		this.editor = this.prefs.edit();
		this.editor.putBoolean(paramString, paramBoolean);
		this.editor.commit();
	}

	public final boolean getBoolean(String paramString) {
		// A missing key returns false.
		return this.prefs.getBoolean(paramString, false);
	}
}
