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
 * fix using the view's page, keyword and user name.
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
		view.setFailureVisible(false);
		view.setNoDataVisible(false);
		// The no-data view shows only for a null list, or for an empty list when the view's page
		// equals "1". Any other result, including an empty list on another page, leaves
		// it hidden.
		if (list == null
				|| (list.size() == 0 && "1".equals(view.getPage()))) {
			view.setNoDataVisible(true);
		} else {
			view.setNoDataVisible(false);
		}
		view.showCircles(list);
		view.finishLoading();
	}

	@Override
	public void onError() {
		view.setProgressVisible(false);
		view.setFailureVisible(true);
		view.finishLoading();
	}

	@Override
	public void requestCircles() {
		// nothing is requested until a location has been received
		if (location != null) {
			view.setProgressVisible(true);
			String page = view.getPage();
			String keyword = view.getKeyword();
			String userName = view.getUserName();
			circleModel.requestCommCircles(page, keyword, location.getLatitude(), location.getLongitude(), userName, this);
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
