/*
 * Shows a Baidu map with the my-location layer turned on and, once the first non-zero position fix
 * arrives, loads a bundled HTML map page into a WebView. onCreate starts a LocationClient while
 * waitingLocation is true, and LocationCallback clears that flag on the first non-null fix so
 * later fixes are ignored. The lifecycle methods forward resume, pause and destroy to the MapView
 * and stop the location client. PageClient shows the inherited loadingView while a page loads.
 */
package com.lanlelio.activity.medicine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.map.MarkerOverlayManager;

/**
 * 周边药房
 */
public class MedicineCircleDrugstore extends BaseActivity {

	private UIBackView backView;
	private WebView webView;

    private MapView mapView;
    private MarkerOverlayManager mapHelper;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private MyLocationConfiguration.LocationMode locationMode;
    private BitmapDescriptor locationIcon;

    /**
     * Set while no fix has been handled yet: onCreate reads it to decide whether to start
     * locating, and onReceiveLocation clears it so only the first fix is used.
     */
    private boolean waitingLocation = true;
    private MarkerInfo markerInfo;
    /**
     * Both start at 0, and a fix where both are still 0 is treated as having no position.
     */
    private double latitude = 0;
    private double longitude = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_circle_drugstore);

		backView = (UIBackView) findViewById(R.id.back);
		webView = (WebView) findViewById(R.id.webview);

		backView.setAddActivty(this);
		backView.setTitleText("周边药房");

        mapView = (MapView) findViewById(R.id.locaticon_mapView);
        baiduMap = mapView.getMap();
        // 设置是否显示定位图层
        baiduMap.setMyLocationEnabled(true);
        mapHelper = new MarkerOverlayManager(mapView, this);

        // The listener is an empty anonymous subclass because LocationCallback is abstract and
        // cannot be instantiated directly.
        if (waitingLocation) {
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(new LocationCallback() {
            });

            LocationClientOption option = new LocationClientOption();
            // Asks for GPS, full address data and bd09ll coordinates, which is the coordinate type
            // the Baidu map expects.
            option.setOpenGps(true);
            option.setAddrType("all");
            option.setCoorType("bd09ll");
            locationClient.setLocOption(option);
            locationClient.start();

            // Configures how the my-location layer enabled above draws the current position.
            locationMode = MyLocationConfiguration.LocationMode.NORMAL;
            MyLocationConfiguration config = new MyLocationConfiguration(locationMode, true, locationIcon);
            baiduMap.setMyLocationConfigeration(config);

        } else {
            mapHelper.focusMarker(markerInfo);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// locationClient is only created in onCreate's waiting branch, so it can be null here.
		if (locationClient != null) {
			locationClient.stop();
		}
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		// Clearing mapView makes onReceiveLocation, which checks it for null, ignore any fix
		// delivered after destruction.
		mapView = null;
		super.onDestroy();
	}
	
	/**
	 * Wraps every page load in the loading dialog, and keeps link navigation inside this WebView
	 * by loading the URL itself and returning true.
	 */
	final class PageClient extends WebViewClient {
		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			loadingView.show();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			loadingView.dismiss();
			super.onPageFinished(view, url);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
	abstract class LocationCallback implements BDLocationListener, MarkerOverlayManager.MarkerEventListener {
        @Override
        public final void onReceiveLocation(BDLocation location) {
            if (location != null && mapView != null) {
                // The flag is cleared before the coordinates are checked, so a first fix at 0,0
                // ends location handling without loading the page.
                if (waitingLocation) {
                    waitingLocation = false;
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    if (latitude != 0 || longitude != 0) {
                        markerInfo = new MarkerInfo();
                        markerInfo.setLat(latitude);
                        markerInfo.setLng(longitude);
                        // The WebView is only set up and loaded here, after markerInfo holds the
                        // position. JavaScript is enabled for the bundled asset page.
                        webView.setWebViewClient(new PageClient());
                		webView.getSettings().setJavaScriptEnabled(true);
                		webView.loadUrl("file:///android_asset/map.html");
                    }
                }
            }
        }

        @Override
        public final void onMarkerSelected(MarkerInfo marker) {
        }

        @Override
        public final void onTipClicked(MarkerInfo tip) {
        }
    }

}
