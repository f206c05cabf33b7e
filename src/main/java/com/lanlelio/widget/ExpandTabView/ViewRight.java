package com.lanlelio.widget.ExpandTabView;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Status drop-down of the volunteer activity list: the status codes that the activity list shows
 * (0 signing up, 1 sign-up closed, 3 over), "全部" being -1.
 */
public class ViewRight extends LinearLayout {

	public interface OnSelectListener {
		void onSelect(String selectedId, String showText);
	}

	private static final String[] IDS = { "-1", "0", "1", "3" };
	private static final String[] NAMES = { "全部", "报名中", "报名截止", "已结束" };

	private OnSelectListener listener;

	public ViewRight(Context context) {
		super(context);
		addView(optionList(context, IDS, NAMES, new OnSelectListener() {
			@Override
			public void onSelect(String selectedId, String showText) {
				if (listener != null) {
					listener.onSelect(selectedId, showText);
				}
			}
		}), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	/** A list of the names; a tap reports the matching id and name. */
	static ListView optionList(Context context, final String[] ids, final String[] names, final OnSelectListener listener) {
		ListView listView = new ListView(context);
		ExpandTabAdapter adapter = new ExpandTabAdapter(context, names);
		adapter.onItemSelectListener = new ExpandTabAdapter.ItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				listener.onSelect(ids[position], names[position]);
			}
		};
		listView.setAdapter(adapter);
		return listView;
	}
}
