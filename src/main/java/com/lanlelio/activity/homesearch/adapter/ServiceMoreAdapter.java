/*
 * Shows the model name of every ServiceAppItemInfo in the list as a home_csfw_more_item row, with
 * the keyword highlighted. New rows are inflated and their text view is cached in a
 * ServiceMoreViewHolder tag. Recycled rows reuse that holder, and each call then rebinds the title
 * for its position.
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

public final class ServiceMoreAdapter extends BaseAdapter {

	/** 服务项数组 */
	private List<ServiceAppItemInfo> items;

	/** 视图加载器 */
	private LayoutInflater inflater;

	/**
	 * 关键字
	 */
	public String keyword;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param items
	 *            服务项数组
	 * 
	 * @param keyword
	 *            关键字
	 */
	public ServiceMoreAdapter(Context context, List<ServiceAppItemInfo> items, String keyword) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.keyword = keyword;
	}

	@Override
	public final int getCount() {
		// No cap: every item is shown, an empty list yields no rows and a null list throws.
		return items.size();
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
		ServiceMoreViewHolder holder;
		String title;
		if (convertView == null) {
			holder = new ServiceMoreViewHolder();
			// A fresh row is inflated only when there is none to recycle.
			convertView = inflater.inflate(R.layout.home_csfw_more_item, null, false);
			holder.textView = (TextView) convertView.findViewById(R.id.home_csfw_more_txt);
			convertView.setTag(holder);
		} else {
			holder = (ServiceMoreViewHolder) convertView.getTag();
		}
		title = items.get(position).getModelName();
		// A null highlight result falls back to the plain title.
		SpannableStringBuilder ssb = UiUtil.highlightChars(title, keyword);
		holder.textView.setText(ssb != null ? ssb :title);
		return convertView;
	}

	final class ServiceMoreViewHolder {
		TextView textView;
	}
}
