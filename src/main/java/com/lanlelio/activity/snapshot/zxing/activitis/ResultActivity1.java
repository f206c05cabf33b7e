/*
 * Handles a scanned activity sign-in QR code. It shows the scanned image, reinterprets the result
 * text as UTF-8 and splits it on "#" into an activity id and an ids part. If a non-empty "actID"
 * extra was supplied and differs from the scanned id, a mismatch dialog closes the screen without
 * any request. Otherwise VolActivityService.scanSignIn is called: its callback shows the loading
 * view in onStart and hides it in onFinish. A "200" code shows a success dialog that opens
 * VolScanNamesActivity, and other outcomes show mismatch dialogs that finish this activity. Text
 * without a second "#" part gets a toast and finishes.
 */
package com.lanlelio.activity.snapshot.zxing.activitis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.activity.volunteer.VolScanNamesActivity;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.MessageDialog;
import com.lanlelio.widget.MessageDialog2;

import android.content.Intent;

import java.io.UnsupportedEncodingException;

/**
 * @Description:二维码扫描结果页
 */
public class ResultActivity1 extends BaseActivity  {

	private TextView  titleText;
	private ImageView  codeImage;
	private UIBackView backView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result1);

		Bundle bundle = getIntent().getExtras();
		backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		codeImage = (ImageView) findViewById(R.id.iv_scancode);
		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("我的活动二维码");

		if (bundle != null) {
			int widthPixels = bundle.getInt("width");
			int heightPixels = bundle.getInt("height");
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels,
					heightPixels);
			layoutParams.topMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
							.getDisplayMetrics());
			layoutParams.leftMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
							.getDisplayMetrics());
			layoutParams.rightMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
							.getDisplayMetrics());
			codeImage.setLayoutParams(layoutParams);
			// With no image bytes the bitmap stays null and the image view is cleared.
			final byte[] raw = bundle.getByteArray("barcode_bitmap");
			Bitmap bitmap = null;
			if (raw != null) {
				bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length,
						null).copy(Bitmap.Config.RGB_565, true);
			}
			codeImage.setImageBitmap(bitmap);
			String text = bundle.getString("result");
			try {
				// Same Latin-1 round trip as the house-code screen, but the bytes are decoded as
				// UTF-8.
				byte[] tempByte = text.getBytes("ISO-8859-1");
				text = new String(tempByte, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Example: "A#B#C" gives actId "A" and ids "B", and later parts are ignored; "A" alone
			// yields one element and falls to the invalid-code branch.
			String[] content = text.split("#");
			if (content != null && content[0] !=null && content.length >1 && content[1] !=null) {
				String actId = content[0].trim();
				String ids = content[1].trim();
				// The activity check applies only when the caller passed a non-empty "actID".
				String expectedActId = getIntent().getStringExtra("actID");
				if(!TextUtils.isEmpty(expectedActId)){
					if(!expectedActId.equals(actId)){
						final MessageDialog2 dialog = new MessageDialog2(ResultActivity1.this);
						dialog.show();
						dialog.setMessageText("活动不匹配，请确认！");
						dialog.setButtonText("关闭");
						dialog.listener = new MessageDialog2.MessageListener() {
							public void onConfirm() {
								dialog.dismiss();
								ResultActivity1.this.finish();
							}
						};
						// Returning here skips the sign-in request entirely.
						return;
					}
				}
				// 扫码签到
				VolActivityService volActivityService = VolActivityService
						.getInstance();
				volActivityService.scanSignIn(actId, ids,
						new HttpCallback() {
							@Override
							public void onSuccess(Object t) {

								// An empty response code is routed into onFailure with errorNo 0,
								// so it reaches the same mismatch dialog as failures.
								MstJsonResp jsonResp = (MstJsonResp) t;
								String code = jsonResp.getCode();
								if(TextUtils.isEmpty(code)){
									onFailure(0, jsonResp.getMessage(), null);
								}else{
									// The code is compared as the string "200"; any other
									// non-empty code shows a mismatch dialog that finishes the
									// activity.
									if( "200".equals(code) ){
										final MessageDialog2 dialog = new MessageDialog2(ResultActivity1.this);
										dialog.show();
										dialog.setMessageText("恭喜您，签到成功");
										dialog.setButtonText("关闭");
										dialog.listener = new MessageDialog2.MessageListener() {
											public void onConfirm() {
												dialog.dismiss();
												// After a successful sign-in, closing the dialog
												// opens the names screen for this activity id
												// without finishing the current one.
												Intent intent =new Intent(ResultActivity1.this,VolScanNamesActivity.class);
												intent.putExtra("actId", actId);
												startActivity(intent);
											}
										};
									}else{
										final MessageDialog2 dialog = new MessageDialog2(ResultActivity1.this);
										dialog.show();
										dialog.setMessageText("活动不匹配]，请确认！");
										dialog.setButtonText("关闭");
										dialog.listener = new MessageDialog2.MessageListener() {
											public void onConfirm() {
												dialog.dismiss();
												ResultActivity1.this.finish();
											}
										};
									}
									// Called directly once the response is handled so that the
									// loading view started in onStart is hidden.
									onFinish();
								}
							}

							@Override
							public void onFinish() {
								// Hides the loading indicator that onStart showed, then lets the
								// base callback finish.
								loadingView.hide();
								super.onFinish();
							}

							@Override
							public void onStart() {
								loadingView.show();
								super.onStart();
							}

							@Override
							public void onFailure(int errorNo, String strMsg,
											Throwable t) {
								// Only errorNo 0, which the empty-code path passes, opens a dialog
								// here, with the message placed in the dialog's title slot.
								if(errorNo==0){
									final MessageDialog dialog = new MessageDialog(ResultActivity1.this);
									dialog.show();
									dialog.setTitleText("活动不匹配，请确认！");
									dialog.setButtonText("关闭");
									dialog.confirmListener = new MessageDialog.ConfirmListener() {
										public void onConfirm() {
											dialog.dismiss();
											ResultActivity1.this.finish();
										}
									};
								}
							}
						});
			} else {
				// The text had no "#"-separated second part, so no sign-in is attempted and the
				// screen closes.
				showToast("无效的二维码！");
				ResultActivity1.this.finish();
			}
		}
	}

}
