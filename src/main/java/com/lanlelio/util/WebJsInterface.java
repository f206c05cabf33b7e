package com.lanlelio.util;

import android.app.Activity;
import android.content.Context;

/** The object a page's scripts reach as "android"; it holds the screen that shows the page. */
public final class WebJsInterface {

	public final Activity activity;

	public final Context context;

	public WebJsInterface(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
}
