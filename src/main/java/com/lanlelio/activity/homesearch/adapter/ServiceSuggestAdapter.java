/*
 * Shows model names of at most three ServiceAppItemInfo entries in home_csfw_item rows, with
 * keyword matches highlighted. A new row is inflated only when the list view has none to recycle,
 * and its text view is cached in a ServiceSuggestViewHolder tag. Every call rebinds the title for
 * the position, so reused rows never keep a stale name.
 */
package com.lanlelio.activity.homesearch.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.util.UiUtil;

import java.util.List;

public final class ServiceSuggestAdapter extends BaseAdapter {
	private Context context;
	/** 服务项数组 */
	private List<ServiceAppItemInfo> items;

	/** 视图加载器 */
	private LayoutInflater inflater;
	
	/**
	 * 关键字
	 */
	public String keyword;

	public ServiceSuggestAdapter(Context context, List<ServiceAppItemInfo> items, String keyword) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.keyword = keyword;
	}

	@Override
	public final int getCount() {
		// The count is capped at three: 7 items give 3, 1 gives 1 and none give 0.
		if (items.size() <3)
			return items.size();
		else
			return 3;
	}

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		ServiceSuggestViewHolder holder;
		String title;
		if (convertView == null) {
			holder = new ServiceSuggestViewHolder();
			convertView = inflater.inflate(R.layout.home_csfw_item, null, false);
			holder.textView = (TextView) convertView.findViewById(R.id.home_csfw_txt);
			convertView.setTag(holder);
		} else {
			// Reading the holder relies on the setTag done when the row was first built.
			holder = (ServiceSuggestViewHolder) convertView.getTag();
		}
		title = items.get(position).getModelName();
		SpannableStringBuilder ssb = UiUtil.highlightChars(title, keyword);
		// If highlightChars returns null, the unhighlighted title is set.
		holder.textView.setText(ssb != null ? ssb : title);
		return convertView;
	}
    
	final class ServiceSuggestViewHolder {
		TextView textView;
	}
}
