package com.lanlelio.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about the installed app. */
public final class AppInfoUtil {

	/** The manifest's versionName, or "" when the package can't be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
