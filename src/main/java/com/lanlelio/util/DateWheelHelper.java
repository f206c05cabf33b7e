/*
 * Keeps a day wheel's range in step with a year wheel and a month wheel. Two listeners, one for
 * year changes and one for month changes, rebuild the day adapter with 31, 30, 29 or 28 entries
 * for the selected month and year. Wheel positions are zero-based: the month is its index plus
 * one, and the year is its index plus baseYear.
 */
package com.lanlelio.util;

import com.wheel.CascadingMenuPopup;
import com.wheel.NumericWheelAdapter;
import com.wheel.WheelView;

import java.util.Arrays;
import java.util.List;

public final class DateWheelHelper {

    /**
     * 基准年份
     */
	public static int baseYear = 1900;

	/**
	 * Months are stored as strings, so lookups convert the numeric month with String.valueOf
	 * before calling contains.
	 */
	private String[] longMonthNames = new String[] { "1", "3", "5", "7", "8",
			"10", "12" };

	private String[] shortMonthNames = new String[] { "4", "6", "9", "11" };

	public final List<String> longMonthList = Arrays.asList(longMonthNames);

	public final List<String> shortMonthList = Arrays.asList(shortMonthNames);

	public WheelView yearWheel = null;

	public WheelView monthWheel = null;

	public WheelView dayWheel = null;

	public DateWheelHelper(WheelView yearWheel, WheelView monthWheel,
                           WheelView dayWheel) {
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
	}

	public final CascadingMenuPopup yearChangeListener = new CascadingMenuPopup() {
		@Override
		public final void onChanged(int yearIndex) {
			// Uses the new year index; the month is read from the month wheel.
			int year = yearIndex + baseYear;
			if (longMonthList
					.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (shortMonthList.contains(String.valueOf(monthWheel
					.getCurrentItem() + 1))) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			} else {
				// Gregorian leap rule. 2000 is divisible by 400, so it gets 29 days; 1900 is
				// divisible by 100 but not 400, so it gets 28.
				if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
					dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
				else
					dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
	};

	/**
	 * 日期增加滑动事件监听
	 */
	public final CascadingMenuPopup monthChangeListener = new CascadingMenuPopup() {
		@Override
		public final void onChanged(int month) {
			// The wheel index is zero-based, so index 1 becomes month 2 and falls through to the
			// February branch.
			month += 1;
			if (longMonthList.contains(String.valueOf(month))) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (shortMonthList.contains(String.valueOf(month))) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			} else {
				// The year is read from the year wheel's current position, since only the month
				// changed.
				if ((((yearWheel.getCurrentItem() + baseYear) % 4 == 0) && ((yearWheel
						.getCurrentItem() + baseYear) % 100 != 0))
						|| ((yearWheel.getCurrentItem() + baseYear) % 400 == 0))
					dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
				else
					dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
	};
}
