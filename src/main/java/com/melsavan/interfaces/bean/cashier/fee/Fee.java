/*
 * Stores the rate as a fraction and offers two conversions: fee goes from a paid amount to its
 * charge, and pay goes back from a wanted net amount to the amount to charge. The minimum is only
 * held and returned; nothing in this class compares an amount with it.
 */
package com.melsavan.interfaces.bean.cashier.fee;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Handling charge of a recharge type: a percentage of the amount paid, with an optional minimum
 * payment. NO_FEE charges nothing and has no minimum.
 */
public class Fee {
	public static final String RATE = "RATE";
	/**
	 * A zero rate makes pay return net unchanged and makes fee return zero at any scale.
	 */
	public static final Fee NO_FEE = new Fee(BigDecimal.ZERO, null);

	private final BigDecimal rate;
	private final BigDecimal minPay;

	/**
	 * @param percent 0 up to (not including) 100
	 * @param minPay  smallest amount to pay, or null for none
	 */
	public Fee(BigDecimal percent, BigDecimal minPay) {
		// A null percent throws NullPointerException here. 100 itself is refused because pay would
		// then divide by 1 - 1 = 0.
		if (percent.signum() < 0 || percent.compareTo(new BigDecimal(100)) >= 0)
			throw new IllegalArgumentException("fee rate out of range: " + percent);
		// Turns the percent into a fraction: 5 becomes 0.05 and 2.5 becomes 0.025.
		this.rate = percent.movePointLeft(2);
		this.minPay = minPay;
	}

	/**
	 * The fee on amount paid, rounded half up to scale digits.
	 */
	public BigDecimal fee(BigDecimal amount, int scale) {
		// Example: amount 105.27 at 5% with scale 2 gives 5.2635, rounded to 5.26.
		return amount.multiply(rate).setScale(scale, RoundingMode.HALF_UP);
	}

	/**
	 * The amount to pay so that what is left after its fee is at least net: net / (1 - rate),
	 * rounded up to scale digits. Without a fee, net itself.
	 */
	public BigDecimal pay(BigDecimal net, int scale) {
		if (rate.signum() == 0)
			return net;
		// Rounding up keeps the net at least what was asked: net 100 at 5% gives 100 / 0.95 =
		// 105.263..., rounded up to 105.27, whose fee of 5.26 leaves 100.01.
		return net.divide(BigDecimal.ONE.subtract(rate), scale, RoundingMode.UP);
	}

	public BigDecimal getMinPay() {
		return minPay;
	}
}
