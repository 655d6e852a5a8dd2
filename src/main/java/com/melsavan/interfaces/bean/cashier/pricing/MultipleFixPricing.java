/*
 * Rounds a spent amount up to the next whole multiple of a positive base; with no base the amount
 * passes through unchanged.
 */
package com.melsavan.interfaces.bean.cashier.pricing;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MultipleFixPricing implements FixPricing {
	BigDecimal base;
	
	public MultipleFixPricing() {
	}
	
	public MultipleFixPricing(String express) {
		this.init(express);
	}
	
	public MultipleFixPricing(BigDecimal base) {
		this.init(base);
	}
	
	@Override
	public MultipleFixPricing clone() {
		try {
			return (MultipleFixPricing)super.clone();
		} catch (CloneNotSupportedException e) {
			return new MultipleFixPricing(this.base);
		}
	}

	@Override
	public String express() {
		// no base is an empty body, which init reads back as no base
		return this.base == null ? "" : this.base.toPlainString();
	}

	@Override
	public String getType() {
		return MULTIPLE;
	}

	@Override
	public MultipleFixPricing init(String express) {
		if (express == null || (express = express.trim()).isEmpty()) {
			return this.init((BigDecimal) null);
		} else {
			return this.init(new BigDecimal(express));
		}
	}
	
	public MultipleFixPricing init(BigDecimal base) {
		if (base != null) {
			// A zero or negative base is dropped, so init with 0 or -5 leaves no rounding at all.
			if (base.compareTo(BigDecimal.ZERO) <= 0) {
				base = null;
			} else {
				base = base.stripTrailingZeros();
			}
		}
		this.base = base;
		return this;
	}

	@Override
	public BigDecimal pricing(BigDecimal realAmmount) {
		if (this.base != null) {
			realAmmount.setScale(base.scale(), RoundingMode.UP);
			// Dividing to scale 0 with UP takes the ceiling of the quotient. Base 5 and amount 12
			// give 2.4, rounded to 3, times 5 is 15; base 0.5 and amount 1.2 give 3, times 0.5 is
			// 1.5.
			realAmmount = realAmmount.divide(this.base, 0, RoundingMode.UP).multiply(this.base).stripTrailingZeros();
		}
		return realAmmount;
	}
}
