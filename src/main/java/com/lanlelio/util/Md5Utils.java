package com.lanlelio.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests of UTF-8 text as hex. */
public final class Md5Utils {

	/** The whole digest, 32 upper-case hex digits (callers lower-case it where a server wants that). */
	public static String md5(String text) {
		return md5Partial(text, 32).toUpperCase();
	}

	/** 32 gives the whole digest in lower-case hex; 16 gives its middle 16 digits (8 to 24). */
	public static String md5Partial(String text, int bits) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return bits == 16 ? hex.substring(8, 24) : hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
