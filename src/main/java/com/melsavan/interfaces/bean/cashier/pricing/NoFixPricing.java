package com.melsavan.interfaces.bean.cashier.pricing;

import java.math.BigDecimal;

/**
 * Single shared pricing that charges exactly the spent amount and ignores any body. clone returns
 * the same instance, which lets the factory recognise it by identity, and express gives null.
 */
public class NoFixPricing implements FixPricing {
	private static final NoFixPricing instance = new NoFixPricing();
	
	private NoFixPricing() {
	}

	public static NoFixPricing getInstance() {
		return NoFixPricing.instance;
	}

	@Override
	public FixPricing clone() {
		return this;
	}

	@Override
	public String express() {
		return null;
	}

	@Override
	public String getType() {
		return NO;
	}

	@Override
	public FixPricing init(String express) {
		return this;
	}

	@Override
	public BigDecimal pricing(BigDecimal realAmmount) {
		return realAmmount;
	}
}
