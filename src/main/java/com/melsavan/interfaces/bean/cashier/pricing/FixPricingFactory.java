/*
 * getInstance lazily builds one shared FixPricingFactoryImpl. The volatile field plus the second
 * null check under the lock stop threads from creating two or seeing one half-built.
 */
package com.melsavan.interfaces.bean.cashier.pricing;

public abstract class FixPricingFactory {
	private static volatile FixPricingFactory instance;
	
	public static FixPricingFactory getInstance() {
		if (instance == null) {
			synchronized (FixPricingFactory.class) {
				if (instance == null) {
					instance = new FixPricingFactoryImpl();
				}
			}
		}
		return instance;
	}
	
	public abstract FixPricing create(String express);
	
	public abstract String toExpress(FixPricing pricing);
}
