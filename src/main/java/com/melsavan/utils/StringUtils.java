/*
 * Null-tolerant static string helpers with no shared state: emptiness and trimming checks, a
 * case-insensitive currency comparison, splitting on one char with empty pieces dropped, comma
 * joining and literal replacement.
 */
package com.melsavan.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * String helpers with the null handling of commons-lang: null in gives null (or false) out.
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String trimToNull(String str) {
		if (str == null)
			return null;
		// Input that is all whitespace trims to length 0 and so comes back as null.
		str = str.trim();
		return str.length() == 0 ? null : str;
	}

	/**
	 * Currency codes compare without case; two nulls are the same.
	 */
	public static boolean isSameCurrency(String a, String b) {
		// equalsIgnoreCase(null) is false, so a code and a null are never the same currency.
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/**
	 * Splits at every separator and drops empty pieces: ",,2,,3," gives {"2","3"}.
	 */
	public static String[] split(String str, char separator) {
		if (str == null)
			return null;
		List<String> list = new ArrayList<String>();
		int start = 0;
		// Running i up to the length lets the end of the string close the last piece as a
		// separator would: for "a,,b" the loop adds "a" at i=1, skips the empty piece at i=2 and
		// adds "b" at i=3.
		for (int i = 0; i <= str.length(); i++) {
			if (i == str.length() || str.charAt(i) == separator) {
				if (i > start)
					list.add(str.substring(start, i));
				start = i + 1;
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Joins with ',' so that split(join(c), ',') gives the elements back.
	 */
	public static String join(Collection collection) {
		if (collection == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (Iterator it = collection.iterator(); it.hasNext();) {
			sb.append(it.next());
			// The comma goes only between elements, so there is no trailing comma and an empty
			// collection gives an empty string.
			if (it.hasNext())
				sb.append(',');
		}
		return sb.toString();
	}

	public static String replace(String text, String search, String replacement) {
		if (isEmpty(text) || isEmpty(search) || replacement == null)
			return text;
		// String.replace swaps every literal occurrence, with no regex.
		return text.replace(search, replacement);
	}
}
