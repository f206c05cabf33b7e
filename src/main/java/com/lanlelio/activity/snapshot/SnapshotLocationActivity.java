/*
 * Shows the device's position on a Baidu map and, from one location fix, lists nearby points of
 * interest for the user to pick. onCreate starts the LocationClient. The first usable fix reaching
 * PositionListener is either rejected with a message dialog or reverse-geocoded in getSnapAddress.
 * That callback fills locations and posts to handler, which swaps the tip text for the list.
 * Picking a row stores its name, address and coordinate and goes through onBackPressed to
 * SnapshotInputLocationActivity; any non-null result from that screen or the search screen is
 * passed back to this screen's caller.
 */
package com.lanlelio.activity.snapshot;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.education.EducationDegreeInquireList;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class SnapshotLocationActivity extends BaseActivity implements View.OnClickListener,MarkerOverlayManager.MarkerEventListener {
	private ImageView backImage;
	private TextView titleText;
	private ImageView searchImage;
	
	private TextView locationTipText;
	private LoadingDialog loadingDialog;
	
	private ListView locationList;
	
	private List<MarkerInfo> markers = new ArrayList<MarkerInfo>();
	/**
	 * Gate for PositionListener: true until the first fix that passes its null checks, then false,
	 * so later fixes from the still-running client are ignored.
	 */
	private boolean needLocate = true;
	
	private MarkerOverlayManager mapOverlay;
	private MarkerInfo markerInfo;
	private BitmapDescriptor markerIcon;
	private MapView mapView;
	private BaiduMap baiduMap;
	private LocationClient locationClient;
	private BDLocationListener positionListener;
	private MyLocationConfiguration.LocationMode locationMode;
	
	/**
	 * Rows behind AddressAdapter, appended to by the geocode callback and never cleared; each item
	 * carries its own selected flag.
	 */
	List<AddressItem> locations = new ArrayList<AddressItem>();
	
	/**
	 * Coordinate of the accepted fix in the bd09ll system set in onCreate; both stay 0 until a fix
	 * passes the district check.
	 */
	public double longitude=0;
	public double latitude=0;
	
	AddressAdapter adapter;
	
	/**
	 * Set by a row click and sent as the address and address2 extras in onBackPressed; both are
	 * still null if back is pressed before any row is chosen.
	 */
	String selectedName,selectedAddress;
	
	LatLng selectedLatLng;
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snapshot_location);
		backImage=(ImageView) findViewById(R.id.back_image);
		searchImage=(ImageView) findViewById(R.id.search);
		titleText=(TextView) findViewById(R.id.title_txt);
		locationTipText=(TextView) findViewById(R.id.snapshot_showlocation_tv);
		locationList=(ListView) findViewById(R.id.lv_location_list);
		titleText.setText("GPS");
		adapter = new AddressAdapter();
		
		locationTipText.setVisibility(View.VISIBLE);
		
		//显示加载中
		loadingDialog = new LoadingDialog(context);
		// The dialog stays up until the handler reports a geocode outcome or the district check
		// fails; a null geocode result leaves it showing.
		loadingDialog.show();  
		
		backImage.setOnClickListener(this);
		searchImage.setOnClickListener(this);
		locationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selectedName = locations.get(position).name;
				selectedAddress = locations.get(position).address;
				selectedLatLng = locations.get(position).location;
				
				// Exactly one row ends up checked, e.g. clicking position 2 of 4 rows leaves only
				// item 2 selected.
				for(int i=0;i<locations.size();i++){
					if(i==position){
						locations.get(i).selected = true; 
					}else{
						locations.get(i).selected = false;
					}
				}
				
				adapter.notifyDataSetChanged();
				
				// Leaving goes through the overridden onBackPressed, which opens the input screen
				// with the selection just stored rather than finishing this one.
				SnapshotLocationActivity.this.onBackPressed();
			}
			
		});
		
		mapView = (MapView) findViewById(R.id.locaticon_mapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);

		mapOverlay = new MarkerOverlayManager(mapView, this);
		mapOverlay.listener = this;
		needLocate = true;

		locationClient = new LocationClient(this);
		// The anonymous subclass forwards only non-null fixes; the base class checks null again
		// and also requires mapView and needLocate.
		locationClient.registerLocationListener(positionListener = new PositionListener(){
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (bdLocation != null) {
					super.onReceiveLocation(bdLocation);
				}
			}
		});
		LocationClientOption option = new LocationClientOption();
		// The city and district read in PositionListener come from the address information
		// requested here, and bd09ll matches the coordinates passed to the reverse geocoder.
		option.setOpenGps(true); 
		// 返回的定位结果包含地址信息
		option.setAddrType("all");
		// 设置坐标类型
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
		
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, markerIcon));
		mapOverlay.showCurrentLocation(markerInfo);
		mapOverlay.redrawMarkers();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.search:
			// Started with request code 1; whatever it returns is handled in onActivityResult like
			// the input screen's result.
			Intent intent = new Intent(SnapshotLocationActivity.this, EducationDegreeInquireList.class);
			intent.putExtra("title", "位置搜索");

			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back never finishes this screen directly: it opens SnapshotInputLocationActivity with
		// request code 0 and waits for its result.
		Intent intent = new Intent(SnapshotLocationActivity.this, SnapshotInputLocationActivity.class);
		Bundle bd = new Bundle();
		bd.putString("address", selectedName);
		bd.putString("address2", selectedAddress);
		intent.putExtras(bd);
		startActivityForResult(intent, 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed to onBackPressed, and every key, back included, returns false.
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				onBackPressed();
				break;
			default:
				break;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so a result with data from either started screen is handed
		// to this screen's caller under RESULT_CANCELED and the screen closes; a null data intent
		// leaves it open.
		if(data!=null){
			setResult(RESULT_CANCELED, data);
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The only place the client is shut down; the listener registered in onCreate is detached
		// before stopping.
		locationClient.unRegisterLocationListener(positionListener);
		locationClient.stop();
		super.onDestroy();
	}
	
	@Override
	public void onTipClicked(MarkerInfo clickedMarker) { }
	@Override
	public void onMarkerSelected(MarkerInfo selectedMarker) { }

	/***
	 * 监听定位功能，获取当前的经纬度
	 */
	private abstract class PositionListener implements
			BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// needLocate is cleared before the district check, so a rejected first fix also ends
			// locating: the user gets the message and no list.
			if (location != null && mapView != null && needLocate) {
				needLocate = false;
				String locCity=location.getCity();
				String district=location.getDistrict();
				// Accepts the fix only if the city is non-empty and contains one fixed name and
				// the district is non-null and contains another; otherwise loading is dismissed
				// and the tip text is left as it was.
				if(TextUtils.isEmpty(locCity)||(!locCity.contains("深圳"))||district==null||(!district.contains("宝安"))){
					loadingDialog.dismiss();
					MessageDialog dialog=new MessageDialog(SnapshotLocationActivity.this);
					dialog.show();
					dialog.setTitleText("提示");
					dialog.setContentText("“事件发生位置（GPS）”不在宝安，请重新选择!");
					dialog.setConfirmText("我知道了");
					dialog.confirmListener = new MessageDialog.ConfirmListener() {
						@Override
						public void onConfirm() {
							dialog.dismiss();
						}
					};
					
					return;
				}
				//保存经纬度
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				
				//获取地址列表
				getSnapAddress(latitude, longitude);
			}
		}
	};
	
	/**
	 * Reverse-geocodes one coordinate and adds every non-null POI to locations. It then posts 1 to
	 * handler if locations holds any item, or 0 if it is empty. A null result posts nothing.
	 */
	private void getSnapAddress(double lat, double lon) {
		ReverseGeoCodeOption option = new ReverseGeoCodeOption();
		LatLng latLng = new LatLng(lat,lon);
		option.location(latLng);
		// A new GeoCoder per call; it serves this single request and is destroyed in its own
		// callback.
		final GeoCoder geocoder = GeoCoder.newInstance();
		geocoder.reverseGeoCode(option);
		geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				geocoder.destroy();

				if (result != null) {
					List<PoiInfo> poiInfo = result.getPoiList();
					if (poiInfo != null) {
						for (PoiInfo info : poiInfo) {
							if (info != null) {
								String address = info.address;
								String name = info.name;
								LatLng location = info.location;

								AddressItem item = new AddressItem(name,address,location);
								locations.add(item);
							}
						}
					}

					if (locations != null && locations.size() > 0) {
						handler.obtainMessage(1).sendToTarget();
					} else {
						handler.obtainMessage(0).sendToTarget();
					}
				}
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// No POI rows: loading ends and the tip switches to a retry message while the list
				// stays hidden.
				loadingDialog.dismiss();
				locationTipText.setText("定位失败，请重试！");
				break;
			case 1:
				loadingDialog.dismiss();
				locationTipText.setVisibility(View.GONE);
				locationList.setVisibility(View.VISIBLE);
				// A fresh adapter over the same locations list is attached here, replacing the
				// field built in onCreate, so the later notifyDataSetChanged in the row click
				// reaches the attached adapter.
				adapter = new AddressAdapter();
				locationList.setAdapter(adapter);
				
				break;
			}
		};
	};
	
	/**
	 * Caches one row's three views in the row's tag so recycled rows skip findViewById.
	 */
	final class ViewHolder{
		TextView nameView;
		TextView addressView;
		CheckBox checkBox;
	}
	
	/**
	 * One POI row; selected starts false and only the row click changes it.
	 */
	final class AddressItem{
		public String name;
		public String address;
		public LatLng location;
		public boolean selected;
		
		public AddressItem(String name,String address,LatLng location) {
			this.name = name;
			this.address = address;
			this.location = location;
			selected = false;
		}
		
	}
	
	final class AddressAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return locations.size();
		}

		@Override
		public Object getItem(int position) {
			return locations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated and its holder stored as tag only when convertView is null;
			// recycled rows reuse the tag's holder, so every view is set again on each call.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_list_snap_addrs, null);
				holder.addressView = (TextView) convertView.findViewById(R.id.sanp_addr);
				holder.nameView =  (TextView) convertView.findViewById(R.id.sanp_name);
				holder.checkBox =  (CheckBox) convertView.findViewById(R.id.cb_check);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// A null or empty address hides its view rather than showing a blank line; the name
			// below follows the same rule.
			if(!TextUtils.isEmpty(locations.get(position).address)){
				holder.addressView.setText(locations.get(position).address);
				holder.addressView.setVisibility(View.VISIBLE);
			}else{
				holder.addressView.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(locations.get(position).name)){
				holder.nameView.setText(locations.get(position).name);
				holder.nameView.setVisibility(View.VISIBLE);
			}else{
				holder.nameView.setVisibility(View.GONE);
			}
			
			holder.checkBox.setChecked(locations.get(position).selected);
			
			
			
			return convertView;
		}
		
	}
}
