/*
 * Adapts a list of notices to rows showing each title, and opens the detail screen for a notice
 * when its row is tapped. Rows are recycled through a ViewHolder kept in the row view's tag.
 */
package com.lanlelio.activity.medicine.community.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.medicine.community.bean.NoticeDefence;

import java.util.List;

public final class NoticeAdapter extends BaseAdapter {

	List<NoticeDefence> items;
	private Context context;
	
	public NoticeAdapter(Context context,List<NoticeDefence> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items == null ? null:items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id, so ids shift when the list changes.
		return arg0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		
	    final NoticeDefence item = items.get(index);
	    ViewHolder holder = null;
	    if (convertView == null) {
	        holder = new ViewHolder();
	        convertView = View.inflate(context, R.layout.item_earlyknow_anti_list, null);
	        holder.titleView=(TextView) convertView.findViewById(R.id.tv_anti_title);
	        convertView.setTag(holder);
	        
	    } else {
		holder = (ViewHolder) convertView.getTag();
	    }
	    holder.titleView.setText(item.getTitle());
	    
	    // The listener is set again on each bind, so a recycled row opens the notice it now shows,
	    // not its earlier one.
	    convertView.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	            Intent intent = new Intent(context, MedicCommMoreNewsDetail.class);
	            // The detail screen receives the notice id under the key detailId.
	            intent.putExtra("detailId",item.getId());
	            context.startActivity(intent);
	        }
	    });	   
	    return convertView;
	}

	public final class ViewHolder {
		public TextView titleView;
	}
}
