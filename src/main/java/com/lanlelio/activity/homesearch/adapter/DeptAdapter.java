/*
 * Binds TjEventEntity records to rows of the home_bsdt_item layout and shows at most the first
 * two. getView reuses a recycled row through the DeptViewHolder stored in its tag. It fills the
 * dept name and sxzx name with keyword-highlighted text and the permcode as plain text, then shows
 * or hides two icons from string flags. The caller's list and keyword are held by reference, so
 * changes to either show up on the next redraw.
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

public final class DeptAdapter extends BaseAdapter {
	/** 办事清单数组 */
	private List<TjEventEntity> entities;

	/** 上下文 */
	private Context context;
	/**
	 * 关键字
	 */
	public String keyword;

	public DeptAdapter(Context context, List<TjEventEntity> items, String keyword) {
		this.context = context;
		this.entities = items;
		this.keyword = keyword;
	}

	@Override
	public final int getCount() {
		// The count is capped at two to give a short preview. For example, 5 entries give 2, 1
		// entry gives 1 and an empty list gives 0. A null list throws here.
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
		DeptViewHolder holder;
		SpannableStringBuilder sb;
		String str;
		// With no row to recycle, the layout is inflated once and its child views are cached in
		// the holder. Recycled rows read the holder back from the tag and skip the findViewById
		// lookups.
		if (null == convertView) {
			holder = new DeptViewHolder();
			
			convertView = View.inflate(context, R.layout.home_bsdt_item, null);
			holder.deptnameView = (TextView) convertView.findViewById(R.id.deptname);
			holder.sxzxnameView = (TextView) convertView.findViewById(R.id.sxzxname);
			holder.isreserveView = (ImageView) convertView.findViewById(R.id.isreserve);
			holder.sfwssbView = (ImageView) convertView.findViewById(R.id.sfwssb);
			holder.permcodeView = (TextView) convertView.findViewById(R.id.permcode);
			
			convertView.setTag(holder);
		} else {
			holder = (DeptViewHolder) convertView.getTag();
		}
		TjEventEntity item = this.entities.get(position);
		str = item.getDeptname();
		// When highlightChars returns null, the unmarked string is shown instead.
		sb = UiUtil.highlightChars(str, keyword);
		holder.deptnameView.setText(sb != null ? sb :str);
		str = item.getSxzxname();
		sb = UiUtil.highlightChars(str, keyword);
		holder.sxzxnameView.setText(sb != null ? sb :str);
		holder.permcodeView.setText(item.getPermcode());
		// Only the exact string "1" shows the icon; any other value hides it with GONE, which also
		// removes its space. A null flag throws.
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

	final class DeptViewHolder {
		TextView deptnameView;
		TextView sxzxnameView;
		ImageView isreserveView;
		ImageView sfwssbView;
		TextView permcodeView;
	}
}
