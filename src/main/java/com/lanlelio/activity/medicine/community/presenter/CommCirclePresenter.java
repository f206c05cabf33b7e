package com.lanlelio.activity.medicine.community.presenter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.lanlelio.activity.medicine.community.model.BaiduLocator;
import com.lanlelio.activity.medicine.community.model.CommCircleApi;
import com.lanlelio.activity.medicine.community.model.CommCircleRequest;
import com.lanlelio.activity.medicine.community.model.LocationProvider;
import com.lanlelio.activity.medicine.community.bean.CommCircleBean;
import com.lanlelio.activity.medicine.community.view.CommCircleView;

import java.util.List;

/**
 * Presenter for the circle list. It waits for a location fix, then requests circles around that
 * fix using the view's token, user id and city.
 */
public final class CommCirclePresenter
		implements BaiduLocator.LocationCallback,
		CommCircleRequest.CommCircleCallback, LocationMapListener {

	private CommCircleView view;

	private LocationProvider mapModel;

	private CommCircleApi circleModel;

	private BDLocation location;

	public CommCirclePresenter(CommCircleView view) {
		this.view = view;
		circleModel = new CommCircleRequest();
		mapModel = new BaiduLocator();
	}

	@Override
	public void onSuccess(List<CommCircleBean> list) {
		view.setProgressVisible(false);
		view.setLoadMoreVisible(false);
		view.setRefreshEnabled(false);
		// Refresh is enabled only for a null list, or for an empty list when the view's token
		// equals "1". Any other result, including an empty list under another token, leaves
		// refresh disabled.
		if (list == null
				|| (list.size() == 0 && "1".equals(view.getToken()))) {
			view.setRefreshEnabled(true);
		} else {
			view.setRefreshEnabled(false);
		}
		view.showCircles(list);
		view.loadCircles();
	}

	@Override
	public void onError() {
		view.setProgressVisible(false);
		view.setLoadMoreVisible(true);
		view.loadCircles();
	}

	@Override
	public void requestCircles() {
		// nothing is requested until a location has been received
		if (location != null) {
			view.setProgressVisible(true);
			String token = view.getToken();
			String userId = view.getUserId();
			String city = view.getCity();
			circleModel.requestCommCircles(token, userId, location.getLatitude(), location.getLongitude(), city, this);
		}
	}

	@Override
	public void initMap(Context context, MapView mapView) {
		mapModel.startLocation(context, mapView, this);
	}

	@Override
	public void onLocationReceived(BDLocation location) {
		// Stored before the request, because requestCircles sends nothing while location is null.
		this.location = location;
		requestCircles();
	}

	@Override
	public void onLocationFailed() {
		view.showMessage("定位失败,请重试！");
	}

	@Override
	public void onMapLocationChanged(double latitude, double longitude) {
	}

}
