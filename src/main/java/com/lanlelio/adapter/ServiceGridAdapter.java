package com.lanlelio.adapter;

import android.content.Context;

/**
 * The service screen's name for the grid of one channel's service menu items.
 */
public class ServiceGridAdapter extends GridAdapter {

	public ServiceGridAdapter(Context context, int channel) {
		super(context, channel);
	}
}
