/*
 * UI helpers that convert dp to pixels, fetch the default display, and colour characters of a
 * string that also occur in another string.
 */
package com.lanlelio.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.WindowManager;

public final class UiUtil {

	/**
	 * 将dp转换为与之相等的px
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
		// 10dp at density 1.5 gives 15, and 3dp gives 5 (4.5 + 0.5).
		return (int) (dpValue * scale + 0.5f);
	}

	public static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
	}

	public static SpannableStringBuilder highlightChars(String fullString,
			String subString) {
		SpannableStringBuilder resultSpan = null;

		// Returns null when either string is empty or any character of subString is absent from
		// fullString. Otherwise each subString character colours its first occurrence in
		// fullString with #00a8ea, so a repeated character colours the same position again.
		if (!TextUtils.isEmpty(fullString) && !TextUtils.isEmpty(subString)) {
			char[] chars = subString.toCharArray();
			int[] charIndexes = new int[chars.length];

			// subString中每个字符都须在fullString中出现，否则不高亮
			char[] textChars = fullString.toCharArray();
			boolean found = false;
			resultSpan = new SpannableStringBuilder(fullString);
			for (int i = 0; i < chars.length; i++) {
				char charB = chars[i];
				for (char charA : textChars) {
					if (charB == charA) {
						found = true;
						// 要高亮的字符在fullString中第一次出现的位置
						charIndexes[i] = fullString.indexOf(charA);
						break;
					} else {
						found = false;
					}
				}

				if (!found) {
					return null;
				}
			}

			for (int index : charIndexes) {
				resultSpan.setSpan(
						new ForegroundColorSpan(Color.parseColor("#00a8ea")),
						index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}

		return resultSpan;
	}
}
