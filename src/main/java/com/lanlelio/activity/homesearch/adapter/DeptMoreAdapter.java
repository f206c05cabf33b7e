/*
 * Shows up to two TjEventEntity records in the home_bsdt_more_item row layout, with the dept name
 * and sxzx name highlighted by keyword. A LayoutInflater is fetched once when the adapter is built
 * and reused for each new row. getView inflates only when there is no row to recycle, caches the
 * child views in a DeptMoreViewHolder tag, and then binds text and flag icons from the entity at
 * that position. The keyword field is public, and each bind reads its current value.
 */
package com.lanlelio.activity.homesearch.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.homeseach.TjEventEntity;
import com.lanlelio.util.UiUtil;

import java.util.List;

public final class DeptMoreAdapter extends BaseAdapter {
	
	/** 办事清单数组 */
	private List<TjEventEntity> entities;

	/** 视图加载器 */
	private LayoutInflater inflater;
	
	/**
	 * 关键字
	 */
	public String keyword;

	public DeptMoreAdapter(Context context, List<TjEventEntity> items, String keyword) {
		this.entities = items;
		// Only the inflater is kept from the context, so later rows need no per-call lookup.
		this.inflater = LayoutInflater.from(context);
		this.keyword = keyword;
	}

	@Override
	public final int getCount() {
		// The count is limited to two: 3 entries give 2, 2 give 2, 1 gives 1 and none give 0.
		// getItem still indexes the full list.
		if (entities.size() <2)
			return entities.size();
		else
			return 2;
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
		DeptMoreViewHolder holder;
		SpannableStringBuilder sb;
		String str;
		// The first call for a row builds the holder; later reuse reads it back through getTag,
		// which relies on the setTag below.
		if (null == convertView) {
			holder = new DeptMoreViewHolder();
			
			convertView = inflater.inflate(R.layout.home_bsdt_more_item, null);
			holder.deptnameView = (TextView) convertView.findViewById(R.id.deptname_more);
			holder.sxzxnameView = (TextView) convertView.findViewById(R.id.sxzxname_more);
			holder.isreserveView = (ImageView) convertView.findViewById(R.id.isreserve_more);
			holder.sfwssbView = (ImageView) convertView.findViewById(R.id.sfwssb_more);
			holder.permcodeView = (TextView) convertView.findViewById(R.id.permcode_more);
			
			convertView.setTag(holder);
		} else {
			holder = (DeptMoreViewHolder) convertView.getTag();
		}
		TjEventEntity item = this.entities.get(position);
		str = item.getDeptname();
		// A null highlight result means the plain string is used.
		sb = UiUtil.highlightChars(str, keyword);
		holder.deptnameView.setText(sb != null ? sb :str);
		str = item.getSxzxname();
		sb = UiUtil.highlightChars(str, keyword);
		holder.sxzxnameView.setText(sb != null ? sb :str);
		holder.permcodeView.setText(item.getPermcode());
		// Only "1" makes the icon visible; anything else sets GONE, and a null flag throws.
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

	final class DeptMoreViewHolder {
		TextView deptnameView;
		TextView sxzxnameView;
		ImageView isreserveView;
		ImageView sfwssbView;
		TextView permcodeView;
	}
}
