/*
 * Static helpers that parse, format and compare dates and times, mostly with a SimpleDateFormat
 * built inside each call, plus a shared table that turns availability codes such as A1 or C0 into
 * weekday labels. The table is filled once by the static block and read by toPeriodText,
 * filterCodesByPrefix and weekNamesOf. In a code, the letter picks a part of the day (A
 * 8:00-12:00, B 12:00-16:00, C 16:00-20:00) and the digit picks the weekday, with 0 for 周日. Most
 * parsing methods catch ParseException, print it, and return null, 0 or -1, so callers must check
 * those results.
 */
package com.lanlelio.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class DateHelper {

	/**
	 * Created lazily by getInstance; filterCodesByPrefix and weekNamesOf reach the static
	 * weekNames table through it.
	 */
	private static DateHelper instance;

	/**
	 * Holds 21 entries, the letters A, B and C each followed by a digit 0-6, and each maps to a
	 * weekday label. In the shown code only the static block writes to it.
	 */
	private static Map<String, String> weekNames = new HashMap<String, String>();
	/**
	 * Public and mutable. minutesSince both formats the current time and parses its argument with
	 * whatever this holds, so changing it changes the input that method expects.
	 */
	public static String pattern = "yyyyMMddHHmmss";// 时间戳格式
	public static final SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

	public static DateHelper getInstance() {
		if (null == instance) {
			instance = new DateHelper();
		}

		return instance;
	}

	/**
	 * 转换成字符串
	 */
	public static String toPeriodText(String availableTime) {
		String sAvailableTimeText = "";

		if (!TextUtils.isEmpty(availableTime)) {
			// Input is a comma list of codes such as "A1,B3,A0". Each code's label goes to the
			// segment of the first letter it contains, checked in the order A, B, C; a code with
			// none of these letters is dropped. A code that has the letter but is missing from the
			// table appends the text "null".
			String timeCodes[] = availableTime.split(",");

			// The morning prefix is 11 characters and the other two are 12. Any label plus its
			// comma adds at least two characters, so a length above 12 later means the segment
			// received at least one label.
			String sAm = "8:00-12:00:", sPm = "12:00-16:00:", sEm = "16:00-20:00:";
			for (String timeCode : timeCodes) {
				String weekName = weekNames.get(timeCode);
				if (timeCode.contains("A")) {
					sAm += weekName + ",";
				} else if (timeCode.contains("B")) {
					sPm += weekName + ",";
				} else if (timeCode.contains("C")) {
					sEm += weekName + ",";
				}
			}

			if (sAm.length() > 12) {
				sAm = sAm.substring(0, sAm.length());
			}
			if (sPm.length() > 12) {
				sPm = sPm.substring(0, sPm.length());
			}
			if (sEm.length() > 12) {
				sEm = sEm.substring(0, sEm.length());
			}

			// Segments are appended in the order morning, afternoon, evening. Each segment's own
			// trailing comma separates it from the next. For "A1,A3,C0" the buffer holds
			// "8:00-12:00:周一,周三,16:00-20:00:周日,".
			StringBuffer sb = new StringBuffer("");
			if (sAm.length() > 12) {
				sb.append(sAm);
			}
			if (sPm.length() > 12) {
				sb.append(sPm);
			}
			if (sEm.length() > 12) {
				sb.append(sEm);
			}
			// Each segment ends with a comma that parts it from the next; the last one is dropped.
			sAvailableTimeText = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
		}

		return sAvailableTimeText;
	}

	/**
	 * 将星期名称转换为以prefix开头的时间代码，以逗号分隔
	 */
	public static String filterCodesByPrefix(String availableTime, String prefix) {
		// availableTime must be non-null and is a comma list of weekday labels such as "周一,周三",
		// not codes. The result maps those labels back to codes that carry the prefix.
		String timeCodes[] = availableTime.split(",");
		int timeCodeCount = timeCodes.length;

		StringBuffer sbSelectedCodes = new StringBuffer();
		Map<String, String> weekNames = getInstance().weekNames;
		Set<Entry<String, String>> entries = weekNames.entrySet();
		Iterator<Entry<String, String>> iterator = entries.iterator();
		// filterWeek maps code to name.
		Map<String, String> filterWeek = new HashMap<String, String>();
		while (iterator.hasNext()) {
			Entry<String, String> entry = iterator.next();
			String name = entry.getValue();
			String code = entry.getKey();

			// contains, not startsWith, decides the match, so a prefix such as "1" would select
			// A1, B1 and C1.
			if (code.contains(prefix)) {
				filterWeek.put(code, name);
			}
		}

		// Output follows the order of the input labels, and each code keeps a trailing comma. For
		// example, labels "周一,周日" with prefix "B" give "B1,B0,". A label listed twice yields its
		// code twice, and an unknown label adds nothing.
		for (int i = 0; i < timeCodeCount; i++) {
			String timeCode = timeCodes[i];
			Set<Entry<String, String>> filterSet = filterWeek.entrySet();
			
			for (Entry<String, String> en : filterSet) {
				String wName = en.getValue();
				String wCode = en.getKey();
				
				if (wName.equals(timeCode)) {
					sbSelectedCodes.append(wCode + ",");
				}
			}
		}

		return sbSelectedCodes.toString();
	}

	/**
	 * 相隔多少天
	 */
	public static long daysBetween(String a, String b) {
		// Returns a minus b in whole days, truncated toward zero, so a date ten days after b gives
		// 10. Both strings must be yyyy-MM-dd. A parse failure returns 0, which callers cannot
		// tell apart from the same day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

		long days = 0;
		try {
			Date da = sdf.parse(a);
			Date db = sdf.parse(b);

			days = (da.getTime() - db.getTime()) / (24 * 60 * 60 * 1000);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return days;
	}

	/**
	 * Uses the same arithmetic as daysBetween, with today's date as the first operand. Past dates
	 * give positive counts and future dates give negative ones, and an unparseable b gives 0.
	 */
	public static long daysFromToday(String b) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

		long days = 0;
		try {
			String today = today();
			Date da = sdf.parse(today);
			Date db = sdf.parse(b);

			days = (da.getTime() - db.getTime()) / (24 * 60 * 60 * 1000);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return days;
	}

	/**
	 * Returns 1 before the start, 2 after the end and 0 in between. It returns -1 when both
	 * strings are empty or a parse fails. An empty bound counts as 0 ms since the epoch, so with
	 * an empty end any time not before the start yields 2.
	 */
	public static int checkTimeRange(String startFullTime, String endFullTime) {
		int result = -1;
		if(!TextUtils.isEmpty(startFullTime) || !TextUtils.isEmpty(endFullTime)) {
			SimpleDateFormat sdfmta = new SimpleDateFormat ("yyyy-MM-dd HH:mm", Locale.CHINA);

			try {
				// The current time is formatted and then parsed back, which drops the seconds so
				// it compares at the same minute precision as the two bounds.
				String nowfullTime = new SimpleDateFormat ("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(System.currentTimeMillis()));
				long nowTime = sdfmta.parse(nowfullTime).getTime();

				long startTime = TextUtils.isEmpty(startFullTime)?0:sdfmta.parse(startFullTime).getTime();

				long endTime = TextUtils.isEmpty(endFullTime)?0:sdfmta.parse(endFullTime).getTime();

				if(nowTime < startTime) {//在开始时间之前
					result = 1;
				} else if(nowTime > endTime){//在结束时间之后
					result = 2;
				} else {
					result = 0;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}

	
	@SuppressLint("SimpleDateFormat")
	public static Date yesterdayDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		Date today = new Date(System.currentTimeMillis());
		long now = today.getTime();
		// Subtracts a fixed 86,400,000 ms, which fits in an int. The result keeps the current time
		// of day instead of going to a calendar midnight.
		long yesterday = now - 1000 * 60 * 60 * 24;
		Date dateYesterday = new Date(yesterday);
		
		return dateYesterday;
	}

	/**
	 * 获取N天后的日期
	 */
	public static Date dateAfterDays(int daysCount) {

		Calendar calendar = Calendar.getInstance(); // 得到日历
		calendar.setTime(new Date());// 把当前时间赋给日历
		// A negative count moves backward. Adding to DAY_OF_MONTH rolls over months and years, so
		// adding 3 days to the 30th of a 31-day month lands on the 2nd of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, daysCount); // 设置为后N天
		Date dateAfterDays = calendar.getTime(); // 得到N天后的时间

		return dateAfterDays;
	}
	
	/**
	 * 获取N天后的日期，格式为yyyy-MM-dd
	 */
	public static String dateStringAfterDays(int daysCount) {
		
		Calendar calendar = Calendar.getInstance(); // 得到日历
		calendar.setTime(new Date());// 把当前时间赋给日历
		calendar.add(Calendar.DAY_OF_MONTH, daysCount); // 设置为后N天
		Date dateAfterDays = calendar.getTime(); // 得到N天后的时间
		
		// The result is the same instant as in dateAfterDays, rendered in the default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);  //设置时间格式 
		
		return dateFormat.format(dateAfterDays);
	}
	
	/**
	 * 获取N天后的日期，格式为MM-dd
	 */
	public static String shortDateAfterDays(int daysCount) {
		
		Calendar calendar = Calendar.getInstance(); // 得到日历
		calendar.setTime(new Date());// 把当前时间赋给日历
		calendar.add(Calendar.DAY_OF_MONTH, daysCount); // 设置为后N天
		Date dateAfterDays = calendar.getTime(); // 得到N天后的时间
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);  //设置时间格式 
		
		return dateFormat.format(dateAfterDays);
	}

	/**    
	 * 获取指定日期是星期几    
	 */    
	public static String weekdayName(Date date) {     
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };     
		Calendar cal = Calendar.getInstance();     
		cal.setTime(date);     

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives an index from 0 to
		// 6 into the array, which starts at 周日.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;    

		return weekDays[w];     
	}    

	/**    
	 * 获取指定日期是星期几，星期日为0    
	 */    
	public static int weekdayIndex(Date date) {     
		Calendar cal = Calendar.getInstance();     
		cal.setTime(date);    

		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
		// The table is an identity, so the result equals DAY_OF_WEEK - 1: Sunday is 0 and Saturday
		// is 6.
		int[] weekIndex = { 0, 1, 2, 3, 4, 5, 6 };     
		return weekIndex[week];     
	}    

	/**    
	 * 获取指定日期是星期几    
	 */    
	public static String weekdayChinese(String dateString) {     
		// Returns null when dateString is not in yyyy-MM-dd form.
		String weekName = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			Date date = dateFormat.parse(dateString);

			String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };     
			Calendar cal = Calendar.getInstance();     
			cal.setTime(date);     

			int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

			weekName = weekDays[w];     
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return weekName;     
	}    

	/**
	 * 将"yyyy年MM月dd日"格式的日期转换为带星期和"(今天)"的显示文字
	 */
	public static String formatDisplayDate(String dateString) {
		String desc = null;
		// The argument must be non-null. A string shorter than 5 characters, including an empty
		// one, yields only "(今天)". A parse failure returns null.
		if(dateString.length() < 5) {
			desc = "(今天)";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat ("yyyy年MM月dd日", Locale.CHINA);
			try {
				Date date = sdf.parse(dateString);

				String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };     
				Calendar cal = Calendar.getInstance();     
				cal.setTime(date);     

				int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

				// For the 11-character form yyyy年MM月dd日, this keeps indexes 5 to 7, which are the
				// month digits and 月.
				dateString = dateString.substring(5, dateString.length() - 3);
				desc = dateString + " "+weekDays[w]+"(今天)";
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return desc;
	}

	/**
	 * 将TimeCodes解析为对应的可读的时间名称
	 * @param timeCodes Like "A0,B0,C0"
	 * @param symbol Like "A"
	 */
	public static String weekNamesOf(String timeCodes, String symbol) {
		StringBuffer sbWeekName = new StringBuffer("");
		String result;
		// Null or empty codes give an empty string.
		if(TextUtils.isEmpty(timeCodes)) {
			result = "";
		} else {
			String timeCodeArray[] = timeCodes.split(",");

			int length = timeCodeArray.length;
			List<String>selectedCode = new ArrayList<String>();
			for(int i=0; i<length;i++) {
				String currentCode = timeCodeArray[i];
				// contains selects codes that hold the symbol anywhere, so symbol "1" would pick
				// A1, B1 and C1.
				if(currentCode.contains(symbol)) {
					selectedCode.add(currentCode);
				}
			}

			int size = selectedCode.size();
			for(int j=0; j<size; j++) {
				Map<String, String> weekNames = DateHelper.getInstance().weekNames;
				String timeCode = selectedCode.get(j);
				// Labels are joined in input order, with commas between them and none at the end.
				// For example, "A1,B2,A3" with "A" gives "周一,周三". A selected code missing from the
				// table appends "null".
				sbWeekName.append(weekNames.get(timeCode));

				if(j<size-1) {
					sbWeekName.append(",");
				}
			}

			result = sbWeekName.toString();
		}

		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String toMinuteFormat(String dateString) {
		// Replacing the ISO 'T' lets "yyyy-MM-ddTHH:mm:ss" parse. parse stops after the minutes
		// and ignores any trailing text, so seconds are dropped. Failure returns null.
		dateString = dateString.replace("T", " ");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		String result = null;
		try {
			Date date = fmt.parse(dateString);
			result = fmt.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String toDayFormat(String dateString) {
		// Only the leading yyyy-MM-dd is read, and everything after it is ignored.
		dateString = dateString.replace("T", " ");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

		String result = null;
		try {
			Date date = fmt.parse(dateString);
			result = fmt.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String compactToMinute(String compactFormat) {
		// Only the yyyyMMdd fields are parsed, so a successful result always shows the time 00:00.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		String result = null;
		try {
			Date date = fmt.parse(compactFormat);
			result = minuteFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String today() {
		// This is the current local date. daysFromToday and daysUntil parse it back to get today's
		// midnight.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

		String result = null;
		long nowTimeMills = System.currentTimeMillis();
		Date date = new Date(nowTimeMills);
		result = fmt.format(date);

		return result;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String todayMonthDay() {
		SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.CHINA);
		
		String result = null;
		long nowTimeMills = System.currentTimeMillis();
		Date date = new Date(nowTimeMills);
		result = fmt.format(date);
		
		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String currentTimestamp() {
		// Returns epoch milliseconds as decimal text, not the yyyyMMddHHmmss pattern.
		long nowTimeMills = System.currentTimeMillis();
		return nowTimeMills+""; 
	}

	@SuppressLint("SimpleDateFormat")
	public static long daysUntil(String dateString) {
		// Mirrors daysFromToday with the operands swapped, so future dates give positive counts.
		// Replacing 'T' lets a full timestamp through, since only the leading date is parsed.
		dateString = dateString.replace("T", " ");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

		long result = 0;
		try {
			Date begin = fmt.parse(today());
			Date end = fmt.parse(dateString);
			result = (end.getTime() - begin.getTime()) / (1000 * 60 * 60 * 24);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static Date parseMinute(String dateString) {
		// Returns null when the text does not start with yyyy-MM-dd HH:mm.
		dateString = dateString.replace("T", " ");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date result = null;
		try {
			result = fmt.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String normalizeDateTime(String dateString) {
		// Null or empty input gives "", while an unparseable string gives null, so callers see two
		// different empty results.
		if (TextUtils.isEmpty(dateString)) {
			return "";
		}

		dateString = dateString.replace("T", " ");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String result = null;
		try {
			Date date = fmt.parse(dateString);
			result = fmt.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String normalizeDate(String dateString) {
		if (TextUtils.isEmpty(dateString)) {
			return "";
		}

		dateString = dateString.replace("T", " ");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

		String result = null;
		try {
			Date date = fmt.parse(dateString);
			result = fmt.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String normalizeSlashDate(String dateString) {
		if (TextUtils.isEmpty(dateString)) {
			return "";
		}

		// Slashes become dashes, so "yyyy/MM/dd HH:mm" parses. A date with no time part fails and
		// yields null.
		dateString = dateString.replace("/", "-");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		String result = null;
		try {
			Date date = fmt.parse(dateString);
			result = fmt.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String normalizeMonth(String dateString) {
		if (TextUtils.isEmpty(dateString)) {
			return "";
		}

		dateString = dateString.replace("T", " ");
		// Only the year and month are kept; the day and time text are ignored.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM");

		String result = null;
		try {
			Date date = fmt.parse(dateString);
			result = fmt.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static int todayWeekIndex() {
		Date date = new Date(System.currentTimeMillis());

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
		// Unlike weekdayIndex, this table makes Monday 0 and Sunday 6. For example, Sunday has
		// DAY_OF_WEEK 1, index 0, and maps to 6.
		int[] weekIndex = { 6, 0, 1, 2, 3, 4, 5 };
		return weekIndex[week];
	}

	/**
	 * Returns null instead of throwing; ageFromBirthday relies on this to return 0.
	 */
	private static Date parseWithPattern(String dateString, String pattern) {
		SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.CHINA);
		Date result = null;
		try {
			result = fmt.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Uses the default locale, whereas most other formatters here fix Locale.CHINA.
	 */
	private static String formatDate(Date date, String pattern) {
		SimpleDateFormat sFormat = new SimpleDateFormat(pattern);
		return sFormat.format(date);
	}

	private static Date parseDateWith(String sDate, String pattern)
			throws ParseException {
		SimpleDateFormat sFormat = new SimpleDateFormat(pattern);
		return sFormat.parse(sDate);
	}

	static {
		// Runs once when the class loads. The three letter groups carry identical labels, so only
		// the letter tells the parts of the day apart.
		weekNames.put("A1", "周一");
		weekNames.put("A2", "周二");
		weekNames.put("A3", "周三");
		weekNames.put("A4", "周四");
		weekNames.put("A5", "周五");
		weekNames.put("A6", "周六");
		weekNames.put("A0", "周日");

		weekNames.put("B1", "周一");
		weekNames.put("B2", "周二");
		weekNames.put("B3", "周三");
		weekNames.put("B4", "周四");
		weekNames.put("B5", "周五");
		weekNames.put("B6", "周六");
		weekNames.put("B0", "周日");

		weekNames.put("C1", "周一");
		weekNames.put("C2", "周二");
		weekNames.put("C3", "周三");
		weekNames.put("C4", "周四");
		weekNames.put("C5", "周五");
		weekNames.put("C6", "周六");
		weekNames.put("C0", "周日");
	}

	/**
	 * 将时间戳字符串转换成yyyy-MM-dd格式的日期字符串
	 * 
	 * @throws ParseException
	 */
	public static String timestampToDate(String timestampString)
			throws ParseException {
		String date = "";

		if (TextUtils.isEmpty(timestampString)) {
			date = "";
		} else {
			// Long.valueOf throws NumberFormatException for non-numeric text. The format, parse,
			// format round trip ends with the timestamp's local date as yyyy-MM-dd.
			Long timestamp = Long.valueOf(timestampString);
			Date fmtDate = new Date(timestamp);
			date = formatDate(parseDateWith(
					formatDate(fmtDate, "yyyy-MM-dd"), "yyyy-MM-dd"),
					"yyyy-MM-dd");
		}

		return date;
	}

	/**
	 * 将指定的日期字符串转换成时间戳
	 * 
	 * @throws ParseException
	 */
	public static long dateToMillis(String dateString) throws ParseException {
		long millis = 0;

		// Returns the local midnight of the date in epoch milliseconds. A parse failure propagates
		// to the caller as ParseException.
		Date parseDate = parseDateWith(dateString, "yyyy-MM-dd");
		if (null != parseDate) {
			millis = parseDate.getTime();
		}

		return millis;
	}

	/**
	 * 根据传入的生日字符串获取年龄
	 */
	public static int ageFromBirthday(String sBirthday) {
		Date currentTime = new Date();
		// An unparseable birthday returns 0 straight away.
		Date birthday = parseWithPattern(sBirthday, "yyyy-MM-dd");
		if (null == birthday) {
			return 0;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentTime);

		Calendar calendarB = Calendar.getInstance();
		calendarB.setTime(birthday);

		int yearNow = calendar.get(Calendar.YEAR);
		int yearBirth = calendarB.get(Calendar.YEAR);

		int monthNow = calendar.get(Calendar.MONTH);
		int monthBirth = calendarB.get(Calendar.MONTH);

		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int dayBirth = calendarB.get(Calendar.DAY_OF_MONTH);

		int age = yearNow - yearBirth;
		if (age < 0) {
			age = 0;
		}

		// The year difference is reduced by one when this year's birthday has not yet come,
		// checking the month first and then the day. For example, a birthday on day 10 of month 5,
		// checked on day 9 of month 5, yields the year difference minus 1.
		if (monthNow < monthBirth) {
			age--;
		} else if (monthNow == monthBirth && day < dayBirth) {
			age--;
		}

		return age;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatNow(String format) {
		// format is any SimpleDateFormat pattern. An invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		long nowTimeMills = System.currentTimeMillis();
		Date date = new Date(nowTimeMills);

		return sdf.format(date);
	}

	public static long minutesSince(String beginString) {
		// Both now and beginString go through pattern, so beginString must match it and now is cut
		// to that precision. The result is whole minutes, so a begin 90 seconds ago gives 1. A
		// parse failure gives 0.
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);

		long result = 0;
		try {
			Date now = fmt.parse(formatNow(pattern));
			Date begin = fmt.parse(beginString);
			result = (now.getTime() - begin.getTime()) / (1000 * 60);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}
}
