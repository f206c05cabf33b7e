/*
 * Shows a full-screen, swipeable gallery of one volunteer activity's images, passed in through the
 * launching Intent and opened at a given index. The user can delete the current image only when
 * its status is 0. The title counter and the delete button are refreshed whenever the gallery
 * reports a removed child view. A delete calls the remote service and shows the outcome in a
 * dialog. After a confirmed success, the image is dropped from the list and the adapter is
 * refreshed. Leaving returns a hasChanged flag to the caller.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.snapshot.galleryView.GalleryImageAdapter;
import com.lanlelio.activity.snapshot.galleryView.MyImageView;
import com.lanlelio.activity.snapshot.galleryView.PicGallery;
import com.lanlelio.imp.model.vol.RstVolActImage;
import com.lanlelio.imp.model.vol.RtsVolActImages;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.widget.MessageDialog;

import java.util.List;

/**
 * 志愿者活动图片显示
 */
public class VolActImgActivity extends BaseActivity implements View.OnClickListener,ViewGroup.OnHierarchyChangeListener{

	private PicGallery  gallery;
	private ImageView backImage;
	private ImageButton deleteButton;
	private TextView titleText;
	private RtsVolActImages volActImages;
	/**
	 * Index of the shown image. It is set from the "no" extra, re-read from the gallery selection,
	 * and used by the delete handler.
	 */
	int position;
	GalleryImageAdapter adapter;
	/**
	 * The list handed to the adapter; deletions remove from it and then pass it to the adapter
	 * again.
	 */
	List<RstVolActImage> imageList;
	/**
	 * Becomes true after a confirmed successful deletion and is returned to the caller.
	 */
	boolean hasChanged = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volact_images);
		backImage = (ImageView) findViewById(R.id.back_image);
		titleText = (TextView) findViewById(R.id.title_txt);
		deleteButton = (ImageButton) findViewById(R.id.delete);

		Point size = new Point();
		getWindow().getWindowManager().getDefaultDisplay().getSize(size);
		int width = size.x;
		int height = size.y;
		gallery = (PicGallery) findViewById(R.id.volstyle_gallery);
		gallery.setScreenSize(width, height);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		
		adapter = new GalleryImageAdapter(this);
		gallery.setAdapter(adapter);
		
		// Expects a non-null "rtImg" extra with non-empty data and an in-range "no" index;
		// otherwise the get(position) call below throws.
		volActImages = (RtsVolActImages) getIntent().getSerializableExtra("rtImg");
		imageList = volActImages.getData();
		adapter.setVolActImages(imageList);
		position = getIntent().getIntExtra("no", 0);

		// For example, index 0 of 5 images shows "1/5".
		titleText.setText((position+1)+"/"+volActImages.getData().size());

		// Only images with status 0 can be deleted.
		if(volActImages.getData().get(position).getImgStatus() != 0){
			deleteButton.setVisibility(View.GONE);
		}
		gallery.setSelection(position);
		gallery.setDetector(new GestureDetector(this, new DoubleTapZoomListener()));
		gallery.setOnHierarchyChangeListener(this);
		backImage.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onChildViewAdded(View parent, View child) {

	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		if(volActImages!=null){
			if(volActImages.getData()!=null&&volActImages.getData().size()!=0){
				// getSelectedItemPosition can return -1 when nothing is selected, which the range
				// check below skips.
				position=gallery.getSelectedItemPosition();
				if (position >=0 && position < volActImages.getData().size()) {
					titleText.setText((position+1)+"/"+volActImages.getData().size());
					if(volActImages.getData().get(position).getImgStatus() != 0){
						deleteButton.setVisibility(View.GONE);
					}else{
						deleteButton.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.delete:
			//删除图片
			String imageId = volActImages.getData().get(position).getImageId();
			String actid = volActImages.getData().get(position).getActid();
			// Keeps the index chosen at tap time, so the callback removes that image even if the
			// selection moves during the request.
			final int deletePosition = position;
			VolActivityService.getInstance().deleteActivityImages(actid, imageId, new HttpCallback() {
				
				@Override
				public void onSuccess(Object o) {
					MstJsonResp r = (MstJsonResp) o;
					final String status = (String) r.getData();
					// An empty status shows no dialog at all.
					if (!TextUtils.isEmpty(status)) {
						final MessageDialog dialog = new MessageDialog(VolActImgActivity.this);
						dialog.show();
						dialog.setTitleText("提示");
						// Success is judged only by the status string ending in "1".
						dialog.setMessage(status.endsWith("1")?"删除图片成功!":"删除图片失败，请重试！");
						dialog.setButtonText("确定");
						dialog.confirmListener = new MessageDialog.ConfirmListener() {

							@Override
							public final void onConfirm() {
								// On a failed delete, confirming just closes the dialog and leaves
								// the list unchanged.
								if (!status.endsWith("1")) {
									dialog.dismiss();
									return;
								}
								hasChanged = true;
								imageList.remove(deletePosition);
								// Clamps the index after removal. Deleting index 2 of 3 images
								// leaves size 2, so position becomes 1.
								if(position >= imageList.size()){
									position = imageList.size() - 1;
								}
								if(imageList ==null || imageList.size()==0){
									// Finishes with hasChanged already true, so the caller learns
									// the last image was deleted.
									onBackPressed();
								}
								adapter.setVolActImages(imageList);
								adapter.notifyDataSetChanged();
								dialog.dismiss();
							}
						};
					}
				}
				
				@Override
				public void onStart() {
					super.onStart();
					loadingView.startLoading();
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					loadingView.stopLoading();
				}
				
				@Override
				public void onFailure(int code, String errMsg, Throwable e) {
					// Only stops the loading indicator; no message is shown for a failed request.
					loadingView.stopLoading();
				}
			});
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("hasChanged", hasChanged);
		// The result code is always RESULT_CANCELED; the caller relies on the hasChanged extra
		// instead.
		setResult(RESULT_CANCELED, intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes the back key through onBackPressed so the result intent is always set before
		// finishing.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			onBackPressed();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	final class DoubleTapZoomListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public final boolean onDoubleTap(MotionEvent e) {
			View imageView = gallery.getSelectedView();
			
			if (imageView instanceof MyImageView) {
				MyImageView image = (MyImageView) imageView;
				// Toggles zoom. An image enlarged beyond its minimum resets to the minimum;
				// otherwise it zooms to the maximum.
				if (image.getScale() > image.getMiniZoom()) {
					image.zoomTo(image.getMiniZoom());
				} else {
					image.zoomTo(image.getMaxZoom());
				}
			}
			// Consumes the double tap even when the selected view is not a MyImageView.
			return true;
		}
	}
}
