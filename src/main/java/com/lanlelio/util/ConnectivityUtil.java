package com.lanlelio.util;

import android.content.Context;

/** Whether the device is online: the check of NetworkUtil, under the names its callers use. */
public final class ConnectivityUtil {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkConnected();
	}

	public static boolean isConnected(Context context) {
		return NetworkUtil.isNetworkConnected();
	}
}
