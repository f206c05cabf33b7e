/*
 * Shows a volunteer activity's photos in a pager where server-side images (from the "rtImg" extra)
 * come first and locally selected bitmaps from PhotoSelection follow. Server pages start as a
 * placeholder drawable and are filled by ImageLoader when the adapter instantiates them. Deleting
 * a server page calls VolActivityService.deleteActivityImages and removes the page only after the
 * user confirms a success dialog. Local pages are deleted as in the plain viewer, with their index
 * offset by the number of server images. The `changed` flag records a confirmed server deletion
 * and is returned as "hasChanged" with RESULT_CANCELED.
 */
package com.lanlelio.activity.snapshot.photoshow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.vol.RstVolActImage;
import com.lanlelio.imp.model.vol.RtsVolActImages;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivityForVol extends BaseActivity {

	ViewPager pager;

	private ImageButton deleteButton;

	TextView titleText;

	VolPhotoPageAdapter pageAdapter;

	private ImageView backButton;

	ArrayList<View> pageViews = null;

	int position;

	public int selectedCount;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> paths = new ArrayList<String>();
	public List<String> deletedNames = new ArrayList<String>();
	/**
	 * Serialized reply handed in by the caller; its getData list supplies the server pages.
	 */
	RtsVolActImages response;
	/**
	 * Server image entries; page indices below images.size() are server pages, everything after is
	 * a local bitmap.
	 */
	List<RstVolActImage> images;
	/**
	 * Set only after a confirmed server deletion, so the caller can tell whether to refresh.
	 */
	boolean changed=false;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snap_activity_photo);
		titleText = (TextView) findViewById(R.id.title_txt);
		deleteButton = (ImageButton) findViewById(R.id.delete);
		backButton = (ImageView) findViewById(R.id.back_image);
		pager = (ViewPager) findViewById(R.id.viewpager);
		for (int i = 0; i < PhotoSelection.bitmaps.size(); i++) {
			bitmaps.add(PhotoSelection.bitmaps.get(i));
		}
		for (int i = 0; i < PhotoSelection.selectedPaths.size(); i++) {
			paths.add(PhotoSelection.selectedPaths.get(i));
		}
		selectedCount = PhotoSelection.count;

		Intent intent = getIntent();
		// Starting page from the "ID" extra, defaulting to 0; it is also the initial delete
		// target.
		position = intent.getIntExtra("ID", 0);
		// Dereferenced at once, so this activity must be started with the "rtImg" extra.
		response = (RtsVolActImages) intent.getSerializableExtra("rtImg");
		images = response.getData();
		if (pageViews == null) {
			pageViews = new ArrayList<View>();
		}
		// Server pages get only the placeholder here; instantiateItem loads the real picture.
		if (images != null && images.size() > 0) {
			for (int i = 0; i < images.size(); i++) {
				ImageView iv = new ImageView(this);
				iv.setBackgroundColor(0xFF000000); // 黑色背景
				iv.setImageDrawable(context.getResources().getDrawable(R.drawable.default_snap_big));
				pageViews.add(iv);
			}
		}
		// Local bitmaps are appended after the server pages, e.g. with 3 server images page 4 maps
		// to local index 1.
		if (bitmaps != null && bitmaps.size() > 0) {
			for (int i = 0; i < bitmaps.size(); i++) {
				ImageView iv = new ImageView(this);
				iv.setBackgroundColor(0xFF000000); // 黑色背景
				iv.setImageBitmap(bitmaps.get(i));
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				pageViews.add(iv);
			}
		}
		pageAdapter = new VolPhotoPageAdapter(pageViews);
		pager.setAdapter(pageAdapter);
		titleText.setText((position + 1) + "/" + pageViews.size());
		// The delete button is hidden on a server image whose getImgStatus is non-zero and shown
		// for status 0 and for every local page.
		if (images != null && images.size() > 0 && position < images.size()) {
			if (images.get(position).getImgStatus() != 0) {
				deleteButton.setVisibility(View.GONE);
			} else {
				deleteButton.setVisibility(View.VISIBLE);
			}
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
		// The listener is attached only after this jump, so the button visibility for the starting
		// page is set by hand above.
		pager.setCurrentItem(position);
		pager.setOnPageChangeListener(pageListener);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Server page: the deletion goes through the network call and the page is removed
				// in the dialog callback.
				if (images != null && position < images.size()) {
					String imgId = response.getData().get(position).getImageId();
					String actId = response.getData().get(position).getActid();
					deleteImage(actId, imgId, position);
				} else {
					// pageViews also counts server pages, so this branch is reached only when the
					// sole remaining page is local and no server images are left.
					if (pageViews.size() == 1) {
						PhotoSelection.bitmaps.clear();
						PhotoSelection.selectedPaths.clear();
						PhotoSelection.count = 0;
						// Deleting the last local page sets the hasChanged result and calls
						// finish() directly.
						PhotoFileStore.clearAll();
						setResult(RESULT_CANCELED, new Intent().putExtra("hasChanged", changed));
						finish();
					} else {
						// 本地图片排在服务器图片之后
						int oriCount = 0;
						if (images != null && images.size() > 0) {
							oriCount = images.size();
						}
						// Base name of the local file, e.g. "/sdcard/DCIM/IMG_01.jpg" gives
						// "IMG_01".
						String str = paths.get(position - oriCount).substring(paths.get(position - oriCount).lastIndexOf("/") + 1,
								paths.get(position - oriCount).lastIndexOf("."));
						bitmaps.remove(position - oriCount);
						paths.remove(position - oriCount);
						deletedNames.add(str);
						selectedCount--;
						// Pages are detached and the list handed to setViews, so the cached count
						// drops before notifyDataSetChanged rebuilds every page.
						pager.removeAllViews();
						pageViews.remove(position);
						pageAdapter.setViews(pageViews);
						titleText.setText((position + 1 )+ "/" + pageViews.size());
						pageAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * 删除服务器上的活动图片
	 */
	private void deleteImage(String actId, String imgId, final int index) {
		// Shows loadingView from onStart until onFinish or onFailure dismisses it.
		VolActivityService.getInstance().deleteActivityImages(actId, imgId, new HttpCallback() {
			@Override
			public void onSuccess(Object obj) {
				// The reply data is read as text, and a value ending in "1" shows the success
				// message. Confirming updates the list only when the success message is shown.
				final String result = (String) ((MstJsonResp) obj).getData();
				// An empty reply shows no dialog and leaves the pages unchanged.
				if (!TextUtils.isEmpty(result)) {
					final MessageDialog dialog = new MessageDialog(PhotoActivityForVol.this);
					dialog.show();
					dialog.setTitle("提示");
					dialog.setMessage(result.endsWith("1") ? "删除图片成功!" : "删除图片失败，请重试！");
					dialog.setConfirmText("确定");
					dialog.confirmListener = new MessageDialog.ConfirmListener() {
						@Override
						public void onConfirm() {
							if (!result.endsWith("1")) {
								dialog.dismiss();
								return;
							}
							changed=true;
							// Drops the server entry at the index captured when delete was pressed
							// and the page at the current position.
							images.remove(index); 
							pageViews.remove(position);
							// With no pages left, onBackPressed sets the result and finishes; the
							// adapter update below still runs on the finishing activity.
							if (pageViews.size() == 0) {
								onBackPressed();
							}
							pageAdapter.setViews(pageViews);
							titleText.setText((position + 1)+ "/" + pageViews.size());
							pageAdapter.notifyDataSetChanged();
							dialog.dismiss();
						}
					};
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				loadingView.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.dismiss();
			}

			@Override
			public void onFailure(int t,String m, Throwable e) {
				loadingView.dismiss();
			}
		});
	}

	/**
	 * ViewPager的向导
	 */
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		// Applies the same delete-button rule as onCreate to the newly selected page, then records
		// it as the delete target.
		public void onPageSelected(int position) {
			if (images != null && images.size() > 0) {
				if (position < images.size()) {
					if (images.get(position).getImgStatus() != 0) {
						deleteButton.setVisibility(View.GONE);
					} else {
						deleteButton.setVisibility(View.VISIBLE);
					}
				} else {
					deleteButton.setVisibility(View.VISIBLE);
				}
			} else {
				deleteButton.setVisibility(View.VISIBLE);
			}
			PhotoActivityForVol.this.position = position;
			titleText.setText((position + 1)+ "/" + pageViews.size());

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	};

	/**
	 * Pager adapter over prebuilt views; setViews refreshes both the list and the cached count,
	 * and server pages are filled with their images on instantiation.
	 */
	final class VolPhotoPageAdapter extends PagerAdapter {

		private ArrayList<View> views;
		private int count;

		public VolPhotoPageAdapter(ArrayList<View> views) {
			this.views = views;
			this.count = views == null ? 0 : views.size();
		}
		
		public void setViews(ArrayList<View> views){
			this.views = views;
			this.count = views == null ? 0 : views.size();
		}

		public int getCount() {
			return count;
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		public void destroyItem(View arg0, int arg1, Object arg2) {
			// The count check prevents a modulo by zero, which would throw, once every view has
			// been removed.
			if (count != 0 && views.get(arg1 % count) != null) {
				((ViewPager) arg0).removeView(views.get(arg1 % count));
			}
		}

		public Object instantiateItem(View arg0, int arg1) {
			try {
				((ViewPager) arg0).addView(views.get(arg1 % count), 0);
			} catch (Exception e) {
			}
			// Indices below images.size() are server pages, so only those load from getImagepath,
			// keeping the placeholder until the load completes.
			if (images != null && arg1 % count < images.size()) {
				ImageLoader.loadImage(context, images.get(arg1 % count).getImagepath(), (ImageView) views.get(arg1 % count),R.drawable.default_snap_big);
			}
			return views.get(arg1 % count);
		}

		public void finishUpdate(View arg0) {
		}
	}

	/**
	 * The result carrying hasChanged is set before finish, and the local lists replace the shared
	 * PhotoSelection ones.
	 */
	@Override
	public void onBackPressed() {
		Intent data=new Intent();
		data.putExtra("hasChanged", changed);
		setResult(RESULT_CANCELED, data);
		PhotoSelection.bitmaps = bitmaps;
		PhotoSelection.selectedPaths = paths;
		PhotoSelection.count = selectedCount;
		// Files of removed local photos are deleted only here, on leaving the viewer.
		for (int i = 0; i < deletedNames.size(); i++) {
			PhotoFileStore.deleteFile(deletedNames.get(i) + ".JPEG");
		}
		finish();
	}

	/**
	 * Back key goes through onBackPressed so the result and write-back are always applied; the
	 * event is consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
