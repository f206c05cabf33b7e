/*
 * Lets the user write a share post from a description, an address found by Baidu location and
 * photos, then uploads it through CasualPatApi. onCreate wires the views, starts location (whose
 * first address fix fills the location field through FirstFixReceiver and LocationReceiver) and
 * starts decoding photos with PhotoGridAdapter.loadPhotos. Chosen photo paths live in the static
 * state of PhotoSelection; PhotoDecoder decodes the paths past PhotoSelection.count on a
 * background thread into PhotoSelection.bitmaps and posts message 1 so the grid refreshes on the
 * main thread. The grid's last cell opens PhotoPopupWindow for camera or gallery, and other cells
 * open PhotoActivity. Going back, or finishing an upload, clears that shared selection state and
 * PhotoFileStore's cache.
 */
package com.lanlelio.activity.snapshot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.snapshot.photoshow.PhotoFileStore;
import com.lanlelio.activity.snapshot.photoshow.PhotoSelectActivity;
import com.lanlelio.activity.snapshot.photoshow.PhotoSelection;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.casualpat.CasualPatApi;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.map.MarkerOverlayManager;

import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.snapshot.photoshow.PhotoActivity;
import com.lanlelio.widget.MessageDialog;
import java.io.IOException;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SnapshotShareActivity extends BaseActivity implements View.OnClickListener, MarkerOverlayManager.MarkerEventListener {
	/**
	 * 返回
	 */
	private ImageView backImage;
	/**
	 * 位置删除
	 */
	private ImageView delLocationImage;
	/**
	 * 确认按钮
	 */
	private TextView rightText;

	/**
	 * 标题
	 */
	private TextView titleText;
	/**
	 * 事件描述
	 */
	private EditText eventDescInput;
	/**
	 * 位置信息
	 */
	private RelativeLayout locationLayout;
	/**
	 * 位置显示
	 */
	private TextView locationText;
	/**
	 * 选择照片网格
	 */
	GridView photoGrid;

	/**
	 * Grid adapter with one cell per decoded bitmap plus a trailing add cell; its handler
	 * refreshes it after each decoded photo.
	 */
	PhotoGridAdapter photoAdapter;

	/**
	 * Shown by UploadCallback.onStart and dismissed in its onFinish and onFailure.
	 */
	LoadingDialog loadingDialog;
	/**
	 * 地图控件
	 */
	private MapView mapView;
	/**
	 * 百度地图
	 */
	private BaiduMap baiduMap;

	// 标记管理器
	private MarkerOverlayManager mapHelper;

	private LocationMode locationMode;
	/** 是否第一次获取到焦点 */
	private boolean firstFocus = true;
	/** 选中的标记 */
	private List<MarkerInfo> selectedMarkers = new ArrayList<MarkerInfo>();

	/** 是否还在等待第一次自动定位 */
	private boolean awaitingFirstFix = true;

	private MarkerInfo markerInfo;

	public double latitude = 0;
	public double longitude = 0;
	private String addressText = "";

	private BitmapDescriptor markerIcon;

	/**
	 * 百度定位
	 */
	private LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snapshot_share);

		loadingDialog = new LoadingDialog(context);
		backImage = (ImageView) findViewById(R.id.back_image);

		delLocationImage = (ImageView) findViewById(R.id.del_showlocation);

		rightText = (TextView) findViewById(R.id.right_txt);

		titleText = (TextView) findViewById(R.id.title_txt);
		eventDescInput = (EditText) findViewById(R.id.et_nowthink);
		locationLayout = (RelativeLayout) findViewById(R.id.rl_location);
		locationText = (TextView) findViewById(R.id.tv_showlocation);
		photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		titleText.setText("美图分享");
		// A transparent selector means tapping a cell shows no highlight.
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoGridAdapter(this);

		// Decoding runs on a worker thread and reports through the adapter's main-thread handler,
		// so calling this before setAdapter is fine: the refresh is handled only after onCreate
		// returns.
		photoAdapter.loadPhotos();

		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new GridClickListener(this));

		backImage.setOnClickListener(this);
		rightText.setOnClickListener(this);
		delLocationImage.setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.locaticon_mapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);

		mapHelper = new MarkerOverlayManager(mapView, this);
		// Marker events are routed to onMarkerSelected and onTipClicked, which do nothing here.
		mapHelper.listener = this;
		// 判断自动定位成功过与否
		awaitingFirstFix = true;
		// 百度定位
		initLocation();
		locationMode = LocationMode.NORMAL;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, markerIcon));
		mapHelper.showCurrentLocation(markerInfo);

		// 地图上显示所有的标记
		mapHelper.redrawMarkers();

	}

	/**
	 * Starts Baidu location with GPS, address lookup and bd09ll coordinates. The address type
	 * "all" is what makes getAddrStr return text for the location field. Only the first fix is
	 * used, while awaitingFirstFix is still true.
	 */
	private void initLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new FirstFixReceiver());

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型

		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (firstFocus) {
				firstFocus = false;
			}
		}
	}

	/**
	 * 声明 PhotoPopupWindow
	 */
	public final class PhotoPopupWindow extends PopupWindow {

		/**
		 * The popup shows itself from the constructor at the bottom of parent, so creating it is
		 * enough; GridClickListener discards the reference.
		 */
		public PhotoPopupWindow(Context mContext, View parent) {
			super();
			View view = View.inflate(mContext, R.layout.photo_item_popupwindows, null);
			view.findViewById(R.id.ll_popup);

			setAnimationStyle(R.style.PopupAnimation);

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

			// A background drawable is set so that outside touches and the back key can dismiss
			// the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {

				public final void onClick(View v) {

					// The camera writes its full image to PhotoFileStore.getCameraFilePath();
					// request code 0 is read back in onActivityResult.
					final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoFileStore.getCameraFilePath())));
					startActivityForResult(intent, 0);
					dismiss();
				}

			});
			bt2.setOnClickListener(new View.OnClickListener() {

				public final void onClick(View v) {
					Intent intent = new Intent(SnapshotShareActivity.this, PhotoSelectActivity.class);
					// Request 12 has no case in onActivityResult; paths added to
					// PhotoSelection.selectedPaths are picked up by the loadPhotos call in
					// onRestart on return.
					intent.putExtra("count", "1");
					startActivityForResult(intent, 12);
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {

				public final void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	@Override
	protected void onRestart() {

		// Returning from the camera, the picker or PhotoActivity restarts this activity, so photos
		// added while away get decoded; paths already below PhotoSelection.count are skipped.
		photoAdapter.loadPhotos();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates so FirstFixReceiver gets no more fixes after destruction.
		locationClient.stop();
		super.onDestroy();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:

			if (resultCode == Activity.RESULT_OK) {
				// Millisecond timestamp as the file name, so each capture is stored under a
				// distinct name.
				String photoName = String.valueOf(System.currentTimeMillis());
				// Decodes the camera file bounded by 313.5 by 462.0; a null result is taken to
				// mean the image is too large and only a toast is shown.
				Bitmap bitmap = PhotoFileStore.loadBitmap(PhotoFileStore.getCameraFilePath(), 313.5, 462.0);
				if (bitmap != null) {
					String path = PhotoFileStore.saveBitmap(bitmap, photoName);
					bitmap.recycle();
					// An empty save path is dropped and the list is capped at 9. Only the path is
					// recorded here; PhotoDecoder is what turns it into a grid bitmap.
					if (!TextUtils.isEmpty(path) && PhotoSelection.selectedPaths.size() < 9 && resultCode == Activity.RESULT_OK) {
						PhotoSelection.selectedPaths.add(path);
					}
				}else {
					showToast("对不起，图片过大！");
				}
				
			}
			break;
		// Result 11 carries an "address" extra that replaces the location text; a null intent
		// leaves the text as it was.
		case 11:
			if (data != null) {
				Bundle bundle = data.getExtras();
				String address = bundle.getString("address");
				locationText.setText(address);
			}
			break;
		default:
			break;
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.del_showlocation:
			locationLayout.setVisibility(View.GONE);
			break;
		case R.id.right_txt:
			// Checks run in order (description, location text, at least one photo), and the first
			// failure shows a toast and skips the upload.
			if (TextUtils.isEmpty(eventDescInput.getText().toString().trim())) {
				showToast("请输入事件描述");
				break;
			}
			if (TextUtils.isEmpty(locationText.getText().toString().trim())) {
				showToast("请选择位置");
				break;
			}
			List<String> photo = new ArrayList<String>();
			// Maps each chosen path to the copy saved in PhotoFileStore.directory: the base name
			// between the last "/" and the last "." gets a ".JPEG" suffix, so "/sdcard/DCIM/a.jpg"
			// becomes directory + "a.JPEG".
			for (int i = 0; i < PhotoSelection.selectedPaths.size(); i++) {
				String name = PhotoSelection.selectedPaths.get(i).substring(PhotoSelection.selectedPaths.get(i).lastIndexOf("/") + 1,
						PhotoSelection.selectedPaths.get(i).lastIndexOf("."));
				photo.add(PhotoFileStore.directory + name + ".JPEG");
			}
			if (photo.size() == 0) {
				showToast("请选择图片");
				break;
			}
			String desc = eventDescInput.getText().toString().trim();
			String address = locationText.getText().toString();
			// The trimmed description and the location text go up with the photo list;
			// UploadCallback handles the result.
			CasualPatApi.getInstance().saveCasualPat(this, "1", "", "随拍分享", desc, address, null, photo, null, null, null, null, null, null, null, new UploadCallback(this));
			break;
		case R.id.back_image:
			onBackPressed();
			break;
		default:
			break;
		}

	}

	@SuppressLint("HandlerLeak")
	public final class PhotoGridAdapter extends BaseAdapter {
		public final class ViewHolder {
			public ImageView image;
		}

		private LayoutInflater inflater;
		private int selectedIndex = -1;

		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public final void loadPhotos() {
			new Thread(new PhotoDecoder(this)).start();
		}

		/**
		 * Created on the main thread with the adapter, so notifyDataSetChanged from PhotoDecoder's
		 * messages runs on the UI thread.
		 */
		Handler handler = new Handler() {
			public final void handleMessage(Message message) {
				switch (message.what) {
				case 1:
					photoAdapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(message);
			}
		};

		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.snap_item_picshow_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.image.setVisibility(View.VISIBLE);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Add cell: with no photos, position 0 shows the add icon; with one photo, the add
			// cell is position 1 and is hidden, so only one photo can be added through the grid.
			if (position == PhotoSelection.bitmaps.size()) {
				holder.image.setVisibility(View.VISIBLE);
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
				if (position == 1) {
					holder.image.setVisibility(View.GONE);
				}

			} else {
				holder.image.setVisibility(View.VISIBLE);
				// Photo cells read PhotoSelection.bitmaps directly, so they show whatever
				// PhotoDecoder has appended so far.
				holder.image.setImageBitmap(PhotoSelection.bitmaps.get(position));

			}
			return convertView;
		}

		@Override
		public final int getCount() {
			return PhotoSelection.bitmaps.size() + 1;
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

	}

	@Override
	public void onBackPressed() {
		// Clears the static selection state and cache so the next share starts empty; the same
		// reset runs after an upload.
		PhotoSelection.bitmaps.clear();
		PhotoSelection.selectedPaths.clear();
		PhotoSelection.count=0;
		PhotoFileStore.clearCache();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes the hardware back key through onBackPressed so the cleanup above always runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	 /**
	  * Fills the address from the first fix only; later fixes are ignored once awaitingFirstFix is
	  * false. A null location or missing map view shows the failure text instead.
	  */
	 abstract class LocationReceiver implements BDLocationListener
	  {
	    public void onReceiveLocation(BDLocation location)
	    {
	      if ((location == null) || (mapView == null)) {
	        locationText.setText("定位失败，请检查GPS及网络设置！");
	      }
	      else if (awaitingFirstFix && location.getAddrStr() != null)
	      {
	    	  awaitingFirstFix = false;
	    	  locationText.setText(location.getAddrStr()+"附近");
	      }
	    
	    }
	  }

	@Override
	public final void onMarkerSelected(MarkerInfo marker) {
		
	}

	@Override
	public final void onTipClicked(MarkerInfo marker) {
		
	}

	/**
	 * The add cell hides the keyboard and opens the photo popup. Any other cell opens
	 * PhotoActivity with the cell index as "ID".
	 */
	static final class GridClickListener implements AdapterView.OnItemClickListener {
		final SnapshotShareActivity owner;

		GridClickListener(SnapshotShareActivity activity) {
			owner = activity;
		}

		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position == PhotoSelection.bitmaps.size()) {
				((InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(owner.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				owner.new PhotoPopupWindow(owner, owner.photoGrid);
			} else {
				Intent intent = new Intent(owner, PhotoActivity.class);
				intent.putExtra("ID", position);
				owner.startActivity(intent);
			}
		}
	}

	/**
	 * onStart shows the loading dialog and a toast. onSuccess treats a non-empty string in the
	 * response data as success: it calls onFinish itself, then shows a dialog whose confirm
	 * finishes the activity. An empty result or onFailure shows a dialog that only closes itself,
	 * leaving the form open.
	 */
	static final class UploadCallback extends HttpCallback {
		final SnapshotShareActivity owner;

		UploadCallback(SnapshotShareActivity activity) {
			owner = activity;
		}

		@Override
		public final void onSuccess(Object t) {
			// The response data is cast to String; null or "" counts as a failed publish.
			if (!TextUtils.isEmpty((String) ((MstJsonResp) t).getData())) {
				onFinish();
				MessageDialog messageDialog = new MessageDialog(owner);
				messageDialog.show();
				messageDialog.setTitle("\u63d0\u793a");
				messageDialog.setMessage("\u606d\u559c\u60a8\uff0c\u53d1\u5e03\u6210\u529f\uff01");
				messageDialog.setButtonText("\u786e\u5b9a");
				messageDialog.confirmListener = new CloseOnConfirm(owner, messageDialog, true);
			} else {
				MessageDialog messageDialog = new MessageDialog(owner);
				messageDialog.show();
				messageDialog.setTitle("\u63d0\u793a");
				messageDialog.setMessage("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
				messageDialog.setButtonText("\u786e\u5b9a");
				messageDialog.confirmListener = new CloseOnConfirm(owner, messageDialog, false);
			}
		}

		@Override
		public final void onFinish() {
			// Clearing the selection and notifying the adapter leaves the grid with only the add
			// cell.
			owner.loadingDialog.dismiss();
			PhotoSelection.bitmaps.clear();
			PhotoSelection.selectedPaths.clear();
			PhotoSelection.count = 0;
			PhotoFileStore.clearCache();
			owner.photoAdapter.notifyDataSetChanged();
			super.onFinish();
		}

		@Override
		public final void onFailure(int errorNo, String strMsg, Throwable t) {
			MessageDialog messageDialog = new MessageDialog(owner);
			messageDialog.show();
			messageDialog.setTitle("\u63d0\u793a");
			messageDialog.setMessage(strMsg);
			messageDialog.setButtonText("\u786e\u5b9a");
			messageDialog.confirmListener = new CloseOnConfirm(owner, messageDialog, false);
			owner.loadingDialog.dismiss();
		}

		@Override
		public final void onStart() {
			owner.loadingDialog.show();
			owner.showToast("\u53d1\u5e03\u4e2d\uff0c\u8bf7\u7a0d\u540e\uff01");
			super.onStart();
		}
	}

	/**
	 * Dismisses the dialog, and finishes the activity only when finishOnConfirm is true, which
	 * UploadCallback sets only for a successful upload.
	 */
	static final class CloseOnConfirm implements MessageDialog.ConfirmListener {
		final SnapshotShareActivity activity;
		final MessageDialog dialog;
		final boolean finishOnConfirm;

		CloseOnConfirm(SnapshotShareActivity activity, MessageDialog dialog, boolean finishOnConfirm) {
			this.activity = activity;
			this.dialog = dialog;
			this.finishOnConfirm = finishOnConfirm;
		}

		@Override
		public final void onConfirm() {
			dialog.dismiss();
			if (finishOnConfirm) {
				activity.finish();
			}
		}
	}

	/**
	 * Filters out null fixes, so the failure text from LocationReceiver appears only when mapView
	 * is null.
	 */
	final class FirstFixReceiver extends LocationReceiver {
		@Override
		public final void onReceiveLocation(BDLocation location) {
			if (location != null) {
				super.onReceiveLocation(location);
			}
		}
	}

	/**
	 * Decodes each path at index PhotoSelection.count, appends the bitmap, saves a copy under the
	 * same base name, advances count and posts message 1 per photo. Example: count 2 and three
	 * paths decodes index 2, sets count to 3, exits the loop and posts one final message.
	 */
	static final class PhotoDecoder implements Runnable {
		final SnapshotShareActivity.PhotoGridAdapter adapter;

		PhotoDecoder(SnapshotShareActivity.PhotoGridAdapter gridAdapter) {
			adapter = gridAdapter;
		}

		@Override
		public final void run() {
			// Starting from count lets repeated loadPhotos calls decode only paths added since the
			// last run.
			while (PhotoSelection.count != PhotoSelection.selectedPaths.size()) {
				try {
					if (PhotoSelection.selectedPaths != null && PhotoSelection.selectedPaths.size() != 0) {
						String path = PhotoSelection.selectedPaths.get(PhotoSelection.count);
						Bitmap bitmap = PhotoSelection.decodeSampledBitmap(path);
						PhotoSelection.bitmaps.add(bitmap);
						PhotoFileStore.saveBitmap(bitmap, path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
						PhotoSelection.count++;
						Message message = new Message();
						message.what = 1;
						adapter.handler.sendMessage(message);
						continue;
					}
				} catch (IOException e) {
					e.printStackTrace();
					// An IOException stops decoding; the final refresh message below is still
					// sent.
					break;
				}
				// Reached only when the path list is empty while count is non-zero, and returns
				// without the final message.
				return;
			}
			// Sent when the loop ends, including when there was nothing new to decode.
			Message message = new Message();
			message.what = 1;
			adapter.handler.sendMessage(message);
		}
	}
}
