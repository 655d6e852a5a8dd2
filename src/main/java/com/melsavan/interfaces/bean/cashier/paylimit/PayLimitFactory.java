/*
 * Lazily creates one shared PayLimitFactoryImpl, using a volatile field and double-checked locking
 * so that every thread sees the same instance; MultiPayLimit parses and writes its parts through
 * it.
 */
package com.melsavan.interfaces.bean.cashier.paylimit;

public abstract class PayLimitFactory {
	private static volatile PayLimitFactory instance;

	public static PayLimitFactory getInstance() {
		if (instance == null) {
			synchronized (PayLimitFactory.class) {
				if (instance == null) {
					instance = new PayLimitFactoryImpl();
				}
			}
		}
		return instance;
	}

	public abstract PayLimit create(String exp);

	public abstract String toExpress(PayLimit pl);
}
