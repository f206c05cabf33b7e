/*
 * Lets the user add a baby profile, or edit or delete an existing one, depending on the
 * "canbedelete" intent extra. In edit mode onCreate reads a BabyMsgBean from the "bbmsgbundle"
 * bundle and fills the form from it, and its id is later sent with the update and delete requests.
 * onClick serves every view registered to it, including the photo popup items. onActivityResult
 * passes camera or album pictures to setSelectedImage, which shows a shrunk preview and records
 * imagePath. Saving validates the fields and posts them, adding the picture as a "file" part when
 * imagePath names an existing file, and on success finishes with result code 100, 200 or 300.
 */
package com.lanlelio.activity.medicine.community.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.bean.BabyMsgBean;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.snapshot.photoshow.PhotoFileStore;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.util.BitmapCompressor;
import com.lanlelio.util.CameraUtil;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.DatePickerDialog;
import com.lanlelio.util.ImageItem;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.util.ResourceUtils;
import com.lanlelio.view.UICircleImageView;
import com.lanlelio.widget.MessageDialog3;
import com.lanlelio.widget.PhotoPopupWindow;
import com.lanlelio.widget.WheelDateDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

public class MedicineCommunityMyServiceBBxx extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private UICircleImageView headImageView;
	/**
	 * Path of the last picked picture, null until one is picked; it is read only when saving, to
	 * choose between a file upload and a plain post.
	 */
	private String imagePath;

	private PhotoPopupWindow photoPopupWindow;
	private RadioGroup sexRadioGroup;
	private TextView birthdayTextView;
	private EditText nameEditText;
	/**
	 * 1 for boy and 0 for any other checked id; onCheckedChanged keeps it in step with
	 * sexRadioGroup, and it is sent as the "sex" parameter.
	 */
	private int sex = 1;
	private Button deleteButton;
	private TextView saveTextView;
	/**
	 * True in edit mode: the delete button is shown, and save sends an update of babyMsg instead
	 * of creating a new record.
	 */
	private boolean canDelete;
	private EditText nicknameEditText;
	/**
	 * Set only in edit mode, so code that reads its id must run only when canDelete is true.
	 */
	BabyMsgBean babyMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_bbxx);
		ResourceUtils.init(this);
		canDelete = getIntent().getBooleanExtra("canbedelete",false);
		if(canDelete){
			// In edit mode the caller must supply this bundle, because getSerializable is called
			// on it directly.
			Bundle bundle = getIntent().getBundleExtra("bbmsgbundle");
			babyMsg = (BabyMsgBean) bundle.getSerializable("bbmsg");
		}



		sexRadioGroup = (RadioGroup) this.findViewById(R.id.sexRadio);
		sexRadioGroup.setOnCheckedChangeListener(this);
		// Checking boy here fires onCheckedChanged, so sex starts at 1 before any user choice; in
		// edit mode the prefill below overrides it.
		sexRadioGroup.check( R.id.bb_boy);

		this.findViewById(R.id.back_image).setOnClickListener(this);

		deleteButton = (Button) this.findViewById(R.id.bbmsg_btn_del_ll);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(canDelete? View.VISIBLE:View.GONE);

		headImageView = (UICircleImageView) this.findViewById(R.id.babymsg_head_image);

		nicknameEditText = (EditText) findViewById(R.id.bbmsg_detail_nickname_tv);

		birthdayTextView = (TextView) findViewById(R.id.bbmsg_detail_birthday_tv);

		nameEditText = (EditText)findViewById(R.id.bbmsg_detail_name_tv);

		findViewById(R.id.bbmsg_detail_birthday_ll).setOnClickListener(this);
		findViewById(R.id.user_change_img).setOnClickListener(this);
		deleteButton.setVisibility(canDelete?View.VISIBLE:View.GONE);
		saveTextView = (TextView)this.findViewById(R.id.head_tv_save);
		saveTextView.setVisibility(View.VISIBLE);
		saveTextView.setOnClickListener(this);

		findViewById(R.id.rl_userbg).setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bbxx_banner));

		// Prefill runs only in edit mode; ImageLoader shows userimg_default as the placeholder for
		// the head image.
		if(babyMsg != null){
			birthdayTextView.setText(babyMsg.getBirthDay());
			nicknameEditText.setText(babyMsg.getNickName());
			nameEditText.setText(babyMsg.getName());
			ImageLoader.loadImage(context,babyMsg.getImage(),headImageView,R.drawable.userimg_default);
			sexRadioGroup.check(babyMsg.getSex()==1?R.id.bb_boy:R.id.bb_girl);
		}

	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_image:
				finish();
				break;
			case R.id.user_change_img:
				// The popup is anchored at the birthday view, and its three items call back into
				// this same onClick.
				showPhotoWindow(birthdayTextView);
				break;
			case R.id.bbmsg_detail_birthday_ll:
				// The picked date goes straight into birthdayTextView, which save later validates
				// and sends as "birthDay".
				DatePickerDialog dialog = new DatePickerDialog(this);
				dialog.dateWheelDialog.dateListener = new WheelDateDialog.OnDateSelectedListener() {
					@Override
					public void onDateSelected(String date) {
						birthdayTextView.setText(date);
					}
				};
				break;
			// 头像上传
			case R.id.item_popupwindows_camera:
				CameraUtil.takePhoto(this);
				photoPopupWindow.dismiss();
				break;

			// 相册
			case R.id.item_popupwindows_photo:
				CameraUtil.openAlbum(this);
				photoPopupWindow.dismiss();
				break;
			case R.id.item_popupwindows_cancel:
				photoPopupWindow.dismiss();
				break;
			case R.id.bbmsg_btn_del_ll:
				final MessageDialog3 bbxxDialog = new MessageDialog3(this);
				bbxxDialog.show();
				bbxxDialog.setTitleText("提示");
				bbxxDialog.titleView.setGravity(Gravity.CENTER);
				bbxxDialog.setMessageText(getResources().getString(R.string.delete_bbxx));
				bbxxDialog.setButtonText("确定");
				bbxxDialog.clickListener = new MessageDialog3.DialogClickListener() {

					@Override
					public void onConfirm() {
						bbxxDialog.dismiss();

						CommunityRepository repository = CommunityRepository.getInstance();
						// babyMsg is set here because the delete button is GONE outside edit mode.
						int id = babyMsg.getId();
						// onStart shows the loading view and onFinish hides it; onFailure also
						// hides it and toasts the server's content.
						HttpCallback callback =  new HttpCallback(){
							@Override
							public void onFailure(int statusCode, String content, Throwable error) {
								loadingView.hideLoading();
								showToast(content);
							}

							@Override
							public void onStart() {
								super.onStart();
								loadingView.showLoading();
							}

							@Override
							public void onFinish() {
								super.onFinish();
								loadingView.hideLoading();
							}

							@Override
							public void onSuccess(Object o) {
								showToast("删除成功");
								// Result code 100 tells the caller the record was deleted; add
								// uses 200 and update uses 300.
								setResult(100);
								finish();
							}
						};

						String url = ServerConfig.healthcareClientUrl + "health/doDeleteChild.do?";
						HashMap<String, Object> params = new HashMap<String, Object>();
						if (MyApplication.getUserInfo() != null) {
							params.put("token", MyApplication.getUserInfo().getToken());
						}
						params.put("id", id);
						repository.httpClient.post(url,
								params, new ResponseCallback(MedicineCommunityMyServiceBBxx.this, callback));
					}
				};

				break;
			case R.id.head_tv_save:
				// Edit mode runs the same checks as add, then sends an update that carries
				// babyMsg's id.
				if(canDelete){
					String name = nameEditText.getText().toString().trim();
					String nickName = nicknameEditText.getText().toString().trim();
					String birthString = birthdayTextView.getText().toString().trim();
					// Checks run in the order nickname, name, birthday; the first failure shows a
					// toast and stops the save.
					if ("".equals(nickName)) {
						showToast("请输入昵称");
						return;
					}
					if ("".equals(name)) {
						showToast("请输入姓名");
						return;
					}
					if ("".equals(birthString)) {
						showToast("请选择出生日期");
						return;
					}
					// A negative day count is treated as a birthday after today and rejected.
					if (DateHelper.daysFromToday(birthString)<0) {
						showToast("出生日期不能在当前时间之后！");
						return;
					}
					// 未选择图片时不上传文件
					File file = new File(imagePath == null ? "" : imagePath);

					CommunityRepository repository = CommunityRepository.getInstance();

					int id = babyMsg.getId();
					HttpCallback callback =  new HttpCallback(){
						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
							loadingView.hideLoading();
							showToast(content);
						}

						@Override
						public void onStart() {
							loadingView.showLoading();
						}

						@Override
						public void onFinish() {
							loadingView.hideLoading();
						}

						@Override
						public void onSuccess(Object o) {
							showToast("修改成功");
							setResult(300);
							finish();
						}
					};
					String url = ServerConfig.healthcareClientUrl + "health/doUpdateChild.do?";
					HashMap<String, Object> params = new HashMap<String, Object>();
					// The token and user fields are added only for a logged-in user; the baby
					// fields are always added.
					if (MyApplication.getUserInfo() != null) {
						params.put("token", MyApplication.getUserInfo().getToken());
						params.put("userId", MyApplication.getUserInfo().getUserId());
						params.put("userName",MyApplication.getUserInfo().getName());
					}
					params.put("name", name);
					params.put("id", id);
					params.put("nickName", nickName);
					params.put("sex", sex);
					params.put("birthDay", birthString);
					// The picture goes up as the "file" part only when imagePath names an existing
					// file; otherwise only the fields are posted.
					if (file.exists()) {//image path exists
						repository.httpClient.uploadFiles(url,//编辑保存
								params, new ResponseCallback(this, callback), "file", file);

					}else {
						repository.httpClient.post(url,//编辑保存
								params, new ResponseCallback(this, callback));
					}
				}else{
					// Adding needs a logged-in user, whose id and name are sent; without one the
					// login screen opens and nothing is saved.
					if (MyApplication.getUserInfo() == null) {
						startActivity(new Intent(MedicineCommunityMyServiceBBxx.this, LoginActivity.class));
						return ;
					}
					RstMstUserInfo user = MyApplication.getUserInfo();
					String name = nameEditText.getText().toString().trim();
					String nickName = nicknameEditText.getText().toString().trim();
					String birthString = birthdayTextView.getText().toString().trim();
					if ("".equals(nickName)) {
						showToast("请输入昵称");
						return;
					}
					if ("".equals(name)) {
						showToast("请输入姓名");
						return;
					}
					if ("".equals(birthString)) {
						showToast("请选择出生日期");
						return;
					}
					if (DateHelper.daysFromToday(birthString)<0) {
						showToast("出生日期不能在当前时间之后！");
						return;
					}
					// 未选择图片时不上传文件
					File file = new File(imagePath == null ? "" : imagePath);

					String userId = user.getUserId();
					String userName = user.getName();

					CommunityRepository repository = CommunityRepository.getInstance();

					HttpCallback callback =  new HttpCallback(){
						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
							loadingView.hideLoading();
							showToast(content);
						}

						@Override
						public void onStart() {
							loadingView.showLoading();
						}

						@Override
						public void onFinish() {
							loadingView.hideLoading();
						}

						@Override
						public void onSuccess(Object o) {
							showToast("添加成功");
							// Result code 200 marks a newly added record for the caller.
							setResult(200);
							finish();
						}
					};

				String url = ServerConfig.healthcareClientUrl+"health/doSaveChild.do?";
				HashMap<String, Object> params = new HashMap<String, Object>();


				if (MyApplication.getUserInfo() != null) {
					params.put("token", MyApplication.getUserInfo().getToken());
				}
				params.put("userId",userId);
				params.put("userName",userName);
				params.put("name", name);
				params.put("nickName", nickName);
				params.put("sex", sex);
				params.put("birthDay", birthString);

				if (file.exists()) {//image path exists
					repository.httpClient.uploadFiles(url, //新建
							params, new ResponseCallback(callback), "file", file);

				}else {
					repository.httpClient.post(url,
							params, new ResponseCallback(callback));
				}


			}
			default:
				break;
		}
	}

	/**
	 * Any checked id other than bb_boy, the girl button included, maps to 0.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.bb_boy) {
			sex = 1;
		} else {
			sex = 0;
		}

	}

	/**
	 * A new popup is built on each call and kept in photoPopupWindow so that the item cases in
	 * onClick can dismiss it.
	 */
	public void showPhotoWindow(View v) {
		photoPopupWindow = new PhotoPopupWindow(this);

		View view = photoPopupWindow.menuView;

		view.findViewById(R.id.item_popupwindows_photo).setOnClickListener(
				this);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
				this);
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
				this);

		photoPopupWindow.showAt(v);
	}

	/**
	 * Re-encodes the picked bitmap as JPEG, decodes it again with a sample size that brings it
	 * near 480 wide or 800 high, passes it through BitmapCompressor.compressToLimit and shows it.
	 * imagePath takes the item's path, so the uploaded file is that saved file, not this preview.
	 */
	@SuppressLint("ShowToast")
	private void setSelectedImage(ImageItem imageItem) {

		Bitmap bitmap = imageItem.getBitmap();

		if (bitmap != null) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			// For example, a 700 KB encoding gives 700 > 512 and is re-encoded at quality 50; a
			// 400 KB one is kept at quality 100.
			if (os.toByteArray().length / 1024 > 512) {// 判断如果图片大于512K,进行压缩
				os.reset(); // 重置os即清空
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
			}

			ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());

			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
			newOpts.inJustDecodeBounds = true;

			// With inJustDecodeBounds set, this pass only fills outWidth and outHeight.
			bitmap = BitmapFactory.decodeStream(is, null, newOpts);
			newOpts.inJustDecodeBounds = false;
			int w = newOpts.outWidth;
			int h = newOpts.outHeight;
			float hh = 800f;// 这里设置高度为800f
			float ww = 480f;// 这里设置宽度为480f
			// 缩放比
			int be = 1;// be=1表示不缩放
			// For example, 1920x1080 is wider than 480, so be = (int)(1920/480) = 4; 1080x1920 is
			// taller than 800, so be = (int)(1920/800) = 2; a square image takes neither branch
			// and stays at 1.
			if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
				be = (int) (newOpts.outWidth / ww);
			} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
				be = (int) (newOpts.outHeight / hh);
			}
			if (be <= 0)
				be = 1;
			newOpts.inSampleSize = be;// 设置缩放比例
			// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
			ByteArrayInputStream isBitmap = new ByteArrayInputStream(os.toByteArray());
			// A fresh stream is used because the bounds pass has already read the first one.
			bitmap = BitmapFactory.decodeStream(isBitmap, null, newOpts);
			bitmap = BitmapCompressor.compressToLimit(bitmap);

			// imagePath changes only when a bitmap was produced; a null bitmap keeps the previous
			// choice and only shows a toast.
			imagePath = imageItem.getImagePath();

			headImageView.setImageBitmap(bitmap);
		} else {
			Toast.makeText(MedicineCommunityMyServiceBBxx.this, "请选择有效图片进行上传", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Request code 1 handles the camera and expects RESULT_OK; code 2 handles the album, whose
	 * picker answers with result code 4 and an ImageItem in the "selectPhoto" extra.
	 */
	@Override
	protected void onActivityResult(int requestCode,
									int resultCode, Intent data) {
		switch (requestCode) {
			case 1: // 照相

				if (resultCode == RESULT_OK) {
					String photoName = String.valueOf(System
							.currentTimeMillis());

					// Decodes the captured photo scaled to 313.5 by 462, which is 627 and 924
					// halved; a null result is reported as a picture that is too large.
					Bitmap bitmap = PhotoFileStore.decodeScaled(PhotoFileStore.getPhotoPath(), 627 * 0.5, 924 * 0.5);
					if (bitmap != null) {
						// The scaled bitmap is saved under the current time in milliseconds, and
						// that saved path becomes imagePath for the upload.
						String imagePath = PhotoFileStore.saveBitmap(bitmap,
								photoName);

						ImageItem item = new ImageItem();
						item.setBitmap(bitmap);
						item.setImagePath(imagePath);

						setSelectedImage(item);
						// Recycling comes after setSelectedImage, which displays a bitmap decoded
						// again from its own JPEG bytes, so the preview keeps its own bitmap.
						bitmap.recycle();
					} else {
						showToast("对不起，图片过大！");
					}

				}

				break;
			case 2:// 相册
				if (resultCode == 4) {
					ImageItem imageItem = (ImageItem) data
							.getSerializableExtra("selectPhoto");

					if (imageItem != null) {
						setSelectedImage(imageItem);
					}
				}
				break;
			default:
				break;
		}
	}

}
