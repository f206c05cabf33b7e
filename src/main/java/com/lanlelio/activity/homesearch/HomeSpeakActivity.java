/*
 * Voice input screen built on the iFlytek speech SDK. It creates a recognizer and a recognizer
 * dialog and reads language, endpoint and punctuation settings from the "com.iflytek.setting"
 * preferences. It opens the dialog on create and on each press of the speak button. Partial
 * results arrive in the dialog listener and are joined in order into the read-only text box, and
 * the last one opens HomeSearchResult with the whole text. The dialog is dismissed on pause, and
 * the recognizer is cancelled and destroyed on destroy.
 */
package com.lanlelio.activity.homesearch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.util.yuyin.JsonResultParser;
import com.lanlelio.util.yuyin.SpeechHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音输入
 */
public class HomeSpeakActivity extends BaseActivity implements
		View.OnClickListener {
	SpeechHelper speechHelper;// 语音助手
	private ImageView speakButton,// 语音输入按钮
			closeButton;// 关闭语音
	private EditText resultEdit;// 识别结果
	private TextView speakHintText,// 语音提示
			resultHintText;// 识别结果提示
	private RelativeLayout speakContainer;
	private LinearLayout speakLayout;
	/**
	 * Joined text of every segment heard in the current session; it is also passed on as the
	 * search keyword.
	 */
	private String result;

	// 语音听写对象
	private SpeechRecognizer recognizer;
	// 语音听写UI
	private RecognizerDialog recognizerDialog;
	// 用HashMap存储听写结果
	private HashMap<String, String> resultMap = new LinkedHashMap<String, String>();
	/**
	 * Each key read from this store has a default here, so an empty store still yields a full set
	 * of settings.
	 */
	private SharedPreferences sharedPreferences;
	// 引擎类型
	private String engineType = SpeechConstant.TYPE_CLOUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_speak);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		speakButton = (ImageView) findViewById(R.id.home_speak_btn);
		closeButton = (ImageView) findViewById(R.id.home_close_btn);
		speakHintText = (TextView) findViewById(R.id.home_speak_txt);
		resultEdit = (EditText) findViewById(R.id.home_speak_et);
		speakContainer = (RelativeLayout) findViewById(R.id.home_speak_rl1);
		resultHintText = (TextView) findViewById(R.id.home_speak_txt1);
		speakLayout = (LinearLayout) findViewById(R.id.home_speak_ll);
		//EditText设置不能编辑，不能弹出键盘
		resultEdit.setInputType(InputType.TYPE_NULL);
		closeButton.setOnClickListener(this);
		speakButton.setOnClickListener(this);

		// Both objects report start-up failure through initListener, which shows the error code in
		// a toast.
		recognizer = SpeechRecognizer.createRecognizer(this, initListener);

		recognizerDialog = new RecognizerDialog(this, initListener);

		sharedPreferences = getSharedPreferences("com.iflytek.setting",
				Activity.MODE_PRIVATE);
		speechHelper = new SpeechHelper(this);
		FlowerCollector.onEvent(HomeSpeakActivity.this, "iat_recognize");

		// Clearing both the box and resultMap before a session keeps segments from an earlier
		// session out of the joined text.
		resultEdit.setText(null);// 清空显示内容
		resultMap.clear();
		// 进行参数设置
		setParam();
		// If "iat_show" is false the dialog is not shown at all.
		boolean isShowDialog = sharedPreferences.getBoolean("iat_show", true);
		if (isShowDialog) {
			// 显示听写对话框
			recognizerDialog.setListener(recognizerDialogListener);
			recognizerDialog.show();
			
		}
	}

	/**
	 * 初始化监听器。
	 */
	
	 private InitListener initListener = new InitListener() {
	
	 @Override
	 public void onInit(int code) {
	 if (code != ErrorCode.SUCCESS) {
	 // Only failure is reported; success is silent.
	 showToast("初始化失败，错误码："+code);
	 } 
	 }
	 };
	 
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_close_btn:
			finish();
			break;
		case R.id.home_speak_btn:
			FlowerCollector.onEvent(HomeSpeakActivity.this, "iat_recognize");

			resultEdit.setText(null);// 清空显示内容
			resultMap.clear();
			
			// 进行参数设置
			setParam();
			boolean isShowDialog = sharedPreferences.getBoolean("iat_show",
					true);
			if (isShowDialog) {
				// 显示听写对话框
				recognizerDialog.setListener(recognizerDialogListener);
				recognizerDialog.show();
				
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 参数设置
	 */
	private void setParam(){
		// 清空参数
		recognizer.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
		// 设置返回结果格式
		recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
		
		String language = sharedPreferences.getString("iat_language_preference",
				"mandarin");
		// Only "en_us" selects English. Any other value, including the default "mandarin", selects
		// Chinese and is passed on as the accent.
		if (language.equals("en_us")) {
			// 设置语言
			recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			recognizer.setParameter(SpeechConstant.ACCENT, language);
		}
		// 设置语音前端点:静音超时时间
		recognizer.setParameter(SpeechConstant.VAD_BOS, sharedPreferences.getString("iat_vadbos_preference", "4000"));
		// 设置语音后端点:后端点静音检测时间
		recognizer.setParameter(SpeechConstant.VAD_EOS, sharedPreferences.getString("iat_vadeos_preference", "1000"));
		// 设置标点符号
		recognizer.setParameter(SpeechConstant.ASR_PTT, sharedPreferences.getString("iat_punc_preference", "0"));
		// 设置音频保存格式和路径
		recognizer.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
		// The audio of each session is saved as WAV to msc/iat.wav under external storage.
		recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/iat.wav");
		
	}
	
	/**
	 * 听写监听器。
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = JsonResultParser.parseResult(results.getResultString());

			String sn = null;
			// 读取json结果中的sn字段
			try {
				JSONObject resultJson = new JSONObject(results.getResultString());
				// optString gives an empty string when "sn" is missing. If parsing fails, sn stays
				// null and the segment is stored under the null key, which LinkedHashMap allows.
				sn = resultJson.optString("sn");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Segments are keyed by sn in insertion order, so a repeated sn replaces its text in
			// place. Example: sn 1 gives "ab" and sn 2 gives "cd", so the box shows "abcd"; a
			// later sn 1 of "ax" makes it "axcd".
			resultMap.put(sn, text);
			StringBuffer resultBuffer = new StringBuffer();
			for (String key : resultMap.keySet()) {
				resultBuffer.append(resultMap.get(key));
			}
			resultEdit.setText(resultBuffer.toString());
			result = resultBuffer.toString();
			// Keeps the cursor after the last character.
			resultEdit.setSelection(resultEdit.length());
			// The results screen is opened only from the last callback, once the text is complete.
			if (isLast && result != null) {
				Intent intent = new Intent(HomeSpeakActivity.this,
						HomeSearchResult.class);
				intent.putExtra("result", result);
				startActivity(intent);
			}
		}

		/**
		 * 识别回调错误.
		 */
		@Override
		public void onError(SpeechError error) {

		}

	};

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing on pause keeps the dialog from staying up while another screen, such as
		// HomeSearchResult, is in front.
		recognizerDialog.dismiss();
	}

	@Override
	protected void onResume() {
		// On return, for example from the results screen, the box starts empty and the speak
		// layout is shown. resultMap is left as it is until the next speak press clears it.
		resultEdit.setText("");
		speakLayout.setVisibility(View.VISIBLE);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancel comes before destroy, so any session still running is stopped first.
		recognizer.cancel();
		recognizer.destroy();
		super.onDestroy();
	}
}
