/*
 * Shows named items, each with a checkbox, and lets the user check at most three. The choice is
 * stored in each item's check flag, not in the checkbox. Each click counts the checked items
 * across the whole list, then sets or clears the flag and calls notifyDataSetChanged, so every row
 * redraws from the flags.
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.ItemValue;

import java.util.List;

public final class CheckableItemAdapter extends BaseAdapter {
	public List<ItemValue> items;
	private Context context;
	private int layoutRes = R.layout.bottom_dialog_list_item;
	private int cachedCount = 0;

	public CheckableItemAdapter(Context context, List<ItemValue> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items != null) {
			cachedCount = items.size();
		}
		return cachedCount;
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	

	public final class CheckViewHolder {
		public TextView text;
		public CheckBox checkBox;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemValue e = items.get(position);
		CheckViewHolder holder;
		if (convertView == null) {
			holder = new CheckViewHolder();
			convertView = View.inflate(context, layoutRes, null);
			holder.text = (TextView) convertView.findViewById(R.id.bottom_dialog_txt);
			holder.checkBox =(CheckBox) convertView.findViewById(R.id.bottom_list_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (CheckViewHolder) convertView.getTag();
		}
		holder.text.setText(e.getName());
		
		boolean checked=e.isCheck();
		holder.checkBox.setChecked(checked);
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The count is taken before the change. Example: with three items already checked,
				// clicking a fourth finds count 3, so its flag is set to false and the redraw
				// unticks the box the click just ticked. Clicking a checked item always unchecks
				// it.
				int count=0;
				if(items!=null){
					for(ItemValue value:items){
						if(value.isCheck()){
							count++;
						}
					}
				}
				// 最多只能选中三项
				if(items.get(position).isCheck()||count>=3){
					items.get(position).setCheck(false);
				}else{
					items.get(position).setCheck(true);
				}
				notifyDataSetChanged();
			}
		});
		convertView.setBackgroundResource(R.drawable.dialog_list_item_bg);
		return convertView;
	}
	
	
}
