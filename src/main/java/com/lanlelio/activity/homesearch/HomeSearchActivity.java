/*
 * Search entry screen. It focuses the input box and opens the soft keyboard after a delay, and it
 * shows a clear button in place of the voice button while the box has text. The search label sends
 * the trimmed keyword to HomeSearchResult, and the voice button opens HomeSpeakActivity. onResume
 * repeats the focus and keyboard step each time the screen returns.
 */
package com.lanlelio.activity.homesearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索
 * 
 */
public class HomeSearchActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backArrow,// 返回
			cleanButton,// 清除
			speakButton;// 語音
	private TextView searchTextView;// 搜索
	private EditText searchEdit;// 輸入框
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_search2);
		initView();

	}

	private void initView() {

		backArrow = (ImageButton) findViewById(R.id.home_back_arrow);
		cleanButton = (ImageButton) findViewById(R.id.home_new_search_clean_img);
		speakButton = (ImageButton) findViewById(R.id.home_new_search_speak_img);
		searchTextView = (TextView) findViewById(R.id.home_search_tv);
		searchEdit = (EditText) findViewById(R.id.home_new_service_search_edit);
		backArrow.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		speakButton.setOnClickListener(this);
		searchTextView.setOnClickListener(this);
		focusAndShowKeyboard();
	}

	private void focusAndShowKeyboard() {
		searchEdit.addTextChangedListener(textWatcher);

		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		// 延迟弹出软键盘
		final Timer timer = new Timer();
		// The keyboard is requested 500 ms after focus is taken. The one-shot Timer then cancels
		// itself so its thread ends.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) searchEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(searchEdit, 0);
				timer.cancel();
			}
		}, 500);
	}

	private TextWatcher textWatcher = new TextWatcher() {
		// Resets to the empty-text state before every edit, and afterTextChanged then settles the
		// final state.
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			speakButton.setVisibility(View.VISIBLE);
			cleanButton.setVisibility(View.GONE);
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void afterTextChanged(Editable s) {
			String keyword = searchEdit.getText().toString();// 服务关键字
			// Example: typing "a" shows the clear button and hides the voice button, and deleting
			// back to "" brings the voice button back. The text is not trimmed here, so a lone
			// space still counts as text.
			if (!TextUtils.isEmpty(keyword)) {
				speakButton.setVisibility(View.GONE);
				cleanButton.setVisibility(View.VISIBLE);
			} else {
				speakButton.setVisibility(View.VISIBLE);
				cleanButton.setVisibility(View.GONE);
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_back_arrow:
			finish();
			// The slide animation applies to the finish requested just above.
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		case R.id.home_new_search_speak_img:
			Intent intent = new Intent(HomeSearchActivity.this,
					HomeSpeakActivity.class);
			startActivity(intent);
			break;
		case R.id.home_new_search_clean_img:
			// Emptying the box fires the watcher, which brings the voice button back, and the
			// keyboard is then reopened.
			searchEdit.setText("");
			focusAndShowKeyboard();
			break;
		case R.id.home_search_tv:
			keyword = searchEdit.getText().toString().trim();
			// The keyword is trimmed first, so "  " shows the toast instead of starting a search.
			// A non-empty keyword travels in the "result" extra.
			if (TextUtils.isEmpty(keyword)) {
				showToast("请输入服务名称");
			} else {
				Intent intent2 = new Intent(HomeSearchActivity.this,
						HomeSearchResult.class);
				intent2.putExtra("result", keyword);
				startActivity(intent2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		focusAndShowKeyboard();
		super.onResume();
	}

	
}
