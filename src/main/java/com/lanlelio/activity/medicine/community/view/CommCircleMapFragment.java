/*
 * Hosts a Baidu MapView and a pager of nearby centres, and acts as the view half of
 * CommCircleMapPresenter. The presenter is created in onCreateView and handed the map. It then
 * drives the screen through the LocationCircleView callbacks: progress, failure and no-data
 * toggles, the location result, and the list of nearby centres. The location is stored first and
 * passed to each pager adapter built from a later centre list.
 */
package com.lanlelio.activity.medicine.community.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.medicine.community.CommCirclePagerAdapter;
import com.lanlelio.activity.medicine.community.bean.CommCircleBean;
import com.lanlelio.activity.medicine.community.presenter.CommCircleMapPresenter;
import com.lanlelio.activity.medicine.community.presenter.LocationMapListener;
import com.lanlelio.application.MyApplication;

import java.util.List;

/**
 * The map side of CommCircleActivity: locates the user, then pages through the community health
 * centres around the fix below the map.
 */
public class CommCircleMapFragment extends BaseFragment implements LocationCircleView {

	private MapView mapView;
	private ViewPager pager;
	private LocationMapListener presenter;
	/**
	 * Empty until a location arrives, so a centre list delivered before that gets an empty string.
	 */
	private String location = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.community_commcircle_fragment_map, container, false);
		initFailureLayout(view);
		initRefreshLayout(view);
		mapView = (MapView) view.findViewById(R.id.locaticon_mapView);
		pager = (ViewPager) view.findViewById(R.id.pager);
		presenter = new CommCircleMapPresenter(this);
		presenter.initMap(getActivity(), mapView);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// MapView has to receive the host's resume, pause and destroy calls, or the map keeps
		// running outside this screen's lifecycle.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Destroyed with the view rather than the fragment, since the MapView belongs to this view
		// hierarchy.
		mapView.onDestroy();
		super.onDestroyView();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onRetry() {
		// Retry repeats the same setup call that onCreateView made, on the same MapView.
		presenter.initMap(getActivity(), mapView);
	}

	@Override
	public void setFailureVisible(boolean b) {
		if (b) {
			showFailure();
		} else {
			hideFailure();
		}
	}

	@Override
	public void setProgressVisible(boolean b) {
		if (b) {
			loadingView.show();
		} else {
			loadingView.dismiss();
		}
	}

	@Override
	public void setNoDataVisible(boolean b) {
		toggleNoData(b, pager);
	}

	@Override
	public void showCircles(List<CommCircleBean> circles) {
	}

	@Override
	public void showNearbyCircles(List<CommCircleBean> circles) {
		// A null list leaves the pager as it was; otherwise a new adapter replaces the old one.
		if (circles != null) {
			pager.setAdapter(new CommCirclePagerAdapter(getActivity(), circles, location));
		}
	}

	@Override
	public void onLocationReceived(BDLocation fix) {
		// Prefers the street address and falls back to "lat,lng" without one; for example, 22.54
		// and 114.05 give "22.54,114.05".
		location = fix.getAddrStr() != null ? fix.getAddrStr() : fix.getLatitude() + "," + fix.getLongitude();
	}

	@Override
	public void showMessage(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	/** The user whose subscription the centres are marked with. */
	@Override
	public String getUserName() {
		// Null when nobody is signed in.
		return MyApplication.getUserInfo() != null ? MyApplication.getUserInfo().getName() : null;
	}

	@Override
	public String getKeyword() {
		return null;
	}
}
