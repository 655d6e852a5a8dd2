/*
 * Scans the characters one by one and accepts only ASCII 0 to 9, so "1234 5678", with its grouping
 * space, fails.
 */
package com.melsavan.utils;

/**
 * Prepaid card numbers are digits only; their length is checked by the caller.
 */
public class CardNumberValidator {

	public static boolean isValid(String cardNo) {
		// Null and empty input both fail.
		if (cardNo == null || cardNo.length() == 0)
			return false;
		for (int i = 0; i < cardNo.length(); i++) {
			if (cardNo.charAt(i) < '0' || cardNo.charAt(i) > '9')
				return false;
		}
		return true;
	}
}
