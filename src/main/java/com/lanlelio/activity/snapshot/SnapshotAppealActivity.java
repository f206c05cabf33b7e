/*
 * Collects a report and uploads it through CasualPatApi. onCreate wires the form, starts loading
 * the categories and starts a location fix. Taps open the category, place and photo screens, whose
 * answers come back through onActivityResult and fill the fields. submit checks the fields and
 * sends the report. Photos are kept as scaled copies in PhotoFileStore, listed in photos and shown
 * by PhotoAdapter, whose last cell adds more.
 */
package com.lanlelio.activity.snapshot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.snapshot.photoshow.PhotoFileStore;
import com.lanlelio.activity.snapshot.photoshow.PhotoSelectActivity;
import com.lanlelio.activity.snapshot.photoshow.PhotoSelection;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.casualpat.CasualPatApi;
import com.lanlelio.imp.model.casualpat.RstCasualPatCode;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.widget.MessageDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我要报料: the event's category, place, description and up to 9 photos, uploaded as a type "2"
 * snapshot with the reporter's name and phone and the first location fix. "isDefense" (from the
 * civil-defence home) opens the category list on its flood category.
 */
public class SnapshotAppealActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These request codes tell onActivityResult which screen answered.
	 */
	private static final int REQUEST_CATEGORY = 1;
	private static final int REQUEST_LOCATION = 2;
	private static final int REQUEST_CAMERA = 3;
	private static final int REQUEST_ALBUM = 12;
	/**
	 * This cap is checked in choosePhoto, in the album count, in addPhoto and in
	 * PhotoAdapter.getCount.
	 */
	private static final int MAX_PHOTOS = 9;

	private TextView categoryText, locationText;
	private EditText descriptionInput;
	private GridView photoGrid;
	/**
	 * Holds the paths of the saved copies, not the originals; index i is grid cell i.
	 */
	private final List<String> photos = new ArrayList<String>();
	private final PhotoAdapter photoAdapter = new PhotoAdapter();
	private LoadingDialog loadingDialog;
	private LocationClient locationClient;

	private String categoryCode, subCategoryCode;
	private String address, streetCode, communityCode, houseCode;
	/**
	 * These are boxed so that null means no fix yet. They are sent as they are, so a report made
	 * before the first fix carries nulls.
	 */
	private Double lat, lng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snapshot_appeal);
		((TextView) findViewById(R.id.title_txt)).setText("我要报料");
		TextView rightText = (TextView) findViewById(R.id.right_txt);
		rightText.setText("提交");
		rightText.setVisibility(View.VISIBLE);
		categoryText = (TextView) findViewById(R.id.tv_category);
		locationText = (TextView) findViewById(R.id.tv_location);
		descriptionInput = (EditText) findViewById(R.id.et_description);
		photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		loadingDialog = new LoadingDialog(this);

		findViewById(R.id.back_image).setOnClickListener(this);
		rightText.setOnClickListener(this);
		categoryText.setOnClickListener(this);
		locationText.setOnClickListener(this);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell at photos.size() is the add cell; with 3 photos, cells 0 to 2 are
				// photos and cell 3 adds. Tapping a photo removes it at once.
				if (position == photos.size())
					choosePhoto();
				else {
					photos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			}
		});

		// 类别存于 pref "pat_code"，每次进入时刷新
		CasualPatApi.getInstance().loadCategory();
		startLocation();
	}

	private void startLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Only the first fix is kept; the null check ignores any fix that arrives before
				// stop takes effect.
				if (location != null && lat == null) {
					lat = location.getLatitude();
					lng = location.getLongitude();
					locationClient.stop();
				}
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	private void choosePhoto() {
		if (photos.size() >= MAX_PHOTOS) {
			showToast("最多上传" + MAX_PHOTOS + "张图片");
			return;
		}
		PhotoPopupWindow popup = new PhotoPopupWindow(this, photoGrid);
		popup.cameraCallback = new PhotoPopupWindow.CameraCallback() {
			@Override
			public void onCameraSelected() {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera always writes to the same file, which onActivityResult reads back and
				// copies.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoFileStore.getCameraFilePath())));
				startActivityForResult(intent, REQUEST_CAMERA);
			}
		};
		popup.photoCallback = new PhotoPopupWindow.PhotoCallback() {
			@Override
			public void onPhotoSelected() {
				// The selection is shared and static, so it is cleared here so that only the new
				// picks come back.
				PhotoSelection.selectedPaths.clear();
				Intent intent = new Intent(SnapshotAppealActivity.this, PhotoSelectActivity.class);
				// Passes the free slots, so with 4 photos the album allows "5".
				intent.putExtra("count", String.valueOf(MAX_PHOTOS - photos.size()));
				startActivityForResult(intent, REQUEST_ALBUM);
			}
		};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_image:
				finish();
				break;
			case R.id.tv_category:
				List<RstCasualPatCode> codes = UserManager.getInstance().getPatCodes();
				// With no categories yet, this starts another load and stays on the form.
				if (codes == null || codes.isEmpty()) {
					showToast("正在获取事件类别，请稍后再试");
					CasualPatApi.getInstance().loadCategory();
					break;
				}
				Intent category = new Intent(this, SnapshotSelectCategoryActivity.class);
				category.putExtra("category", (Serializable) codes);
				category.putExtra("isDefense", getIntent().getBooleanExtra("isDefense", false));
				startActivityForResult(category, REQUEST_CATEGORY);
				break;
			case R.id.tv_location:
				Intent location = new Intent(this, SnapshotSelectLocationActivity.class);
				// Passes the street of the previous choice back to the place screen.
				if (!TextUtils.isEmpty(streetCode))
					location.putExtra("streetCode", streetCode);
				startActivityForResult(location, REQUEST_LOCATION);
				break;
			case R.id.right_txt:
				submit();
				break;
			default:
				break;
		}
	}

	/** Checks category, place and description in that order and uploads the report. */
	private void submit() {
		if (TextUtils.isEmpty(categoryCode)) {
			showToast("请选择事件类别");
			return;
		}
		if (TextUtils.isEmpty(address)) {
			showToast("请选择事件发生位置");
			return;
		}
		String description = descriptionInput.getText().toString().trim();
		if (TextUtils.isEmpty(description)) {
			showToast("请输入事件描述");
			return;
		}
		// The user's real name and phone go into the report, so a login is required.
		RstMstUserInfo user = MyApplication.getUserInfo();
		if (user == null) {
			showToast("对不起，请登录后使用！");
			return;
		}
		// The report is sent with type "2". Longitude comes before latitude in this call.
		CasualPatApi.getInstance().saveCasualPat(this, "2", categoryCode, subCategoryCode, description, address, null,
				photos, streetCode, communityCode, user.getRealName(), user.getLoginPhone(), lng, lat, houseCode,
				new HttpCallback<MstJsonResp<String>>() {
					@Override
					public void onStart() {
						loadingDialog.show();
					}

					@Override
					public void onSuccess(MstJsonResp<String> resp) {
						// Even when the call succeeds, an empty data value counts as a failed
						// report.
						boolean saved = !TextUtils.isEmpty(resp.getData());
						showMessage(saved ? "恭喜您，报料成功！" : "报料失败，请重试！", saved);
					}

					@Override
					public void onFailure(int code, String msg, Throwable throwable) {
						showMessage(TextUtils.isEmpty(msg) ? "报料失败，请重试！" : msg, false);
					}

					@Override
					public void onFinish() {
						loadingDialog.dismiss();
					}
				});
	}

	/**
	 * close is true only after a saved report. A failure keeps the form as it is so the user can
	 * retry.
	 */
	private void showMessage(String message, final boolean close) {
		final MessageDialog dialog = new MessageDialog(this);
		dialog.show();
		dialog.setTitle("提示");
		dialog.setMessage(message);
		dialog.setButtonText("确定");
		dialog.confirmListener = new MessageDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
				if (close) {
					// Deletes every file in the photo store, including the copies listed in
					// photos, before the screen closes.
					PhotoFileStore.clearCache();
					finish();
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CATEGORY:
				// 类别页以结果码 1 返回所选类别
				if (resultCode == 1 && data != null) {
					categoryCode = data.getStringExtra("category_code");
					subCategoryCode = data.getStringExtra("name");
					String sub = data.getStringExtra("getCategory2");
					// For example, "A" with a second level "B" shows "A - B", and with no second
					// level it shows just "A".
					categoryText.setText(data.getStringExtra("getCategory1") + (TextUtils.isEmpty(sub) ? "" : " - " + sub));
				}
				break;
			case REQUEST_LOCATION:
				// The place screens answer with several result codes; the data tells.
				if (data != null && !TextUtils.isEmpty(data.getStringExtra("address"))) {
					address = data.getStringExtra("address");
					// The place screen's "areaCode" is kept as streetCode and reused when that
					// screen is opened again.
					streetCode = data.getStringExtra("areaCode");
					communityCode = data.getStringExtra("communityCode");
					houseCode = data.getStringExtra("houseCode");
					locationText.setText(address);
				}
				break;
			case REQUEST_CAMERA:
				// Each capture is named by the current time, so its copy gets its own file even
				// though the camera file is reused.
				if (resultCode == Activity.RESULT_OK)
					addPhoto(PhotoFileStore.getCameraFilePath(), String.valueOf(System.currentTimeMillis()));
				break;
			case REQUEST_ALBUM:
				for (String path : PhotoSelection.selectedPaths)
					addPhoto(path, path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
				PhotoSelection.selectedPaths.clear();
				break;
			default:
				break;
		}
	}

	/** Keeps a scaled copy of the picture in the photo store for the upload. */
	private void addPhoto(String path, String name) {
		// The picture is scaled to fit 720 by 1280. A null result means it could not be decoded or
		// memory ran out.
		Bitmap bitmap = PhotoFileStore.loadBitmap(path, 720, 1280);
		if (bitmap == null) {
			showToast("对不起，图片过大！");
			return;
		}
		String saved = PhotoFileStore.saveBitmap(bitmap, name);
		// Only the saved file is used from here on, so the bitmap's memory is freed at once.
		bitmap.recycle();
		// An empty path means the write failed, and pictures past the cap are dropped; in both
		// cases nothing is shown to the user.
		if (!TextUtils.isEmpty(saved) && photos.size() < MAX_PHOTOS)
			photos.add(saved);
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates in case no fix had arrived to stop them.
		locationClient.stop();
		super.onDestroy();
	}

	/** The chosen photos (tap removes one) and an add cell while fewer than 9. */
	private final class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Five photos give six cells, the last one being the add cell; nine photos give nine
			// cells and no add cell.
			return photos.size() < MAX_PHOTOS ? photos.size() + 1 : photos.size();
		}

		@Override
		public Object getItem(int position) {
			return position < photos.size() ? photos.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.snap_item_picshow_published_grida, parent, false);
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			if (position == photos.size())
				image.setImageResource(R.drawable.icon_addpic_unfocused);
			else
				image.setImageBitmap(PhotoFileStore.loadBitmap(photos.get(position), 200, 200));
			return convertView;
		}
	}
}
