/*
 * Receives a loaded list of ServiceAppList entries through a single method.
 */
package com.lanlelio.activity.service.view;

import com.lanlelio.imp.model.service.ServiceAppList;

import java.util.List;

public interface ServiceAppListCallback {
	public abstract void onListLoaded(List<ServiceAppList> list);
}
