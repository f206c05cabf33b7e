/*
 * An adapter that renders each label as a padded TextView and highlights the one at
 * selectedPosition. A tap first moves the highlight through notifyDataSetChanged, then reports the
 * position to whichever listener field is set.
 */
package com.lanlelio.widget.ExpandTabView;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Options of a drop-down filter: one text row each, the selected one highlighted. A tap selects
 * the row and reports its position.
 */
public class ExpandTabAdapter extends BaseAdapter {

	public interface ItemSelectListener {
		void onItemSelected(int position);
	}

	/**
	 * When both listener fields are set, only this one is called.
	 */
	public ItemSelectListener onItemSelectListener;
	public ItemSelectListener itemSelectListener;

	/** Text size in sp. */
	public float textSize = 15;

	private final Context context;
	private final String[] labels;
	/**
	 * A value of -1 means that nothing is highlighted.
	 */
	private int selectedPosition = -1;

	public ExpandTabAdapter(Context context, String[] labels) {
		this.context = context;
		this.labels = labels;
	}

	/**
	 * Any value can be stored here. A position outside the labels simply highlights no row.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setSelected(int position) {
		setSelectedPosition(position);
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused, but every attribute, including the click listener, is set
		// again so that the row does not keep a previous row's look. Padding is in pixels.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setPadding(30, 24, 30, 24);
		// textSize is read on each getView call, so a change shows only when the rows are next
		// drawn.
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setText(labels[position]);
		boolean selected = position == selectedPosition;
		view.setTextColor(selected ? Color.rgb(0, 168, 234) : Color.DKGRAY);
		view.setBackgroundColor(selected ? Color.rgb(238, 238, 238) : Color.WHITE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selection comes before the callback, so the highlight has already moved when the
				// listener runs.
				setSelectedPosition(position);
				ItemSelectListener listener = onItemSelectListener != null ? onItemSelectListener : itemSelectListener;
				if (listener != null) {
					listener.onItemSelected(position);
				}
			}
		});
		return view;
	}
}
