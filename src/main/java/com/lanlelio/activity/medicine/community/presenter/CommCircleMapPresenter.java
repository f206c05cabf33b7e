/*
 * Drives a map screen of community circles: initMap starts location through a BaiduLocator, and
 * each fix or map move sends a first-page CommCircleRequest around that point with the view's
 * keyword and user name. The reply resets the view's progress, failure and no-data states, then
 * goes to both showCircles and showNearbyCircles.
 */
package com.lanlelio.activity.medicine.community.presenter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.lanlelio.activity.medicine.community.model.BaiduLocator;
import com.lanlelio.activity.medicine.community.model.CommCircleApi;
import com.lanlelio.activity.medicine.community.model.CommCircleRequest;
import com.lanlelio.activity.medicine.community.model.LocationProvider;
import com.lanlelio.activity.medicine.community.bean.CommCircleBean;
import com.lanlelio.activity.medicine.community.view.LocationCircleView;

import java.util.List;

/**
 * Map variant of the circle presenter. It requests circles for the view's user and keyword, and
 * pushes every fix or map move back to the view.
 */
public final class CommCircleMapPresenter
		implements BaiduLocator.LocationCallback,
		CommCircleRequest.CommCircleCallback, LocationMapListener {

	private LocationCircleView view;

	private LocationProvider mapModel;

	private CommCircleApi circleModel;

	/**
	 * Holds the last fix from onLocationReceived; map moves in onMapLocationChanged don't change
	 * it.
	 */
	private BDLocation location;

	public CommCircleMapPresenter(LocationCircleView view) {
		this.view = view;
		circleModel = new CommCircleRequest();
		mapModel = new BaiduLocator();
	}

	@Override
	public void onSuccess(List<CommCircleBean> list) {
		view.setProgressVisible(false);
		view.setFailureVisible(false);
		view.setNoDataVisible(false);
		// The no-data view shows for a null or empty result and is hidden otherwise.
		if (list == null || list.size() == 0) {
			view.setNoDataVisible(true);
		} else {
			view.setNoDataVisible(false);
		}
		// The list goes to the view even when it is null or empty, so both show methods must
		// accept null.
		view.showCircles(list);
		view.showNearbyCircles(list);
	}

	@Override
	public void onError() {
		view.setProgressVisible(false);
		view.setFailureVisible(true);
	}

	@Override
	public void requestCircles() {
		// Precondition: onLocationReceived must already have stored a fix, because its latitude
		// and longitude are read directly below.
		view.setProgressVisible(true);
		String userName = view.getUserName();
		String keyword = view.getKeyword();
		// The first page, filtered by the keyword.
		circleModel.requestCommCircles("1", keyword,
				location.getLatitude(), location.getLongitude(), userName, this);
	}

	@Override
	public void initMap(Context context, MapView mapView) {
		mapModel.startLocation(context, mapView, this);
	}

	@Override
	public void onLocationReceived(BDLocation location) {
		// Stored first, so that requestCircles, called next, reads this fix.
		this.location = location;
		requestCircles();
		view.onLocationReceived(location);
	}

	@Override
	public void onLocationFailed() {
		view.showMessage("定位失败,请重试！");
	}

	@Override
	public void onMapLocationChanged(double latitude, double longitude) {
		// The search point here is the map's coordinates, not the stored fix; a BDLocation built
		// from them reaches the view like a real fix, while this.location keeps the last received
		// fix.
		view.setProgressVisible(true);
		String userName = view.getUserName();
		String keyword = view.getKeyword();
		circleModel.requestCommCircles("1", keyword,
				latitude, longitude, userName, this);
		BDLocation location = new BDLocation();
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		view.onLocationReceived(location);
	}

}
