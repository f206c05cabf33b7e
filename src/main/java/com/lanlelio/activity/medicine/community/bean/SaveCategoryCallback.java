/*
 * Stores the focus-category reply fetched by CommunityApi.searchDictItemFocus in the user
 * preferences under the key "category".
 */
package com.lanlelio.activity.medicine.community.bean;

import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.imp.UserManager;

public final class SaveCategoryCallback extends HttpCallback {

	final CommunityApi communityApi;
	
	public SaveCategoryCallback(CommunityApi communityApi) {
		this.communityApi = communityApi;
	}
	
	@Override
	public void onSuccess(Object result) {
		// The result must be a String; any other type throws ClassCastException here, before
		// anything is stored.
		String category = (String) result;
		UserManager.getInstance().prefs.putString("category", category);
	}
}
