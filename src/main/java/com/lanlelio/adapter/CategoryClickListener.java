/*
 * Toggles one item's checked flag when its checkbox is tapped, keeps the owning CheckboxAdapter's
 * selected count in step, and relabels that adapter's select-all button to match.
 */
package com.lanlelio.adapter;

import android.view.View;

import com.lanlelio.imp.ItemValue;

final class CategoryClickListener implements View.OnClickListener {
	final ItemValue item;
	final CheckboxAdapter adapter;
	CategoryClickListener(CheckboxAdapter adapter, ItemValue bean) {
		this.adapter = adapter;
		this.item = bean;
	}
	
	@Override
	public void onClick(View v) {
		if (item.isCheck()) {
			adapter.selectedCount--;
			item.setCheck(false);
		} else {
			adapter.selectedCount++;
			item.setCheck(true);
		}
		adapter.notifyDataSetInvalidated();//数据没有发生变化，但更新视图
		// When every item is selected the button offers to clear all (全不选); otherwise it offers to
		// select all (全选).
		if(adapter.selectedCount == adapter.totalCount) {
        	adapter.selectAllView.setText("全不选");
        } else {
        	adapter.selectAllView.setText("全选");
        }
	}
}
