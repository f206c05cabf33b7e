/*
 * Lets the user pick one photo from the device's albums and hands it back to the caller. onCreate
 * gets or creates the shared AlbumManager singleton and gives it the application context once. It
 * then loads every album into the static albums list and flattens all their images into one list
 * that the grid adapter shows. A broadcast on FILTER_STRING, the same action GalleryActivity sends
 * after clearing its selection, makes the grid redraw. The OK button returns the adapter's
 * selected image, or null, with result code 4 and closes the screen.
 */
package com.lanlelio.activity.volunteer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.ImageSelectAdapter;
import com.lanlelio.util.AlbumManager;
import com.lanlelio.util.ImageFolder;
import com.lanlelio.util.ImageItem;
import com.lanlelio.util.ResourceUtils;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是用于进行图片选择的主界面
 *
 */
public class AlbumActivity extends BaseActivity {
	private GridView gridView;
	private ImageSelectAdapter adapter; // 自定义的适配器
	private AlbumManager albumManager;
	private UIBackView backView;
	
	// 解析文件的数据
	public static List<ImageFolder> albums;
	/**
	 * Static, so it is shared across instances and replaced each time onCreate decodes the
	 * no-pictures drawable.
	 */
	public static Bitmap emptyBitmap;
	public static final String FILTER_STRING = "data.broadcast.action";
	
	private ArrayList<ImageItem> list;
	private Button okButton;
	private TextView emptyText;
	
	/** 收到广播后刷新列表 */
	BroadcastReceiver dataReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only asks the grid to redraw from the adapter's current data; the albums are not
			// reloaded here.
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.plugin_camera_album);

		backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("最近照片");
		gridView = (GridView) findViewById(R.id.myGrid);
		emptyText = (TextView) findViewById(R.id.myText);
		okButton = (Button) findViewById(R.id.ok_button);
		loadingView = new LoadingDialog(this);
		loadingView.show();

		// Registered here and unregistered in onDestroy; the two calls must stay paired, because
		// unregisterReceiver throws for a receiver that is not registered.
		IntentFilter filter = new IntentFilter(FILTER_STRING);
		registerReceiver(dataReceiver, filter);
		emptyBitmap = BitmapFactory.decodeResource(getResources(), ResourceUtils.getDrawableId("plugin_camera_no_pictures"));

		backView.setAddActivty(this);
		backView.setTitleText("最近照片");
		// AlbumManager.instance is process-wide and created lazily here; the context and resolver
		// are set only the first time, from the application context, so the manager does not hold
		// this activity.
		if (AlbumManager.instance == null) {
			AlbumManager.instance = new AlbumManager();
		}
		albumManager = AlbumManager.instance;
		Context applicationContext = getApplicationContext();
		if (albumManager.context == null) {
			albumManager.context = applicationContext;
			albumManager.contentResolver = applicationContext.getContentResolver();
		}
		// The loading dialog shown above is passed along with the album query.
		albums = albumManager.loadAlbums(loadingView);
		list = new ArrayList<ImageItem>();

		// Albums are flattened in order, so a grid position is an index into list: with albums of
		// 3 and 2 images, the second album's first image is at 3.
		for (int i = 0; i < albums.size(); i++) {
			list.addAll(albums.get(i).images);
		}
		if (adapter == null) {
			adapter = new ImageSelectAdapter(this, list);
			gridView.setAdapter(adapter);
			// The empty view shows emptyText whenever the flattened list has no images.
			gridView.setEmptyView(emptyText);
		}
		// Shows an item's check button when it becomes selected and hides it otherwise.
		adapter.listener = new ImageSelectAdapter.OnImageCheckedListener() {
			@Override
			@SuppressLint("ShowToast")
			public final void onImageChecked(boolean b, Button checkbox) {
				if(b){
					checkbox.setVisibility(View.VISIBLE);
				}else{
					checkbox.setVisibility(View.GONE);
				}
			}
		};
		okButton.setOnClickListener(new SelectPhotoClickListener());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return false;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(dataReceiver);
		list = null;
		super.onDestroy();
	}

	
	private Intent resultIntent;

	/** 选择照片 */
	private final class SelectPhotoClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			resultIntent = new Intent();
			// A selectedPosition of -1 means nothing is picked, so the caller gets a null extra;
			// otherwise the picked ImageItem itself is put as the extra.
			resultIntent.putExtra("selectPhoto", adapter.selectedPosition != -1 ? adapter.images.get(adapter.selectedPosition) : null);
			// The caller tells this result apart by code 4.
			setResult(4, resultIntent);
			list = null;
			finish();
		}
	}
}
