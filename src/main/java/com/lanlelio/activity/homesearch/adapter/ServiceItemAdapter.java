/*
 * Lists the model names of up to three ServiceAppItemInfo entries in search_list_item rows, with
 * keyword matches highlighted. getView inflates a row only when none is recycled and keeps its
 * single text view in a ServiceItemViewHolder tag. The title is bound in both branches, so new and
 * reused rows both show the item at the current position. The public keyword is read on each bind.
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

/**
 * 普通服务列表适配器
 */
public final class ServiceItemAdapter extends BaseAdapter {

	/** 普通服务项数组 */
	private List<ServiceAppItemInfo> items;

	/** 视图加载器 */
	private LayoutInflater inflater;
	/**
	 * 关键字
	 */
	public String keyword;

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param items 普通服务项数组
	 * @param keyword 关键字
	 */
	public ServiceItemAdapter(Context context, List<ServiceAppItemInfo> items,
			String keyword) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.keyword = keyword;
	}

	@Override
	public final int getCount() {
		// The count is capped at three: 10 items give 3, 2 give 2 and an empty list gives 0. A
		// null list throws.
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
		ServiceItemViewHolder holder;
		String title;
		// The highlight is applied in both branches so that a reused row drops its old title.
		if (null == convertView) {
			holder = new ServiceItemViewHolder();
			// 初始化Item
			convertView = inflater.inflate(R.layout.search_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.search_text);
			// 服务名称
			title = this.items.get(position).getModelName();
			SpannableStringBuilder ssb = UiUtil.highlightChars(title, keyword);
			// If highlightChars returns null, the plain model name is shown.
			holder.nameView.setText(ssb!=null?ssb:title);
			convertView.setTag(holder);
		} else {
			holder = (ServiceItemViewHolder) convertView.getTag();
			title = this.items.get(position).getModelName();
			SpannableStringBuilder ssb = UiUtil.highlightChars(title, keyword);
			holder.nameView.setText(ssb != null?ssb:title);
		}
		return convertView;
	}

	/**
	 * Static, so a holder carries no reference to the adapter.
	 */
	static final class ServiceItemViewHolder {
		/**
		 * 名称
		 */
		public TextView nameView;
	}
}
