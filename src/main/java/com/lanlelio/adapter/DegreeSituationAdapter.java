/*
 * Shows one row per registration record: the enrollment type letter turned into a category label,
 * and the enrollment count. nameMap is filled once in the constructor with labels for the letters
 * A through H. Rows reuse their views through a ViewHolder kept in each row's tag.
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.education.ui.RegistrationInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 志愿填报情况
 * 
 */
public final class DegreeSituationAdapter extends BaseAdapter{
	
	private int itemCount;
	private Context context;
	private List<RegistrationInfo> registrations;
	/**
	 * Keys are single uppercase letters; lookups are case-sensitive, so "a" finds no label.
	 */
	private Map<String, String> nameMap = new HashMap<String, String>();

	public DegreeSituationAdapter(Context context, List<RegistrationInfo> datas) {
		this.itemCount = 0;
		this.context = context;
		this.registrations = datas;
		this.nameMap.put("A", "第一类");
		this.nameMap.put("B", "第二类");
		this.nameMap.put("C", "第三类");
		this.nameMap.put("D", "第四类");
		this.nameMap.put("E", "第五类");
		this.nameMap.put("F", "第六类");
		this.nameMap.put("G", "第七类");
		this.nameMap.put("H", "第八类");
	}
	
	@Override
	public int getCount() {
		// With a null list the cached itemCount is returned, which stays 0 until a list has been
		// seen.
		if(registrations != null){
			this.itemCount = registrations.size();
		}
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public final class ViewHolder{
		public TextView typeView;
		public TextView numView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RegistrationInfo item = registrations.get(position);
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(this.context, R.layout.education_degree_situation_list_item, null);
			holder.typeView = (TextView)convertView.findViewById(R.id.category_name_txt);
			holder.numView = (TextView)convertView.findViewById(R.id.category_num_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A type letter outside A to H has no entry, so the map returns null for it.
		holder.typeView.setText(nameMap.get(item.getEnrollmentType()));
		// Concatenating with an empty string turns the count into text, whatever type the getter
		// returns.
		holder.numView.setText(""+item.getEnrollmentNum());
		return convertView;
	}
}
