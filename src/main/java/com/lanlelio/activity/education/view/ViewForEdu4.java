/*
 * A drop-down panel for choosing a unit. Each constructor inflates a list layout and fills an
 * ExpandTabAdapter with the six labels. A tapped row's label becomes showText, which getShowText
 * returns as the tab caption.
 */
package com.lanlelio.activity.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hdmst.activity.R;
import com.lanlelio.widget.ExpandTabView.ExpandTabAdapter;

public class ViewForEdu4 extends RelativeLayout {

	private ExpandTabAdapter adapter;
	private OnSelectListener listener;
	private String selectedValue;
	private final String[] labels = { "全部", "第一单元", "第二单元", "第三单元", "第四单元", "第五单元"};
	/**
	 * values[i] pairs with labels[i]. For example, a selectedValue of "4" would highlight row 4
	 * and show 第四单元.
	 */
	private final String[] values = { "0", "1", "2", "3", "4", "5"};
	private ListView listView;
	/**
	 * The caption shown before any row is chosen.
	 */
	private String showText = "单元";

	public ViewForEdu4(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewForEdu4(Context context) {
		super(context);
		initView(context);
	}

	public ViewForEdu4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.expand_tab_cview_distance, this, true);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ExpandTabAdapter(context, labels);
		// The text size is set before the adapter is attached, so rows are first drawn at this
		// size.
		adapter.textSize = 17;
		if (selectedValue!=null) {
			// Looks for the row whose value equals selectedValue, highlights it and uses its label
			// as the caption, stopping at the first match.
			for (int i = 0; i < values.length; i++) {
				if (values[i].equals(selectedValue)) {
					adapter.setSelectedPosition(i);
					showText = labels[i];
					break;
				}
			}
		}
		listView.setAdapter(adapter);
		adapter.onItemSelectListener = new ExpandTabAdapter.ItemSelectListener() {

			@Override
			public void onItemSelected(int position) {
				// With no listener set, taps do not change showText, so the caption keeps its
				// previous value.
				if (listener != null) {
					showText = labels[position];
				}
			}
		};
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the default caption until a row has been tapped with a listener set.
	 */
	public String getShowText() {
		return showText;
	}

	public interface OnSelectListener {
	}
}
