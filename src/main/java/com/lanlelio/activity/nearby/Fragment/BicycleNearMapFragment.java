/*
 * Shows bicycle parking points on a map with a swipeable ViewPager of cards, keeping the selected
 * card and the focused marker in step. Coordinates come from the host BicycleNearActivity when it
 * holds a non-zero pair, otherwise from the first location fix. loadNearbyBicycles fetches page 1
 * for those coordinates and turns each point into a MarkerInfo whose position is its index in
 * bicycles. It then redraws the markers and builds the pager adapter from the same list. Selecting
 * a page focuses the marker at that index, and selecting a marker or its tip moves the pager to
 * the marker's stored position.
 */
package com.lanlelio.activity.nearby.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.nearby.Adapter.BicyclePageAdapter;
import com.lanlelio.activity.nearby.BicycleNearActivity;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstBicycle;
import com.lanlelio.imp.model.nearby.RstBicycles;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

public class BicycleNearMapFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        MarkerOverlayManager.MarkerEventListener {
    private BicycleNearActivity activity;
    private ZoomControlView zoomControl;
    private Button locateButton;
    private MapView mapView;

    private BaiduMap baiduMap;
    private MarkerOverlayManager overlayManager;
    private LocationClient locationClient;
    private MyLocationConfiguration.LocationMode locationMode;
    private BitmapDescriptor locationIcon;
    /**
     * Marks the user's position and is created on the first location fix. Every marker reset shows
     * it again, and the locate button refocuses it.
     */
    private MarkerInfo currentMarker;
    private ImageView tipsImage;

    /**
     * True until the first fix is handled. After that, the locate button refocuses currentMarker
     * instead of starting the client again.
     */
    private boolean firstLocate = true;
    private boolean ready;
    private LinearLayout container;

    private BicyclePageAdapter pageAdapter;
    /**
     * Stays 0 until taken from the activity or from a fix. The listener adopts a fix only while
     * this pair is still 0.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Passed as the pager's offscreen page limit. onPageSelected moves marker focus only while it
     * is at most 2.
     */
    int pageLimit = 0;
    ViewPager pager;

    /**
     * Replaced by each response's page data, which is also the list the pager adapter is built
     * from.
     */
    private List<RstBicycle> bicycles = new ArrayList<RstBicycle>();
    /**
     * Entry i matches bicycles entry i and pager page i.
     */
    private List<MarkerInfo> markers = new ArrayList<MarkerInfo>();

    @Override
    public void onAttach(Activity attachedActivity) {
        super.onAttach(attachedActivity);
        // Uses getActivity() with a cast, so this fragment only works inside BicycleNearActivity
        // and fails with a ClassCastException elsewhere.
        activity = (BicycleNearActivity) getActivity();
        // A pair already set on the activity, for example by a search in the list fragment, wins
        // over the device fix, because the listener only adopts a fix while both fields are 0.
        if (activity.latitude != 0.0d && activity.longitude != 0) {
            this.latitude = activity.latitude;
            this.longitude = activity.longitude;
        }
    }

    @Override
    public void onResume() {
        // Reloads only when the activity holds a non-zero pair that differs from the one last
        // used. Resuming with unchanged coordinates sends no request.
        if (activity.latitude != 0.0d
                && activity.longitude != 0
                && (latitude != activity.latitude || longitude != activity.longitude)) {
            this.latitude = activity.latitude;
            this.longitude = activity.longitude;
            loadNearbyBicycles();
        }
        super.onResume();
    }

    @Override
    protected final void loadData() {
        if (ready && !visible) {}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        loadingView = new LoadingDialog(getActivity());
        View view = inflater.inflate(R.layout.medic_hospital_inquire,
                container, false);
        locateButton = (Button) view.findViewById(R.id.loc_me_btn);

        pager = (ViewPager) view.findViewById(R.id.pager);
        zoomControl = (ZoomControlView) view.findViewById(R.id.locus_zoomview);
        mapView = (MapView) view.findViewById(R.id.locaticon_mapView);

        // The map and overlay manager are set up before startLocation, because the location
        // callback draws through them.
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        overlayManager = new MarkerOverlayManager(mapView, getActivity());
        overlayManager.bindZoomControl(zoomControl);

        // The this. prefix is needed because the container parameter shadows the field.
        this.container = (LinearLayout) view.findViewById(R.id.container);
        tipsImage = (ImageView) view.findViewById(R.id.iv_showtips);
        tipsImage.setVisibility(View.GONE);

        pager.setOnPageChangeListener(this);
        locateButton.setOnClickListener(this);

        startLocation();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (locationClient != null) {
            locationClient.stop();
        }
        mapView.onDestroy();
        super.onDestroyView();
    }

    private void startLocation() {
        // The first call starts a location client. Later calls, from the locate button, only
        // refocus the stored position marker.
        if (firstLocate) {
            if (locationClient != null) {
                locationClient.stop();
            }
            locationClient = new LocationClient(getActivity());
            // The empty anonymous subclass is needed only because LocationReceiver is abstract.
            locationClient.registerLocationListener(new LocationReceiver() {});
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setAddrType("all");
            option.setCoorType("bd09ll");// 坐标类型
            locationClient.setLocOption(option);
            locationClient.start();
            // 定位图标
            locationMode = MyLocationConfiguration.LocationMode.NORMAL;
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationIcon));
        } else {
            // currentMarker is assigned in the same callback that clears firstLocate, so it is set
            // whenever this branch runs.
            overlayManager.focusMarker(currentMarker);
        }
    }

    public final void loadNearbyBicycles() {
        // Always requests page 1, so this view shows only the first page of results.
        NearbyApi.getInstance().findBicycles(1, latitude, longitude, new HttpCallback() {
            @Override
            public final void onSuccess(Object obj) {
                MstJsonResp resp = (MstJsonResp) obj;
                RstBicycles bikes = (RstBicycles) resp.getData();
                // A null body leaves the previous markers and pages as they are.
                if (bikes != null) {
                    if (bicycles != null) {
                        bicycles.clear();
                    }
                    bicycles = bikes.getPageData();
                    if (bicycles != null && bicycles.size() > 0) {
                        pager.setVisibility(View.VISIBLE);
                        // Reset order: clear the markers, show the user's marker again, then
                        // rebuild and redraw, so the user's marker survives every reload.
                        overlayManager.clearMarkers();
                        overlayManager.showCurrentLocation(currentMarker);
                        markers.clear();
                        for (int i = 0; i < bicycles.size(); i++) {
                            RstBicycle b = bicycles.get(i);
                            MarkerInfo marker = new MarkerInfo();
                            marker.setLat(b.getLat());
                            marker.setLng(b.getLng());
                            marker.setTitle(b.getBname());
                            // The index ties this marker to pager page i, and onMarkerSelected
                            // relies on it.
                            marker.setPoistion(i);
                            markers.add(marker);
                        }
                        // The overlay manager gets this fragment as listener, so marker taps come
                        // back to onMarkerSelected and onTipClicked.
                        overlayManager.markers = markers;
                        overlayManager.listener = BicycleNearMapFragment.this;
                        overlayManager.redrawMarkers();
                        pageAdapter = new BicyclePageAdapter(getActivity(),bicycles);
                        pager.setAdapter(pageAdapter);
                        pager.setOffscreenPageLimit(pageLimit);
                        pager.setPageMargin(5);

                        // Builds a fresh marker from the first point, so the map opens focused on
                        // the point of page 0.
                        MarkerInfo firstMarker = new MarkerInfo();
                        if (bicycles.size() > 0) {
                            firstMarker.setLat(bicycles.get(0).getLat());
                            firstMarker.setLng(bicycles.get(0).getLng());
                            firstMarker.setTitle(bicycles.get(0).getBname());
                            overlayManager.focusMarker(firstMarker);
                        }

                        // 将容器上的触摸事件转交给 ViewPager
                        container.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Returning the pager's result marks the touch as handled whenever
                                // the pager consumes it.
                                return pager.dispatchTouchEvent(event);
                            }
                        });
                    } else {
                        // Empty or missing page data hides the pager and leaves only the user's
                        // marker on the map.
                        Toast.makeText(getActivity(), "未查询到相应数据！", Toast.LENGTH_SHORT).show();
                        pager.setVisibility(View.GONE);
                        markers.clear();
                        overlayManager.clearMarkers();
                        overlayManager.showCurrentLocation(currentMarker);
                        overlayManager.redrawMarkers();
                    }
                }
            }
            @Override
            public final void onStart() {
                loadingView.show();
                super.onStart();
            }
            @Override
            public final void onFinish() {
                loadingView.dismiss();
                super.onFinish();

            }
            @Override
            public final void onFailure(int code, String tips, Throwable t) {
                // A failure only dismisses the dialog, so markers and pages from an earlier load
                // stay on screen.
                loadingView.dismiss();
            }
        });
    }

    /**
     * Handles only the first fix after startLocation, then stops the client, which makes the fix
     * one-shot.
     */
    abstract class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mapView == null || !firstLocate) {
                return;
            }
            firstLocate = false;
            locationClient.stop();
            // A pair already taken from the activity is kept. The fix and its address, stored as
            // the activity's search keyword, are used only when both values are 0.
            if (latitude == 0.0d && longitude == 0.0d) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                activity.searchKeyword = location.getAddrStr();
                new StringBuilder("当前经纬度").append(latitude).append(":").append(longitude);
            }
            currentMarker = new MarkerInfo();
            // If both values are still 0, nothing is drawn or loaded; currentMarker stays an empty
            // MarkerInfo.
            if (latitude != 0.0 || longitude != 0) {
                currentMarker = new MarkerInfo();
                currentMarker.setLat(latitude);
                currentMarker.setLng(longitude);
                overlayManager.showCurrentLocation(currentMarker);
                overlayManager.redrawMarkers();
                loadNearbyBicycles();
            }
        }
    }

    @Override
    public void onClick(View views) {
        switch (views.getId()) {
        case R.id.loc_me_btn:
            startLocation();
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (pageLimit <= 2) {
            // The bounds check skips pages that have no matching marker.
            if (position < markers.size()) {
                overlayManager.focusMarker(markers.get(position));
            }
        }
    }

    @Override
    public final void onMarkerSelected(MarkerInfo currentMarker) {
        if (currentMarker != null) {
            // The stored index is the one set when the markers were built, so the pager jumps to
            // the matching card.
            pager.setCurrentItem(currentMarker.getPoistion());
        }

    }

    @Override
    public final void onTipClicked(MarkerInfo currentMarker) {
        // A tip tap moves the pager the same way a marker selection does.
        if (currentMarker != null) {
            pager.setCurrentItem(currentMarker.getPoistion());
        }
    }
}
