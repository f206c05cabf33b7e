/*
 * Supplies grid cells for a list of HotlineInfo entries, each showing the entry's name with its
 * level drawable above it and a close control. setEditMode reveals the close control on every cell
 * and starts a small endless wobble. ExpandGridView writes movedPosition, dragHidden, reordered
 * and hiddenPosition directly, and edits items in place, then calls notifyDataSetChanged so
 * getView blanks the cell being dragged. Tapping close reports the entry to the activity through
 * toggleItem and removes it from the list.
 */
package com.lanlelio.view.grid;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.ExpandTabActivtiy;
import com.lanlelio.util.HotlineInfo;

import java.util.List;

public final class ExpandGridAdapter extends BaseAdapter {
	/**
	 * Shared list: both the close listener and the grid's reorder code change it in place, so the
	 * caller's list changes too.
	 */
	public List<HotlineInfo> items;
	/**
	 * Set by the grid to the drop index after a reorder; getView blanks that cell's title while
	 * reordered is set and dragHidden is not.
	 */
	int movedPosition;
	ExpandTabActivtiy tabActivity;

	boolean dragHidden = false;
	boolean reordered = false;
	boolean closable = true;
	/**
	 * -1 matches no position, so by default no title is blanked.
	 */
	public int hiddenPosition = -1;

	@Override
	public final Object getItem(int position) {
		return getEntry(position);
	}

	public ExpandGridAdapter(ExpandTabActivtiy activity, List<HotlineInfo> items) {
		this.tabActivity = activity;
		this.items = items;
		editMode = false;
	}

	public final void setEditMode(boolean isEdit) {
		this.editMode = isEdit;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	public final HotlineInfo getEntry(int position) {
		// Returns null for a null or empty list; any other out-of-range position throws from
		// List.get.
		return items != null && items.size() != 0 ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	private TextView titleView;
	private boolean editMode = false;

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is never reused, so a wobble or
		// hidden state from an earlier binding cannot carry over.
		convertView = LayoutInflater.from(this.tabActivity).inflate(R.layout.expand_gridview_item, null);

		titleView = (TextView) convertView.findViewById(R.id.text_item);

		TextView close_item = (TextView) convertView.findViewById(R.id.text_close);
		close_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured at bind time; notifyDataSetChanged rebinds every cell,
				// so the listeners pick up the shifted indices.
				HotlineInfo hotLineInfo = items.get(position);
				tabActivity.toggleItem(hotLineInfo, hotLineInfo.key);
				items.remove(position);
				notifyDataSetChanged();
			}
		});

		if (editMode) {
			close_item.setVisibility(View.VISIBLE);
			// Rotates between -2 and +2 degrees about the cell centre, reversing every 60 ms.
			Animation shake = new RotateAnimation(-2f, +2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			shake.setRepeatMode(Animation.REVERSE);
			shake.setRepeatCount(Animation.INFINITE);
			shake.setDuration(60);
			shake.setInterpolator(new AccelerateDecelerateInterpolator());
			convertView.startAnimation(shake);
		}

		HotlineInfo entry = getEntry(position);
		titleView.setText(entry.name);
		Drawable drawable = tabActivity.getResources().getDrawable(entry.level); 
		// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
		// used.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		titleView.setCompoundDrawables(null,drawable,null,null);
		if (reordered) {
			if (position == movedPosition && !dragHidden) {
				titleView.setText("");
				titleView.setSelected(true);
				titleView.setEnabled(true);
				reordered = true;
			}
		}
		if(hiddenPosition == position){
			titleView.setText("");
		}
		return convertView;
	}

}
