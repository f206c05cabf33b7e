/*
 * Reports the grouped service list to one callback, from two sources. loadCachedAppList reads the
 * JSON saved by the last successful load. loadAppList fetches the flat list from ServiceApi, saves
 * it and then reports it. Both paths pass through group, which splits the flat list by parent
 * item.
 */
package com.lanlelio.activity.service.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.service.view.ServiceAppListCallback;
import com.lanlelio.imp.model.service.ServiceApi;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.imp.model.service.ServiceAppList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the city services for ServiceActivity2: the copy kept from the last load first, then the
 * server's list. The server sends one flat list; its items are grouped by their parent item.
 */
public class ServicePresenter {

	private static final String CACHE_KEY = "serviceApps";

	private final Context context;
	private final ServiceAppListCallback callback;

	public ServicePresenter(Context context, ServiceAppListCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void loadCachedAppList() {
		// This preferences file and key are the same ones written in loadAppList. A missing or
		// empty value reports nothing.
		String cached = context.getSharedPreferences("ServicePresenter", Context.MODE_PRIVATE).getString(CACHE_KEY, null);
		if (!TextUtils.isEmpty(cached)) {
			callback.onListLoaded(group(JSON.parseArray(cached, ServiceAppItemInfo.class)));
		}
	}

	public void loadAppList() {
		ServiceApi.getInstance().loadServiceApps(new ResultCallback<MstJsonResp<List<ServiceAppItemInfo>>>() {
			@Override
			public void onSuccess(MstJsonResp<List<ServiceAppItemInfo>> resp) {
				List<ServiceAppItemInfo> items = resp.getData();
				// When the response has no data, the old cache is kept and the callback is not
				// called.
				if (items == null) {
					return;
				}
				// The raw flat list is stored and grouped again on every read.
				context.getSharedPreferences("ServicePresenter", Context.MODE_PRIVATE).edit()
						.putString(CACHE_KEY, JSON.toJSONString(items)).apply();
				callback.onListLoaded(group(items));
			}
		});
	}

	/**
	 * The LinkedHashMap keeps parents in the order they first appear and keeps items in server
	 * order. For example, items A(p1), B(p2), C(p1) give [p1: A, C] and [p2: B]. Each group takes
	 * its name from the first item seen with that parent.
	 */
	private static List<ServiceAppList> group(List<ServiceAppItemInfo> items) {
		Map<String, ServiceAppList> groups = new LinkedHashMap<>();
		for (ServiceAppItemInfo item : items) {
			ServiceAppList group = groups.get(item.getParentItemId());
			if (group == null) {
				group = new ServiceAppList();
				group.setItemId(item.getParentItemId());
				group.setItemName(item.getParentItemName());
				group.setAppModelList(new ArrayList<ServiceAppItemInfo>());
				groups.put(item.getParentItemId(), group);
			}
			group.getAppModelList().add(item);
		}
		return new ArrayList<>(groups.values());
	}
}
