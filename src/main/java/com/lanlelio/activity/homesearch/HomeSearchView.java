/*
 * Compound search bar and result panel that inflates home_search_layout into itself. It keeps the
 * voice and clear buttons in step with the input and shows two result lists whose adapters are
 * supplied from outside. On each non-empty text change it attaches any supplied adapters and
 * passes the text to a SearchTextListener, which is expected to refresh them; clearing the text
 * hides every result section. The click handlers cast the context to Activity, so the view must be
 * created with an Activity context.
 */
package com.lanlelio.activity.homesearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.homesearch.adapter.DeptMoreAdapter;
import com.lanlelio.activity.homesearch.adapter.ServiceItemAdapter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索
 * 
 */
public class HomeSearchView extends LinearLayout implements
		View.OnClickListener {
	
	/**
	 * May be null, in which case text changes are simply not forwarded.
	 */
	private SearchTextListener searchViewListener;
	
	private Context context;
	private LinearLayout csfwLayout; // 窗口服务
	private LinearLayout bsdtLayout; // 办事导引
	private EditText inputEdit; // 搜索
	private ImageButton speakButton, // 语音搜索
			cleanButton, backButton;// 清除内容，返回
	private TextView backText; // 返回
	private ListView csfwList; // 窗口服务
	private ListView bsdtList; // 办事导引
	private LinearLayout noDataLayout;// 没有搜索数据时
	private TextView csfwMoreText,bsdtMoreText;
	private String keyword; // 搜索关键字

	/**
	 * Both adapters are stored until the next non-empty text change attaches them, so they can be
	 * set after construction.
	 */
	private ServiceItemAdapter autoCompleteAdapter;
	private DeptMoreAdapter autoCompleteBsdtAdapter;
	
	public void setSearchViewListener(SearchTextListener searchViewListener) {
		this.searchViewListener = searchViewListener;
	}
	
	/**
	 * 初始化视图
	 * 
	 * @param context
	 * @param attrs
	 */
	public HomeSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View v = LayoutInflater.from(context).inflate(R.layout.home_search_layout, this);
		csfwLayout = (LinearLayout) v.findViewById(R.id.csfw_ll);
		bsdtLayout = (LinearLayout) v.findViewById(R.id.bsdt_all_ll);

		inputEdit = (EditText) v.findViewById(R.id.search_et_input);
		speakButton = (ImageButton) v.findViewById(R.id.search_iv_speak);
		cleanButton = (ImageButton) v.findViewById(R.id.new_search_clean_img);
		backButton = (ImageButton) v.findViewById(R.id.search_back_arrow);
		backText = (TextView) v.findViewById(R.id.search_btn_back);

		csfwList = (ListView) v.findViewById(R.id.list_csfw);
		bsdtList = (ListView) v.findViewById(R.id.list_bsdt);
		noDataLayout = (LinearLayout) v.findViewById(R.id.nodata_ll);
		
		csfwMoreText = (TextView) v.findViewById(R.id.csfw_more_txt);
		bsdtMoreText = (TextView) v.findViewById(R.id.bsdt_more_txt);
		csfwMoreText.setOnClickListener(this);
		bsdtMoreText.setOnClickListener(this);

		speakButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);

		inputEdit.addTextChangedListener(textWatcher);
		// Two watchers run on every change: the first toggles the voice and clear buttons, and the
		// second drives the result lists and the listener.
		inputEdit.addTextChangedListener(new AutoCompleteWatcher());

		setupInput();
	}

	/**
	 * 初始化办事搜索框获取焦点
	 */
	private void setupInput() {
		inputEdit.setOnClickListener(this);
		inputEdit.setFocusable(true);
		inputEdit.setFocusableInTouchMode(true);
		inputEdit.requestFocus();
		// This one-shot timer shows the keyboard about a second later and then cancels itself.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(inputEdit, 0);
				timer.cancel();
			}
		}, 998);
		// Returning true consumes every editor action, not only search. Only the search action
		// hides csfwList and calls search.
		inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					csfwList.setVisibility(View.GONE);
					search(inputEdit.getText().toString());
				}
				return true;
			}
		});
	}
	
	/**
	 * 搜索
	 * @param keyword
	 */
	private void search(String keyword) {
		if(searchViewListener != null) {
			inputEdit.getText().toString();
		}
	}

	private final class AutoCompleteWatcher implements
			TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The full text is compared with the empty string, so whitespace alone still shows the
			// lists and reaches the listener.
			if (!"".equals(s.toString())) {
				csfwList.setVisibility(View.VISIBLE);
				bsdtList.setVisibility(View.VISIBLE);
				if (autoCompleteAdapter != null) {
					// An adapter is attached only when the list holds a different one, so the list
					// is not reset on every keystroke.
					if (csfwList.getAdapter() != autoCompleteAdapter) {
						csfwList.setAdapter(autoCompleteAdapter);
					}
				}
				if (autoCompleteBsdtAdapter != null) {
					if (bsdtList.getAdapter() != autoCompleteBsdtAdapter) {
						bsdtList.setAdapter(autoCompleteBsdtAdapter);
					}
				}
				if(searchViewListener != null) {
					searchViewListener.onSearchTextChanged(String.valueOf(s));
				}
			} else {
				// Empty input hides both lists, both "more" links, both section containers and the
				// no-data layout, so nothing from the last search remains on screen.
				csfwList.setVisibility(View.GONE);
				bsdtList.setVisibility(View.GONE);
				bsdtMoreText.setVisibility(View.GONE);
				csfwMoreText.setVisibility(View.GONE);
				csfwLayout.setVisibility(View.GONE);
				bsdtLayout.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	private TextWatcher textWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Resets to the empty-text state before each edit; afterTextChanged settles the
			// result.
			speakButton.setVisibility(View.VISIBLE);
			cleanButton.setVisibility(View.GONE);
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void afterTextChanged(Editable s) {
			String keyword = inputEdit.getText().toString();// 服务关键字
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
		// Read before the switch, so both "more" screens receive the current trimmed text under
		// "result". An empty keyword is passed on unchanged.
		keyword = inputEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.csfw_more_txt:// 窗口服务更多
			Intent intent = new Intent((Activity)context,HomeCsfwMoreActivity.class);
			intent.putExtra("result", keyword);
			((Activity)context).startActivity(intent);
			break;
		case R.id.bsdt_more_txt:// 办事服务更多
			Intent intent1 = new Intent((Activity)context,HomeBsdtMoreActivity.class);
			intent1.putExtra("result", keyword);
			((Activity)context).startActivity(intent1);
			break;
		case R.id.search_back_arrow:// 返回
			((Activity) context).finish();
			break;
		case R.id.search_iv_speak:// 语音搜索
			Intent intent2 = new Intent(getContext(),HomeSpeakActivity.class);
			context.startActivity(intent2);
			break;
		case R.id.new_search_clean_img:// 清除
			// Emptying the box fires both watchers, which hide the results and restore the voice
			// button. setupInput then refocuses the box and reopens the keyboard.
			inputEdit.setText("");
			setupInput();
			break;
		case R.id.search_btn_back:// 返回
			// Starts Home as a new screen rather than finishing this one, unlike the arrow button.
			Intent intent3 = new Intent((Activity)context,Home.class);
			((Activity)context).startActivity(intent3);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only stored here; the list shows it from the next non-empty text change.
	 */
	public void setAutoCompleteAdapter(ServiceItemAdapter autoCompleteAdapter) {
		this.autoCompleteAdapter = autoCompleteAdapter;
	}
	
	public void setAutoCompleteBsdtAdapter(
			DeptMoreAdapter autoCompleteBsdtAdapter) {
		this.autoCompleteBsdtAdapter = autoCompleteBsdtAdapter;
	}
	
	/**
	 * Receives the raw, untrimmed text after each non-empty change.
	 */
	public interface SearchTextListener {
		public void onSearchTextChanged(String text);
	}
	

}
