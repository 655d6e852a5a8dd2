/*
 * One static step: UTF-8 bytes to Base64 with NO_WRAP, so no line breaks appear; 2 input bytes
 * become 4 characters ending in "=".
 */
package com.melsavan.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of the cached account list: plain Base64 on one line, which AccountCacheHelper reads
 * back with its own decoder.
 */
public class CipherUtil {

	public static String encrypt(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
