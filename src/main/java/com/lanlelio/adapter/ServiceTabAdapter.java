/*
 * Supplies tab views for service categories and marks the one whose id equals selectedId as
 * selected. An item whose id is "-1" is a blank, disabled tab: isEnabled returns false for it, and
 * getView shows it empty and unselected.
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlelio.imp.model.service.ServiceAppList;
import com.lanlelio.widget.TitleTabView;

import java.util.ArrayList;
import java.util.List;

public final class ServiceTabAdapter extends BaseAdapter{

	private Context context;
	/**
	 * 当前选择的选项卡id
	 */
	public String selectedId="";
	/**
	 * 选项卡数据
	 */
	public List<ServiceAppList> items=new ArrayList<ServiceAppList>();
	
	public ServiceTabAdapter(Context context){
		this.context = context;
	}

	public void setItems(List<ServiceAppList> items) { this.items = items; }

	/**
	 * Neither setter notifies the list, so the caller must call notifyDataSetChanged for the tabs
	 * to restyle. selectedId must not be null, because getView calls equals on it.
	 */
	public void setSelectedId(String selectedId) { this.selectedId = selectedId; }
	
	@Override
	public int getCount() {
		return items==null?0:items.size();
	}
	
	public ServiceAppList getItemAt(int position){
		return items==null?null:items.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return !"-1".equals(getItemAt(position).getItemId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleTabView view;
		if(convertView==null){
			// A recycled view is cast straight to a tab view, and every bind sets both its style
			// and its text.
			view=new TitleTabView(context);
		}else{
			view=(TitleTabView)convertView;
		}
		ServiceAppList item=getItemAt(position);
		if("-1".equals(item.getItemId())){
			view.updateSelectedStyle(false);
			view.setTabText("");
		}else{
			view.updateSelectedStyle(selectedId.equals(item.getItemId()));
			view.setTabText(item.getKeyWord());
		}
		return view;
	}

}
