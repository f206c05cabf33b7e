/*
 * Binds every TjEventEntity in the given list to a home_bsdt_more_item row with no cap on the
 * count. Each row shows the dept name and sxzx name with the keyword highlighted, the permcode,
 * and two flag icons. Recycled rows keep their child views in a DeptListViewHolder set as the view
 * tag, so only new rows are inflated and searched. The keyword is private and fixed when the
 * adapter is built.
 */
package com.lanlelio.activity.homesearch.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.homeseach.TjEventEntity;
import com.lanlelio.util.UiUtil;

import java.util.List;

public final class DeptListAdapter extends BaseAdapter {
	/** 办事清单数组 */
	private List<TjEventEntity> entities;
	
	// 上下文
	private Context context;
	
	/**
	 * 关键字
	 */
	private String keyword;

	public DeptListAdapter(Context context, List<TjEventEntity> items, String keyword) {
		this.context = context;
		this.entities = items;
		this.keyword = keyword;
	}

	@Override
	public final int getCount() {
		// Every entry is shown, so the count is the list size. An empty list gives 0 and a null
		// list throws.
		return entities.size();
	}

	@Override
	public final Object getItem(final int position) {
		return entities.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, 
			final ViewGroup parent) {
		DeptListViewHolder holder;
		SpannableStringBuilder sb;
		String str;
		// A null convertView means a fresh row is needed; otherwise the tag set below holds the
		// cached views of a reused row.
		if (null == convertView) {
			holder = new DeptListViewHolder();
			
			convertView = View.inflate(context, R.layout.home_bsdt_more_item, null);
			holder.deptnameView = (TextView) convertView.findViewById(R.id.deptname_more);
			holder.sxzxnameView = (TextView) convertView.findViewById(R.id.sxzxname_more);
			holder.isreserveView = (ImageView) convertView.findViewById(R.id.isreserve_more);
			holder.sfwssbView = (ImageView) convertView.findViewById(R.id.sfwssb_more);
			holder.permcodeView = (TextView) convertView.findViewById(R.id.permcode_more);
			
			convertView.setTag(holder);
		} else {
			holder = (DeptListViewHolder) convertView.getTag();
		}
		TjEventEntity item = this.entities.get(position);
		str = item.getDeptname();
		// highlightChars marks where the keyword matches; a null result falls back to the plain
		// text.
		sb = UiUtil.highlightChars(str, keyword);
		holder.deptnameView.setText(sb != null ? sb :str);
		str = item.getSxzxname();
		sb = UiUtil.highlightChars(str, keyword);
		holder.sxzxnameView.setText(sb != null ? sb :str);
		holder.permcodeView.setText(item.getPermcode());
		// The icon is visible only for exactly "1" and is GONE otherwise. getIsreserve and
		// getSfwssb must not return null, or equals throws.
		if (item.getIsreserve().equals("1")) {
			holder.isreserveView.setVisibility(View.VISIBLE);
		} else {
			holder.isreserveView.setVisibility(View.GONE);
		}
		if (item.getSfwssb().equals("1")) {
			holder.sfwssbView.setVisibility(View.VISIBLE);
		} else {
			holder.sfwssbView.setVisibility(View.GONE);
		}
		return convertView;
	}

	final class DeptListViewHolder {
		TextView deptnameView;
		TextView sxzxnameView;
		ImageView isreserveView;
		ImageView sfwssbView;
		TextView permcodeView;
	}
}
