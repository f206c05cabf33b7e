package com.lanlelio.util;

import java.util.regex.Pattern;

public final class RegexUtils {
	/**
	 * Matches the whole of paramString2 against the pattern paramString1, compiling the pattern on
	 * every call.
	 */
	public static boolean matches2(String paramString1, String paramString2) {
		return Pattern.compile(paramString1).matcher(paramString2).matches();
	}
}
