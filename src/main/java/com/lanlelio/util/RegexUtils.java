package com.lanlelio.util;

import java.util.regex.Pattern;

public final class RegexUtils {
	/**
	 * Matches the whole of input against the pattern regex, compiling the pattern on
	 * every call.
	 */
	public static boolean matches(String regex, String input) {
		return Pattern.compile(regex).matcher(input).matches();
	}
}
