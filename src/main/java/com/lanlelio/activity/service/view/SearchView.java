package com.lanlelio.activity.service.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hdmst.activity.R;
import com.lanlelio.activity.service.view.ServiceAppAdapter;

/**
 * the service search box: an input field whose text changes go to the listener, and the list of matching
 * services under it.
 */
public class SearchView extends LinearLayout {

	public interface SearchQueryListener {
		void onQueryChanged(String newText);
	}

	private SearchQueryListener listener;
	private EditText input;
	private ListView tips;

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** The id of the input field among this box's children. */
	protected int inputId() {
		return R.id.search_et_input;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		input = (EditText) findViewById(inputId());
		tips = (ListView) findViewById(R.id.search_lv_tips);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener != null) {
					listener.onQueryChanged(s.toString());
				}
			}
		});
	}

	public void setSearchViewListener(SearchQueryListener listener) {
		this.listener = listener;
	}

	public void setAutoCompleteAdapter(ServiceAppAdapter adapter) {
		tips.setAdapter(adapter);
	}
}
