/*
 * A stateless parser reached through a lazily created shared instance. create splits the
 * expression at the first colon, checks the type and hands the numbers to Fee, whose constructor
 * checks the range.
 */
package com.melsavan.interfaces.bean.cashier.fee;

import com.melsavan.utils.StringUtils;

import java.math.BigDecimal;

/**
 * Parses a recharge type's RechrRate, shaped like the pay limit and pricing expressions:
 * "RATE:percent" or "RATE:percent,minPay", e.g. "RATE:5" (5% fee) or "RATE:2.5,10" (2.5% fee,
 * at least 10 to pay). Null, blank, no type or an unknown type give Fee.NO_FEE; a bad number
 * throws NumberFormatException, a percent outside [0,100) IllegalArgumentException.
 */
public class FeeFactory {
	private static FeeFactory instance;

	/**
	 * Synchronized so that two threads calling at once cannot each create their own instance.
	 */
	public static synchronized FeeFactory getInstance() {
		if (instance == null) {
			instance = new FeeFactory();
		}
		return instance;
	}

	public Fee create(String express) {
		express = StringUtils.trimToNull(express);
		int idx = express == null ? -1 : express.indexOf(':');
		// An idx of 0 means nothing stands before the colon, as in ":5". The type must equal
		// "RATE" exactly, case included, so "rate:5" also gives NO_FEE.
		if (idx <= 0 || !Fee.RATE.equals(express.substring(0, idx))) {
			return Fee.NO_FEE;
		}
		String[] parts = StringUtils.split(express.substring(idx + 1), ',');
		if (parts.length == 0) {
			return Fee.NO_FEE;
		}
		// Only the first two comma parts are read: "RATE:2,10,3" is a 2% fee with a minimum of 10.
		BigDecimal minPay = parts.length > 1 ? new BigDecimal(parts[1].trim()) : null;
		return new Fee(new BigDecimal(parts[0].trim()), minPay);
	}
}
