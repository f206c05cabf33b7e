/*
 * A single-wheel picker over a string array. The constructor wraps the array in an
 * ArrayWheelAdapter. onCreate sizes the panel and shows five non-cyclic rows starting at the first
 * item. Confirm passes the array and the adapter's selectedIndex to listener and then dismisses.
 */
package com.lanlelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.hdmst.activity.R;
import com.wheel.WheelView;

public final class WheelDialog extends Dialog {
	
	private static int THEME = R.style.dialog;
	
	private int dialogWidth;
	private int dialogHeight;
	
	private com.wheel.ArrayWheelAdapter wheelAdapter= null;
	
	private WheelView wheelView = null;
	
	private String[] items;
	
	
	public OnWheelSelectedListener listener;
	
	// ---------------------------------- 回调 -------------------------------------------
	public interface OnWheelSelectedListener{
		void onWheelSelected(String[] items, int index);
	}
	
	
	public WheelDialog(Context context, int width, int height, String[] items) {
		super(context, THEME);
		
		this.dialogWidth = width;
		this.dialogHeight = height;
		
		this.items = items;
		// With null items no adapter is made, and wheelAdapter stays null.
		if(items != null){
			wheelAdapter = new com.wheel.ArrayWheelAdapter(items, items.length);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bottom_wheel_dialog);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_dialog_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, dialogHeight / 3 + 10);
		
		layout.setLayoutParams(params);
		// 初始化滚轮
		wheelView = (WheelView)findViewById(R.id.bottom_dialog_wheel_index);
		// 设置true时,滚轮的组件(例如年\月\日\时\分\秒)能连续滚动
		wheelView.setCyclic(false);
		// With five visible rows, the selected item sits in the middle with two rows above and two
		// below.
		wheelView.setVisibleItems(5); // 设置显示行数
		wheelView.setAdapter(wheelAdapter);
		wheelView.setCurrentItem(0);
		
		findViewById(R.id.bottom_dialog_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index comes from the adapter's selectedIndex field, and the whole array is
				// passed so the listener looks the value up itself. listener must be set before
				// confirm is pressed.
				listener.onWheelSelected(items, wheelAdapter.selectedIndex);
				WheelDialog.this.dismiss();
			}
		});
	}
}
