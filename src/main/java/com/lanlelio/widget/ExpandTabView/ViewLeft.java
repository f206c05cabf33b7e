/*
 * Builds one option list from the "streets" entries of VolDictionary and adds "全部" with id "0" in
 * front. A tap on a row forwards that row's id and name to the listener.
 */
package com.lanlelio.widget.ExpandTabView;

import android.content.Context;
import android.widget.LinearLayout;

import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.vol.VolDictionary;

import java.util.List;

/**
 * Area drop-down of the volunteer activity list: "全部" (id 0) and the streets of the volunteer
 * dictionary.
 */
public class ViewLeft extends LinearLayout {

	public interface OnSelectListener {
		void onSelect(String selectedId, String showText);
	}

	private OnSelectListener listener;

	public ViewLeft(Context context) {
		super(context);
		// The dictionary is read once, at construction, so later changes to it do not show in this
		// view. A null list is treated as empty and leaves only "全部".
		List<ItemValue> streets = VolDictionary.getInstance().getItemValues("streets");
		int count = streets == null ? 0 : streets.size();
		final String[] ids = new String[count + 1];
		final String[] names = new String[count + 1];
		ids[0] = "0";
		names[0] = "全部";
		for (int i = 0; i < count; i++) {
			// Street i goes to slot i + 1 because slot 0 holds "全部". For example, 3 streets give
			// arrays of length 4.
			ids[i + 1] = streets.get(i).getValue();
			names[i + 1] = streets.get(i).getName();
		}
		addView(ViewRight.optionList(context, ids, names, new ViewRight.OnSelectListener() {
			@Override
			public void onSelect(String selectedId, String showText) {
				// The listener is read at tap time, so it can be set after construction.
				if (listener != null) {
					listener.onSelect(selectedId, showText);
				}
			}
		}), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}
}
