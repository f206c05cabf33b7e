package com.lanlelio.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanlelio.imp.CallbackStub;

/** Asks the location client for one fix (Baidu coordinates) and hands it to the callback. */
public final class LocationState {

	public final void registerLocationListener(Context context, final CallbackStub callback) {
		final LocationClient client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				client.stop();
				// Without a fix nothing is reported.
				if (location != null) {
					callback.onLocation(location);
				}
			}
		});
		client.start();
	}
}
