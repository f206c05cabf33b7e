package com.lanlelio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Checks of a resident identity card number and of a person's name. */
public final class IdCardValidator {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	private static final String CHECK_CODES = "10X98765432";

	/** "正确" for a valid 15- or 18-digit number, otherwise the message to show. */
	public static String validate(String idCard) {
		String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.ROOT);
		if (!id.matches("\\d{15}|\\d{17}[0-9X]")) {
			return "身份证号码应为15位或18位数字";
		}
		String birth = id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			if (date.after(new Date()) || birth.compareTo("19000101") < 0) {
				return "身份证出生日期无效";
			}
		} catch (ParseException e) {
			return "身份证出生日期无效";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return "身份证号码校验位错误";
			}
		}
		return "正确";
	}

	/** Two to twenty Chinese characters, a middle dot allowed between parts. */
	public static boolean isValidName(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && name.length() >= 2 && name.length() <= 20;
	}
}
