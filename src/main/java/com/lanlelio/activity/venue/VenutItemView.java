/*
 * Shows a list of `texts` through an `ExpandTabAdapter`. When an item is picked, it reports the
 * item's value and text, taken at the same index, to a registered `OnSelectListener`.
 */
package com.lanlelio.activity.venue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hdmst.activity.R;
import com.lanlelio.widget.ExpandTabView.ExpandTabAdapter;

public class VenutItemView extends RelativeLayout {
	/**
	 * `texts` and `values` are parallel arrays. Selecting item i reports `values[i]` and
	 * `texts[i]`, so `values` must be at least as long as `texts`.
	 */
	private String[] texts;
	private String[] values;
	private ListView listView;
	private ExpandTabAdapter adapter;
	private OnSelectListener listener;
	private String selectedValue;
	/**
	 * Changes only when an item is picked while a listener is registered; otherwise it keeps its
	 * initial value.
	 */
	private String showText = "item1";

	public String getShowText() {
		return showText;
	}

	public VenutItemView(Context context, String[] texts, String[] values) {
		super(context);
		this.texts = texts;
		this.values = values;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.expand_tab_cview_distance, this, true);
		this.listView = (ListView) findViewById(R.id.listView);
		adapter = new ExpandTabAdapter(context, this.texts);
		adapter.textSize = 17f;
		if (selectedValue != null) {
			for (int i = 0; i < this.values.length; i++) {
				if (this.values[i].equals(selectedValue)) {
					adapter.setSelected(i);
					showText = this.texts[i];
					break;
				}
			}
		}

		listView.setAdapter(adapter);
		adapter.onItemSelectListener = new ExpandTabAdapter.ItemSelectListener() {

			@Override
			public void onItemSelected(int position) {
				// With no listener registered, picking an item changes neither `showText` nor
				// anything else here.
				if (listener != null) {
					showText = texts[position];
					listener.onSelect(values[position], texts[position]);
				}
			}
		};
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public interface OnSelectListener {
		void onSelect(
				String value, 
				String text);
	}

}
