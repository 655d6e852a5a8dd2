/*
 * One static step: the UTF-8 bytes go through MD5, then each of the 16 digest bytes is written as
 * two hex digits.
 */
package com.melsavan.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The message signature of the protocol: MD5 of the UTF-8 text, as 32 lower-case hex digits.
 */
public class DigestUtil {

	public static String digest(String text) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : md5)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java and Android runtime provides MD5.
			throw new IllegalStateException(e);
		}
	}
}
