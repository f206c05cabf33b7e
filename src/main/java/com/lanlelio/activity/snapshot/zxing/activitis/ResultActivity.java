/*
 * Shows the result of scanning a house QR code and lets the user pick it as an address. It reads
 * the result text, image bytes and image size from the extras, then reinterprets the text as GBK.
 * A code counts as valid only if it has at least 25 characters and its first nine characters are
 * digits matching one of the six listed codes. For a valid code the address part is shown and the
 * right-hand action is made visible. That action returns the address, areaCode and houseCode with
 * result code 1, while invalid codes show a warning dialog and hide the action.
 */
package com.lanlelio.activity.snapshot.zxing.activitis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.widget.MessageDialog;

import java.io.UnsupportedEncodingException;

/**
 * [二维码扫描结果页面，用于房屋选择返回界面]. <br/>
 *  
 */
public class ResultActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView resultText, titleText, rightText;
	private Button restartButton;
	private ImageView resultImage, backImage;
	/**
	 * Both are filled from the text prefix before validation, so they hold values even for
	 * rejected codes; the hidden right-hand action keeps them from being returned.
	 */
	private String areaCode, houseCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
		Bundle bundle = getIntent().getExtras();
		
		resultImage = (ImageView) findViewById( R.id.result_image );
		resultText = (TextView) findViewById( R.id.result_text );
		restartButton = (Button) findViewById( R.id.restart_scan );
		titleText = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		rightText = (TextView) findViewById(R.id.right_txt);
		
		titleText.setText( "扫描结果" );
		
		backImage.setOnClickListener(this);
		rightText.setOnClickListener(this);
		restartButton.setOnClickListener(this);
		if( bundle != null ){
			// Bundle.getInt yields 0 for a missing key, giving a zero-sized image.
			int widthPixels = bundle.getInt("width");
			int heightPixels = bundle.getInt("height");
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels, heightPixels);
			layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
			layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			resultImage.setLayoutParams(layoutParams);
			
			
			String text = bundle.getString("result");
			
			try {
				// ISO-8859-1 maps each char from 0 to 255 back to one byte, recovering the raw
				// scanned bytes so they can be decoded as GBK.
				byte[] tempByte = text.getBytes("ISO-8859-1");
				text = new String(tempByte, "gbk");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String str = null;
			// 房屋二维码至少包含25位房屋编码
			if ( !TextUtils.isEmpty( text ) && text.length() >= 25 ) {
				
				// Example: a 25-character code starting "440306003" gives areaCode
				// "440306003000000000" and houseCode equal to those 25 characters.
				String code = text.substring(0, 9);;
				areaCode = text.substring(0, 9) + "000000000";
				houseCode = text.substring(0, 25);
				
				// The regex ensures parseInt gets a signed digit string; nine digits top out at
				// 999999999, which fits in an int.
				if( !code.matches("^[-+]?[0-9]+$") ){
					showWarningDialog();
					rightText.setVisibility(View.GONE);
					str = "无效的房屋二维码，请重新扫描！";
				}else{
					rightText.setVisibility(View.VISIBLE);
					
					codeSwitch:
						switch ( Integer.parseInt( code ) ) {
						// The six cases fall through to one shared branch.
						case 440306001:
							
						case 440306002:
							
						case 440306003:
							
						case 440306004:
							
						case 440306006:
							
						case 440306011:

							// The address is the text from index 25 up to the first "咨" at or
							// after 25, or to the end if there is none. Example: the code followed
							// by "ADDR咨X" gives "ADDR".
							str = text.indexOf("咨", 25) < 0 ? text.substring(25) : text.substring(25, text.indexOf("咨", 25));
							
							break;

						default:
							str = "无效的房屋二维码，请重新扫描！";
							rightText.setVisibility(View.GONE);
							
							showWarningDialog();
							
							break codeSwitch;
							
						}
				}
				
				
			}else{
				
				showWarningDialog();
				rightText.setVisibility(View.GONE);
				str = "无效的房屋二维码，请重新扫描！";
				
			}
			
			resultText.setText(str);
			
			// The decoded bitmap is copied into a mutable RGB_565 bitmap; with no bytes, null
			// clears the image.
			final byte[] raw = bundle.getByteArray("barcode_bitmap");
			Bitmap bitmap = null;
			if (raw != null) {
				bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length,
						null).copy(Bitmap.Config.RGB_565, true);
			}
			resultImage.setImageBitmap(bitmap);
			
		}
		
	}
	
	/**
	 * [地址异常提示框]. <br/>
	 * 
	 */
	private void showWarningDialog() {
		// The dialog is shown before its texts are set; confirming only dismisses it, and the
		// activity stays open.
		final MessageDialog dialog = new MessageDialog( ResultActivity.this );
				
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setMessageText("“事件发生位置（房屋二维码）”不在宝安，请重新选择!");
		dialog.setButtonText("我知道了");
		dialog.confirmListener = new MessageDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						dialog.dismiss();
					}
				};
		
	}
	
	/**
	 * [点击事件监听器]. <br/>
	 */
	@Override
	public void onClick(View view) {
		

		// Back and rescan both simply finish, returning to the previous screen.
		switch (view.getId()) {
		
		case R.id.back_image:
			finish();
			break;
		case R.id.restart_scan:
			finish();
			break;
		case R.id.right_txt://选择当前地址
			Intent intent = new Intent();
			// The returned address is the displayed result text, which for valid codes is the
			// extracted address.
			intent.putExtra("address", resultText.getText().toString().trim());
			intent.putExtra("areaCode", areaCode);
			intent.putExtra("houseCode", houseCode);
			setResult(1, intent); 
	    	   
	    	finish();
			break;
		default:
			break;
		}
		
	}

}
