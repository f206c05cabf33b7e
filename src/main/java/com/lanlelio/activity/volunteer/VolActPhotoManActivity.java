/*
 * Lets a volunteer view, add, delete and upload photos for one activity whose id arrives as the
 * "actId" intent extra. Server images come from loadImages into actImages and images. Photos
 * picked locally or taken with the camera live in the static PhotoSelection lists (selectedPaths,
 * bitmaps, count). A background thread in PhotoGridAdapter.loadBitmaps decodes those paths and
 * stores copies through PhotoFileStore. The grid shows server images first, then local bitmaps,
 * then an add tile, capped at three cells. Going back or confirming the upload dialog clears the
 * static selection and stored files, so the next visit starts empty.
 */
package com.lanlelio.activity.volunteer;

import com.lanlelio.callback.JsonCallback;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.snapshot.photoshow.PhotoActivityForVol;
import com.lanlelio.activity.snapshot.photoshow.PhotoFileStore;
import com.lanlelio.activity.snapshot.photoshow.PhotoSelectActivity;
import com.lanlelio.activity.snapshot.photoshow.PhotoSelection;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.RstVolActImage;
import com.lanlelio.imp.model.vol.RtsVolActImages;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.widget.MessageDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: VolActPhotoManActivity
 * @Description:志愿服务照片管理
 * 
 */
public class VolActPhotoManActivity extends BaseActivity implements OnClickListener {

	private ImageView backImage;
	private TextView rightText;
	private TextView titleText;
	GridView gridView;
	private String actId;
	private String pendingPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_photo_manager);

		backImage = (ImageView) findViewById(R.id.back_image);
		rightText = (TextView) findViewById(R.id.right_txt);
		titleText = (TextView) findViewById(R.id.title_txt);
		gridView = (GridView) findViewById(R.id.noScrollgridview);

		titleText.setText("照片管理");

		// Read before loadImages, because the request parameters and the later delete and upload
		// calls all use it.
		actId = getIntent().getStringExtra("actId");
		loadImages();

		// A transparent selector, so tapped cells show no highlight.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Server images whose status is not 0 (0 is the status drawn with the waiting
				// badge) may not be deleted. Returning true consumes the long press.
				if (images != null && position < images.size()
						&& images.get(position).getImgStatus() != 0) {
					showToast("对不起，已审核图片不能删除！");
					return true;
				}

				// The cell right after all server images and local bitmaps is the add tile, and it
				// has nothing to delete. For example, 1 server image plus 1 bitmap puts the add
				// tile at position 2.
				if (position == PhotoSelection.bitmaps.size() + images.size()) {
					return false;
				} else {
					new PhotoDeletePopup(VolActPhotoManActivity.this, gridView, position);
					return true;
				}
			}
		});

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The add tile opens the camera/gallery popup. Any other cell opens
				// PhotoActivityForVol with the cell position and the whole last server response.
				// Its result comes back as request 1.
				if (position == PhotoSelection.bitmaps.size() + images.size()) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// The grid's window token: nothing on this screen need hold focus.
					imm.hideSoftInputFromWindow(gridView.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					new PhotoSourcePopup(VolActPhotoManActivity.this, gridView);
				} else {
					Intent intent = new Intent(VolActPhotoManActivity.this,
							PhotoActivityForVol.class);
					intent.putExtra("ID", position);
					intent.putExtra("rtImg", actImages);
					startActivityForResult(intent, 1);
				}

			}
		});

		backImage.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	/**
	 * actImages is the last server response, passed on as "rtImg". images is its data list, which
	 * stays null until the first successful load.
	 */
	RtsVolActImages actImages;
	List<RstVolActImage> images;

	/**
	 * Posts actId and the volunteer access token to myActImage.do. On success it stores the
	 * response and creates the adapter only on the first success, so later reloads reuse it. Then
	 * it starts loadBitmaps, which decodes any pending local paths and refreshes the grid. A null
	 * result leaves the previous state in place. A failure only hides the loading view.
	 */
	void loadImages() {
		VolActivityService service = VolActivityService.getInstance();
		HttpCallback callback = new HttpCallback() {
			@Override
			public void onSuccess(Object result) {
				actImages = (RtsVolActImages) result;
				if (actImages != null) {
					images = actImages.getData();
					if (adapter == null) {
						adapter = new PhotoGridAdapter(getBaseContext());
						gridView.setAdapter(adapter);
					}

					adapter.loadBitmaps();
				}
			}

			@Override
			public void onStart() {
				loadingView.show();
			}

			@Override
			public void onFinish() {
				loadingView.hide();
			}

			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				onFinish();
			}
		};
		String url = ServerConfig.SERVER_URL + "myActImage.do";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("actId", actId);
		params.put("accessToken", UserManager.getInstance().getVolAccessToken());
		service.httpClient.post(url, params, new JsonCallback<RtsVolActImages>(callback) {});
	}

	/**
	 * A full-screen popup anchored at the bottom. The camera button starts ACTION_IMAGE_CAPTURE as
	 * request 0. The gallery button starts PhotoSelectActivity as request 12, with "count" set to
	 * the string of remaining slots, 3 minus the server image count. For example, 1 server image
	 * gives "2". Each button dismisses the popup after starting its activity.
	 */
	public final class PhotoSourcePopup extends PopupWindow {

		public PhotoSourcePopup(Context context, View parent) {

			this.setAnimationStyle(R.style.PopupAnimation);
			View view = View.inflate(context, R.layout.photo_item_popupwindows, null);
			view.findViewById(R.id.ll_popup);

			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);
			// A non-null background together with outside-touchable lets a touch outside the popup
			// dismiss it.
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			this.update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, 0);

					PhotoSourcePopup.this.dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(VolActPhotoManActivity.this,
							PhotoSelectActivity.class);
					intent.putExtra("count", "" + (3 - images.size()));
					startActivityForResult(intent, 12);

					PhotoSourcePopup.this.dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					PhotoSourcePopup.this.dismiss();
				}
			});
		}

	}

	/**
	 * Positions below images.size() are server images, deleted through the service and then
	 * reloaded. Higher positions are local bitmaps at index position - images.size(). For example,
	 * with 1 server image, position 2 removes bitmap 1.
	 */
	public final class PhotoDeletePopup extends PopupWindow {

		public PhotoDeletePopup(Context context, View parent, final int position) {
			this.setAnimationStyle(R.style.PopupAnimation);
			View view = View.inflate(context, R.layout.photo_item_popupwindows_del, null);
			view.findViewById(R.id.ll_popup);

			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			this.update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_delete);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

			// 删除
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					PhotoDeletePopup.this.dismiss();
					int bitmapPosition = 0;

					if (position < images.size()) {
						// 加载的网络图片
						String imageId = images.get(position).getImageId();

						VolActivityService.getInstance().deleteActivityImages(actId, imageId,
								new HttpCallback() {
									@Override
									public void onSuccess(Object t) {
										// The response data string counts as success when it ends
										// in "1". Empty data shows no dialog and triggers no
										// reload.
										String objStr = (String) ((MstJsonResp) t).getData();
										if (!TextUtils.isEmpty(objStr)) {
											final MessageDialog md = new MessageDialog(
													VolActPhotoManActivity.this);
											md.show();
											md.setTitleText("提示");
											if (objStr.endsWith("1")) {
												md.setMessage("删除图片成功!");
											} else {
												md.setMessage("删除图片失败，请重试！");
											}
											md.setConfirmText("确定");
											md.confirmListener = new MessageDialog.ConfirmListener() {
												@Override
												public void onConfirm() {
													md.dismiss();
													loadImages();
												}
											};
										}
									}

									@Override
									public void onStart() {
										loadingView.show();
									}

									@Override
									public void onFinish() {
										loadingView.hide();
									}

									@Override
									public void onFailure(int errorNo, String strMsg, Throwable t) {
										loadingView.hide();
									}
								});
					} else {

						// 加载的本地文件
						bitmapPosition = position - images.size();
						// Removing the same index from both lists and lowering count keeps count
						// equal to the number of decoded entries. This stops loadBitmaps from
						// decoding a path twice or skipping one.
						if (PhotoSelection.bitmaps.size() == 1) {
							PhotoSelection.bitmaps.clear();
							PhotoSelection.selectedPaths.clear();
							PhotoSelection.count = 0;
						} else {
							PhotoSelection.bitmaps.remove(bitmapPosition);
							PhotoSelection.selectedPaths.remove(bitmapPosition);
							PhotoSelection.count--;
						}
						adapter.notifyDataSetChanged();
					}

				}
			});

			// 取消
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					PhotoDeletePopup.this.dismiss();
				}
			});
		}
	}

	/**
	 * Supplies the grid cells from the server list and PhotoSelection. loadBitmaps fills bitmaps
	 * in the background and signals the handler to redraw.
	 */
	@SuppressLint("HandlerLeak")
	public final class PhotoGridAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public final class ViewHolder {
			public ImageView image;
			public ImageView state;
		}

		/**
		 * Runs on a new thread, locked on PhotoSelection.class so two runs never decode the same
		 * index. count is the index of the next undecoded path. The loop decodes the path at
		 * count, appends the bitmap and saves a copy under the file's base name. For example,
		 * ".../IMG_1.jpg" is saved as "IMG_1". It loops until count equals the number of paths,
		 * and posts message 1 after each photo and once at the end.
		 */
		public void loadBitmaps() {
			new Thread(new Runnable() {
				@Override
				public void run() {

					synchronized (PhotoSelection.class) {
					while (PhotoSelection.count != PhotoSelection.selectedPaths.size()) {
						try {
							// An empty path list returns at once, without the final refresh
							// message.
							if (PhotoSelection.selectedPaths != null
									&& PhotoSelection.selectedPaths.size() != 0) {
								String path = PhotoSelection.selectedPaths
										.get(PhotoSelection.count);
								Bitmap bitmap = PhotoSelection.decodeSampledBitmap(path);
								PhotoSelection.bitmaps.add(bitmap);
								PhotoFileStore
										.saveBitmap(
												bitmap,
												path.substring(path.lastIndexOf("/") + 1,
														path.lastIndexOf(".")));
								PhotoSelection.count++;

								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							} else {
								return;
							}

						} catch (IOException e) {
							e.printStackTrace();
							// A path that cannot be decoded or stored is dropped so both lists
							// stay index-aligned and the loop moves on.
							if (PhotoSelection.bitmaps.size() > PhotoSelection.count) {
								PhotoSelection.bitmaps.remove(PhotoSelection.count);
							}
							PhotoSelection.selectedPaths.remove(PhotoSelection.count);
						}
					}
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					}
				}
			}).start();
		}

		/**
		 * Counts server images, local bitmaps and the add tile, capped at 3. For example, 1 + 1 +
		 * 1 gives 3, while 2 + 1 + 1 gives 4, capped to 3, which leaves out the add tile.
		 */
		public int getCount() {
			return (images.size() + PhotoSelection.bitmaps.size() + 1 <= 3 ? images.size()
					+ PhotoSelection.bitmaps.size() + 1 : 3);
		}

		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		private int selectedIndex = -1;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.vol_item_picshow_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.state = (ImageView) convertView.findViewById(R.id.item_grida_state);
				holder.image.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (images != null && images.size() > 0) {
				if (position < images.size()) {
					holder.image.setVisibility(View.VISIBLE);
					holder.state.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(context, images.get(position).getThumbnail(),
							holder.image);

					switch (images.get(position).getImgStatus()) {
					case 0:
						holder.state.setBackgroundResource(R.drawable.vol_actimg_wait);
						break;
					case 1:
						holder.state.setBackgroundResource(R.drawable.vol_actimg_pass);
						break;
					default:
						holder.state.setBackgroundResource(R.drawable.vol_actimg_wait);
						break;
					}
				} else if (position < 3) {
					// The add tile sits right after the last local bitmap. Cells before it index
					// into bitmaps by subtracting the server image count.
					if (position == images.size() + PhotoSelection.bitmaps.size()) {
						holder.state.setVisibility(View.INVISIBLE);
						holder.image.setVisibility(View.VISIBLE);
						holder.image.setImageDrawable(getResources().getDrawable(
								R.drawable.add_pic_selector));
					} else {
						if (PhotoSelection.bitmaps.size() > 0) {
							holder.image.setVisibility(View.VISIBLE);

							holder.image.setImageBitmap(PhotoSelection.bitmaps.get(position
									- images.size()));

							holder.state.setVisibility(View.VISIBLE);
							holder.state.setBackgroundResource(R.drawable.vol_actimg_new);
						}
					}
				} else {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// Without server images, the add tile is at bitmaps.size(), and it is hidden once
				// three local photos fill the grid.
				if (position == PhotoSelection.bitmaps.size()) {
					holder.image.setVisibility(View.VISIBLE);
					holder.state.setVisibility(View.INVISIBLE);
					holder.image.setImageDrawable(getResources().getDrawable(
							R.drawable.add_pic_selector));
					if (position == 3) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					if (PhotoSelection.bitmaps.size() > 0) {
						holder.image.setVisibility(View.VISIBLE);
						holder.image.setImageBitmap(PhotoSelection.bitmaps.get(position));
						holder.state.setVisibility(View.VISIBLE);
						holder.state.setBackgroundResource(R.drawable.vol_actimg_new);
					}
				}

			}

			return convertView;
		}

		/**
		 * loadBitmaps's thread posts what=1 here to refresh the grid. Built without a Looper
		 * argument, it handles messages on the thread that created the adapter.
		 */
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	private PhotoGridAdapter adapter;

	@Override
	protected void onRestart() {
		if (adapter != null) {
			// Returning from the camera or the picker restarts the activity, so paths the picker
			// added are decoded here; camera shots are also decoded from onActivityResult. Picker
			// results (request 12) are not handled in onActivityResult
			// and are only loaded here or on the next server reload.
			adapter.loadBitmaps();
		}
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the camera, request 1 the image viewer. Gallery results arrive through
		// onRestart.
		switch (requestCode) {
		case 0:
			// 相机拍照，返回的缩略图保存为文件
			if (data != null && data.getExtras() != null) {
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				String path = PhotoFileStore.saveBitmap(bitmap, fileName);
				if (!TextUtils.isEmpty(path)) {
					// The path is kept only if saving produced one, fewer than 9 paths are
					// selected and the capture succeeded. The new path is then decoded by
					// loadBitmaps.
					if (PhotoSelection.selectedPaths.size() < 9) {
						if (resultCode == RESULT_OK) {
							PhotoSelection.selectedPaths.add(path);
							if (adapter != null) {
								adapter.loadBitmaps();
							}
						}
					}
				}
			}
			break;
		// The viewer reports "hasChanged" when the server set changed, and only then is the list
		// reloaded.
		case 1:
			if (data != null) {
				boolean hasChanged = data.getBooleanExtra("hasChanged", false);
				if (hasChanged) {
					loadImages();
				}
			}
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.right_txt:
			// Each selected path is turned into the stored copy's path, PhotoFileStore.directory
			// plus the base name plus ".JPEG". For example, ".../IMG_1.jpg" becomes directory +
			// "IMG_1.JPEG".
			List<String> paths = new ArrayList<String>();
			for (int i = 0; i < PhotoSelection.selectedPaths.size(); i++) {
				String fileName = PhotoSelection.selectedPaths.get(i).substring(
						PhotoSelection.selectedPaths.get(i).lastIndexOf("/") + 1,
						PhotoSelection.selectedPaths.get(i).lastIndexOf("."));

				paths.add(PhotoFileStore.directory + fileName + ".JPEG");

			}
			if (paths.size() == 0) {
				showToast("请选择图片");
			} else {
				String actId = getIntent().getStringExtra("actId");
				VolActivityService.getInstance().uploadActivityImages(actId, paths,
						new HttpCallback() {
							@Override
							public void onStart() {
								super.onStart();
								loadingView.show();
							}

							@Override
							public void onFinish() {
								super.onFinish();
								loadingView.hide();
							}

							@Override
							public void onSuccess(Object t) {
								// Success means response code "200". Either way, confirming the
								// dialog clears the local selection and stored files, then reloads
								// from the server.
								boolean res = "200".equals(((MstJsonResp) t).getCode());
								final MessageDialog md = new MessageDialog(VolActPhotoManActivity.this);
								md.show();
								md.setTitleText("提示");
								md.setMessage((res ? "上传成功，请耐心等待审核!审核通过后将会给您通知!" : "上传图片失败，请重试！"));
								md.setConfirmText("确定");
								md.confirmListener = new MessageDialog.ConfirmListener() {
									@Override
									public void onConfirm() {
										md.dismiss();
										PhotoSelection.bitmaps.clear();
										PhotoSelection.selectedPaths.clear();
										PhotoSelection.count = 0;
										PhotoFileStore.clearFiles();
										loadImages();
									}
								};
							}
						});
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		PhotoSelection.bitmaps.clear();
		PhotoSelection.selectedPaths.clear();
		PhotoSelection.count = 0;
		PhotoFileStore.clearFiles();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through onBackPressed so the same cleanup runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
