/*
 * A time picker dialog with an hour wheel from 0 to 23 and a minute wheel from 0 to 59, both
 * cyclic and shown as two digits. Pressing confirm formats the two wheel positions as HH:mm,
 * passes the string to listener and then dismisses. listener must be set before confirm is
 * pressed.
 */
package com.lanlelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.hdmst.activity.R;
import com.wheel.WheelView;

/**
 * <时间的选择>
 */
public final class TimeWheelDialog extends Dialog {
	
	private static int THEME = R.style.dialog;
	
	private int dialogWidth;
	private int dialogHeight;
	
	private WheelView hourWheel = null;
	private WheelView minuteWheel = null;
	
	public OnTimeSelectedListener listener;
	
	// ---------------------------------- 回调 -------------------------------------------
	public interface OnTimeSelectedListener{
		void onTimeSelected(String time);
	}
	
	
	public TimeWheelDialog(Context context, int width, int height) {
		super(context, THEME);
		
		this.dialogWidth = width;
		this.dialogHeight = height;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bottom_wheel_time_dialog);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_dialog_layout);
		// A third of the given height plus 10, e.g. 1920 gives 650.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, dialogHeight / 3 + 10);
		layout.setLayoutParams(params);
		
		hourWheel = (WheelView)findViewById(R.id.hour);
		hourWheel.setAdapter(new com.wheel.NumericWheelAdapter(0, 23,"%02d"));
		hourWheel.setLabel("时");
		hourWheel.setCyclic(true);
		
		minuteWheel = (WheelView)findViewById(R.id.min);
		minuteWheel.setAdapter(new com.wheel.NumericWheelAdapter(0, 59,"%02d"));
		minuteWheel.setLabel("分");
		minuteWheel.setCyclic(true);
		
		findViewById(R.id.bottom_dialog_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 时间格式化
				String hour = hourWheel.getCurrentItem() < 10 ? "0" + hourWheel.getCurrentItem() : "" + hourWheel.getCurrentItem();
				String min = minuteWheel.getCurrentItem() < 10 ? "0" + minuteWheel.getCurrentItem() : "" + minuteWheel.getCurrentItem();
				String time = hour + ":" + min;
				
				// The callback runs before the dialog is dismissed.
				listener.onTimeSelected(time);
				TimeWheelDialog.this.dismiss();
			}
		});
		
	}
	
	
	
}
