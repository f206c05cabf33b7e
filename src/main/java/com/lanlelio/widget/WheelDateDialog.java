/*
 * A date picker dialog with year, month and day wheels that reports the chosen date as yyyy-MM-dd.
 * onCreate sizes the panel, fills the year wheel with MIN_YEAR to MAX_YEAR and the month wheel
 * with 1 to 12, and hands the three wheels to DateWheelHelper. The helper's listeners are then
 * attached to the year and month wheels. The wheels are moved to today, and the day range is
 * chosen from the current month. Confirm turns the wheel positions back into a date through
 * Calendar, passes the string to dateListener and dismisses.
 */
package com.lanlelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.hdmst.activity.R;
import com.lanlelio.util.DateWheelHelper;
import com.wheel.WheelView;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class WheelDateDialog extends Dialog {

	private static int MIN_YEAR = 1900;
	private static int MAX_YEAR = 2100;
	private static int THEME = R.style.dialog;
	
	private int dialogWidth;
	private int dialogHeight;
	
	private WheelView yearWheel = null;
	private WheelView monthWheel = null;
	private WheelView dayWheel = null;
	
	public OnDateSelectedListener dateListener;
	
	// ---------------------------------- 回调 -------------------------------------------
	public interface OnDateSelectedListener{
		void onDateSelected(String date);
	}
	
	
	public WheelDateDialog(Context context, int width, int height) {
		super(context, THEME);
		
		this.dialogWidth = width;
		this.dialogHeight = height;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bottom_wheel_date_dialog);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_dialog_layout);
		// A third of the given height plus 10, the same sizing the other wheel dialogs use.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, dialogHeight / 3 + 10);
		layout.setLayoutParams(params);
		
		
		yearWheel = (WheelView)findViewById(R.id.year);
		monthWheel = (WheelView)findViewById(R.id.month);
		dayWheel = (WheelView)findViewById(R.id.day);
		
		
		yearWheel = (WheelView) findViewById(R.id.year);
        com.wheel.NumericWheelAdapter yearAdapter = new com.wheel.NumericWheelAdapter(MIN_YEAR, MAX_YEAR);
        yearWheel.setAdapter(yearAdapter);// 设置"年"的显示数据
      yearWheel.setLabel("年");// 添加文字
      yearWheel.setCyclic(true);

      monthWheel = (WheelView) findViewById(R.id.month);
      com.wheel.NumericWheelAdapter monthAdapter = new com.wheel.NumericWheelAdapter(1, 12,"%02d");
      monthWheel.setAdapter(monthAdapter);
      monthWheel.setLabel("月");
      monthWheel.setCyclic(true);

      dayWheel = (WheelView) findViewById(R.id.day);
      dayWheel.setLabel("日");
      dayWheel.setCyclic(true);
      
      // ----------------------
      // 添加"年"监听
      final DateWheelHelper helper = new DateWheelHelper(yearWheel, monthWheel, dayWheel);
      // With these listeners attached, later year and month changes go through the helper.
      helper.yearWheel.addChangingListener(helper.yearChangeListener);
      // 添加"月"监听
      helper.monthWheel.addChangingListener(helper.monthChangeListener);
      // 根据当前的年、月，动态改变day中的数据
      Calendar calendar = Calendar.getInstance();
      int currentYear = calendar.get(Calendar.YEAR);
      // Calendar.MONTH is zero-based, so it serves as the month wheel index and is one less than
      // the month number looked up below.
      int currentMonth = calendar.get(Calendar.MONTH);
      int currentDay = calendar.get(Calendar.DATE);
      // The year wheel index is the offset from DateWheelHelper.baseYear.
      helper.yearWheel.setCurrentItem(currentYear - DateWheelHelper.baseYear);
      helper.monthWheel.setCurrentItem(currentMonth);
      // Months are looked up as 1-based strings, and a month found in neither list falls through
      // to the leap-year rule.
      if (helper.longMonthList.contains(String.valueOf(currentMonth + 1))) {
          helper.dayWheel.setAdapter(new com.wheel.NumericWheelAdapter(1, 31));
      } else if (helper.shortMonthList.contains(String.valueOf(currentMonth + 1))) {
          helper.dayWheel.setAdapter(new com.wheel.NumericWheelAdapter(1, 30));
      } else {
          // Gregorian leap rule: 2024 gives 29, 1900 gives 28 because it divides by 100 but not by
          // 400, and 2000 gives 29.
          if ((currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0)
              helper.dayWheel.setAdapter(new com.wheel.NumericWheelAdapter(1, 29));
          else
              helper.dayWheel.setAdapter(new com.wheel.NumericWheelAdapter(1, 28));
      }
      // Day indexes start at 0 for day 1.
      helper.dayWheel.setCurrentItem(currentDay - 1);
      
      findViewById(R.id.bottom_dialog_btn).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Calendar selected = Calendar.getInstance();
			// Indexes are mapped back as year plus baseYear, the month index as Calendar's
			// zero-based month, and the day index plus 1. Calendar is lenient by default, so a day
			// past the month's end rolls into the next month instead of throwing.
			selected.set(helper.yearWheel.getCurrentItem() + DateWheelHelper.baseYear, helper.monthWheel.getCurrentItem(),
					helper.dayWheel.getCurrentItem() + 1);
			DecimalFormat format = new DecimalFormat("00");
			int year = selected.get(Calendar.YEAR);
			int month = selected.get(Calendar.MONTH);
			int day = selected.get(Calendar.DATE);
			// DecimalFormat("00") pads month and day to two digits, e.g. year 2024, month index 1
			// and day 5 give "2024-02-05". dateListener must be set before confirm is pressed.
			dateListener.onDateSelected(year + "-" + format.format(month + 1) + "-" + format.format(day));
			WheelDateDialog.this.dismiss();
		}
	});
	}


}
