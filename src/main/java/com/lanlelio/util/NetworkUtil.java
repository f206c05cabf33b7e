/*
 * Reports whether the device has a connected network, using the application context so callers
 * need not pass a Context.
 */
package com.lanlelio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.lanlelio.application.MyApplication;

public final class NetworkUtil {

	public static boolean isNetworkConnected() {
		boolean connected = false;
		ConnectivityManager conManager = (ConnectivityManager) MyApplication
				.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conManager.getActiveNetworkInfo();

		// The mobile network is checked on its own and ORed in, so the result is true if either
		// the active network or the mobile network reports CONNECTED; if both are absent, it is
		// false.
		NetworkInfo mobNetInfo = conManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (network != null) {
			connected = network.getState() == State.CONNECTED;
		}
		if (mobNetInfo != null) {
			connected |= mobNetInfo.getState() == State.CONNECTED;
		}
		return connected;
	}

}
