/*
 * Lists map search results (PoiInfo) as rows of name and address. Row views are reused through a
 * private ViewHolder kept in each row's tag.
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.hdmst.activity.R;

import java.util.List;

/**
 * 百度地图标注后分类信息适配器
 * 
 */
public final class PoiAdapter extends BaseAdapter {

	private Context context;
	public List<PoiInfo> poiList;
	
	public PoiAdapter(Context ctx,List<PoiInfo> poiInfoList){
		this.context = ctx;
		this.poiList = poiInfoList;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return poiList == null ? 0 : poiList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiInfo item = poiList.get(position);
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.edu_degree_aout_txt_list_item , null);
			holder.nameView = (TextView) convertView.findViewById(R.id.aout_list_item_name_txt);
			holder.addressView = (TextView) convertView.findViewById(R.id.aout_list_item_address_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// name and address are read as public fields of PoiInfo.
		holder.nameView.setText(item.name);
		holder.addressView.setText(item.address);
		// The background is reset on each bind so recycled rows keep the list selector.
		convertView.setBackgroundResource(R.drawable.list_selector_bg);
		return convertView;
	}

	private final class ViewHolder{
		TextView nameView;
		TextView addressView;
	}
}
