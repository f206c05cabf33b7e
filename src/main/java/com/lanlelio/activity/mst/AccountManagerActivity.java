/*
 * Account management screen for the signed-in user, built with data binding around the user info
 * object held by MyApplication. onCreate reads that object, loads the head image and prepares two
 * file URIs under external storage for the photo flow. Taps on the account items go through
 * onClickHandler, which opens sub-screens, starts real-name authentication or logs out, while taps
 * in the photo popup go through onClick. A camera shot or album pick leads to a crop step, and
 * onActivityResult uploads the cropped file and stores the returned head image URL.
 */
package com.lanlelio.activity.mst;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.setting.SettingActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.account.UserApi;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.util.ImageCropUtil;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.util.JsonUtils;
import com.lanlelio.util.qiqu.CustomerServiceHelper;
import com.lanlelio.widget.PhotoPopupWindow;

import java.io.File;
import java.util.HashMap;

public class AccountManagerActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Captured once in onCreate from MyApplication; onResume and the auth check read this
	 * reference, while the upload callback fetches the user from MyApplication again.
	 */
	RstMstUserInfo userInfo;
	/**
	 * Camera output and crop source; set in onCreate and replaced by the picked file's path when
	 * an album image is chosen.
	 */
	Uri tempPhotoUri;
	/**
	 * Crop destination and the file uploaded once cropping returns; it stays null when the
	 * directory can neither be found nor created, which the request-code-3 branch checks.
	 */
	Uri headPhotoUri;
	/**
	 * Created anew on each head-image tap in showPhotoWindow and dismissed by every popup button
	 * in onClick.
	 */
	private PhotoPopupWindow photoPopup;
	AccountManagerBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this,
				R.layout.home_account_manager);
		binding.backView.setAddActivty(this);
		binding.backView.setTitleText("账号管理");
		userInfo = MyApplication.getUserInfo();
		ImageLoader.loadImage(this, userInfo.getHeadImg(), binding.headImage, R.drawable.defalt_comm);
		String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		File destDir = new File(sdcardPath + "/mst/formats");
		// Both URIs are set only when the directory exists or was just created; otherwise they
		// stay null.
		if (destDir.exists() || destDir.mkdirs()) {
			tempPhotoUri = Uri.fromFile(new File(destDir.getAbsolutePath()
					+ "/temp_head_photo.jpg"));
			headPhotoUri = Uri.fromFile(new File(destDir.getAbsolutePath()
					+ "/head_photo.jpg"));
		}
		binding.setUserInfo(userInfo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A null real name falls back to the login phone, but an empty real name is still shown.
		// Because this runs in onResume, the label is set again each time the screen returns to
		// the front.
		binding.loginPhoneText.setText(userInfo.getRealName() == null ? userInfo
				.getLoginPhone() : userInfo.getRealName());
	}

	/**
	 * Click handler for the account items, separate from onClick, which serves only the photo
	 * popup buttons.
	 */
	public void onClickHandler(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.head_image:
			showPhotoWindow(v);
			break;
		case R.id.user_info:// 个人信息
			openActivity(UserInfoHomeDetailActivity.class);
			break;
		case R.id.enterprise_info:// 企业信息
			openActivity(EnterpriseInfoActivity.class);
			break;
		case R.id.user_auth:// 实名认证
			// Users who are already authenticated get the item disabled, so later taps do nothing;
			// otherwise the server is asked for an authentication URL.
			if (userInfo.isRealUserAuth()) {
				findViewById(R.id.user_auth).setEnabled(false);
			} else {
				UserApi.getInstance().authRealInfo(new HttpCallback() {
					@Override
					public void onRequestStart() {
						loadingView.showLoading();
					}

					@Override
					public void onRequestFinish() {
						loadingView.hideLoading();
					}

					@Override
					public void onFailure(int code, String errMsg, Throwable e) {
						// Hides the loading view directly before showing the server's error
						// message.
						onRequestFinish();
						showToast(errMsg);
					}

					@Override
					public void onSuccess(Object obj) {
						MstStringJsonResp resp = (MstStringJsonResp) obj;
						if (resp == null) {
							Toast.makeText(getApplicationContext(), "数据异常",
									Toast.LENGTH_LONG).show();
						} else {
							try {
								Intent intent = new Intent(
										AccountManagerActivity.this,
										RealPersonalActivity.class);
								// The response data is passed as a string extra to
								// RealPersonalActivity. A null data field throws here and lands in
								// the catch, which gives the same 数据异常 toast as a null response.
								intent.putExtra("strUrl", resp.getData()
										.toString());
								AccountManagerActivity.this
										.startActivity(intent);
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										"数据异常", Toast.LENGTH_LONG).show();

							}

						}
					}

				});
			}
			break;
		case R.id.account_binding:// 账号绑定
			Intent intent = new Intent(this, SettingActivity.class);
			// Opens SettingActivity with a title extra and a from value of 1, both under fully
			// qualified key names.
			intent.putExtra("com.lanlelio.activity.setting.TITLE_KEY", "账号绑定");
			intent.putExtra("com.lanlelio.activity.setting.FROM_KEY", 1);
			startActivity(intent);
			break;
		case R.id.account_safe:// 账号安全
			openActivity(AccountSafeActivity.class);
			break;
		case R.id.account_manager_exit:// 退出登录
		{
			// The token is read at tap time. The server logout must succeed before any local state
			// is cleared.
			String token = MyApplication.getUserInfo().getToken();
			UserApi.getInstance().logout(this, token, new HttpCallback() {
				@Override
				public void onSuccess(Object object) {
					// Clears the cached account, token and profile fields in MyApplication and
					// UserManager and sets the start-login flag to "0" before moving to
					// LoginActivity. On failure none of this runs and the user stays signed in.
					MyApplication.setPersonal(null);
					UserManager.getInstance().clearAccounts();
					UserManager.getInstance().saveVolAccessToken("");
					MyApplication.saveLastUserName("");
					MyApplication.setUserInfo(null);
					UserManager.getInstance().saveStartLogin("0");
					UserManager.getInstance().saveMstAccountSummary();
					MyApplication.setLoginInfo(null);
					MyApplication.setUserProfile(null);
					MyApplication.setUserName(null);
					loadingView.hideLoading();
					// 成功，跳转到登陆界面
					openActivity(LoginActivity.class);
					// Finishing removes this screen from the back stack after the login screen
					// opens.
					finish();
					// 退出了，清空会话信息
					CustomerServiceHelper.logoutAndReset();
				}

				@Override
				public void onRequestStart() {
					loadingView.showLoading();
				}

				@Override
				public void onFailure(int code, String errMsg, Throwable e) {
					loadingView.hideLoading();
					showToast("退出失败:" + errMsg);
				}
			});
			break;
		}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_popupwindows_camera:
			// 拍照
			Intent openCameraIntent = new Intent();
			openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoUri);
			openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			if (this != null) {
				startActivityForResult(openCameraIntent, 1);
			}
			photoPopup.dismiss();
			break;
		case R.id.item_popupwindows_photo:
			// 从相册中选取
			Intent openAlbumIntent = new Intent();
			// Album picks use request code 2, and the chosen image's content URI arrives in
			// data.getData().
			openAlbumIntent.setAction(Intent.ACTION_PICK);
			openAlbumIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			if (this != null) {
				startActivityForResult(openAlbumIntent, 2);
			}
			photoPopup.dismiss();
			break;
		case R.id.item_popupwindows_cancel:
			photoPopup.dismiss();
			break;
		default:
			break;
		}
	}

	public void showPhotoWindow(View p) {
		// Sets this activity's onClick as the listener for all three popup buttons, then shows the
		// popup anchored at the tapped view.
		photoPopup = new PhotoPopupWindow(this);
		View view = photoPopup.contentView;
		view.findViewById(R.id.item_popupwindows_photo).setOnClickListener(this);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(this);
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(this);
		photoPopup.show(p);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 (camera) and 2 (album) both lead to a crop into headPhotoUri; code 3 is
		// handled as the finished crop to upload. A result other than RESULT_OK is ignored in
		// every case.
		switch (requestCode) {
		case 1:// 拍照
			if (resultCode == RESULT_OK) {
				ImageCropUtil.cropImage(this, tempPhotoUri, headPhotoUri);
			}
			break;
		case 2:// 相册
			if (resultCode == RESULT_OK && null != data) {
				Uri imageUri = data.getData();
				// Resolves the content URI to a file path through the media DATA column so it can
				// be wrapped as a file URI for cropping. If no row comes back, the cursor is
				// closed and nothing is cropped.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
				if (null != cursor && cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String picturePath = cursor.getString(columnIndex);
					cursor.close();
					tempPhotoUri = Uri.fromFile(new File(picturePath));
					ImageCropUtil.cropImage(this, tempPhotoUri, headPhotoUri);
				} else if (null != cursor) {
					cursor.close();
				}
			}
			break;
		case 3:// 拿到截的图片
			if (resultCode == RESULT_OK && headPhotoUri != null) {
				// The cropped file is sent as the multipart field userHeadImg, with the current
				// token as a parameter; when no user is stored, the token is left out.
				File file = new File(headPhotoUri.getPath());
				com.lanlelio.imp.model.mst.UserApi userApi = com.lanlelio.imp.model.mst.UserApi.getInstance();
				HttpCallback uploadCallback = new HttpCallback() {
					@Override
					public void onRequestStart() {
						loadingView.showLoading();
					}

					@Override
					public void onRequestFinish() {
						loadingView.hideLoading();
					}

					@Override
					public void onFailure(int code, String errMsg, Throwable e) {
						showToast("头像上传失败:" + errMsg);
						onRequestFinish();
					}

					@Override
					public void onSuccess(Object object) {
						MstStringJsonResp resp = (MstStringJsonResp) object;
						try {
							// The server code is compared as the string "200", and any other code
							// shows the server message. A returned headImgUrl is stored on the
							// user object only when it is non-empty, while the on-screen image is
							// set from the local cropped file.
							if ("200".equals(resp.getCode())) {
								String headImageUrl = JsonUtils.getJsonString("headImgUrl", resp.getData());
								RstMstUserInfo userInfo = MyApplication.getUserInfo();
								if (!TextUtils.isEmpty(headImageUrl))
									userInfo.setHeadImg(headImageUrl);
								binding.headImage.setImageURI(headPhotoUri);
							} else {
								showToast(resp.getMessage());
							}
						} catch (Exception e) {
							// Any exception while reading the response, including a null response,
							// shows the generic failure toast.
							showToast("头像上传失败");
						}
					}

				};
				// The URL ends in "?" and the parameters are passed separately to uploadFiles on
				// the mst UserApi's httpClient, with the HttpCallback wrapped in a
				// ResponseCallback.
				String url = ServerConfig.MST_SERVER_URL + "user/updateUserProfile.do?";
				HashMap<String, Object> params = new HashMap<>();
				RstMstUserInfo currentUser = MyApplication.getUserInfo();
				if (currentUser != null) {
					params.put("token", currentUser.getToken());
				}
				userApi.httpClient.uploadFiles(url, params,
						new ResponseCallback(uploadCallback), "userHeadImg", file);
			}
			break;
		}
	}

}
