package com.melsavan.interfaces.bean.cashier.paylimit;

import java.math.BigDecimal;

/**
 * Extending Cloneable lets implementations call Object.clone.
 */
public interface PayLimit extends Cloneable {
	String TYPE_NO_LIMIT = "NO";
	String TYPE_ENUM = "ENUM";
	String TYPE_RANGE = "RANGE";
	String TYPE_IRANGE = "IRANGE";
	String TYPE_MULTI = "MULTI";
	
	/**
	 * This is the shared instance for "no restriction". Clone returns itself, and init ignores its
	 * input.
	 */
	PayLimit NO_LIMIT = new PayLimit() {
		@Override
		public final PayLimit clone() {
			return this;
		}

		@Override
		public final String express() {
			return "";
		}

		@Override
		public final BigDecimal getMax() {
			return null;
		}

		@Override
		public final BigDecimal getMin() {
			return null;
		}

		@Override
		public final String getType() {
			return PayLimit.TYPE_NO_LIMIT;
		}

		@Override
		public final PayLimit init(final String exp) {
			return this;
		}

		@Override
		public final boolean isContains(final BigDecimal limit) {
			return true;
		}

		@Override
		public final boolean isRangeContains(final BigDecimal limit) {
			return true;
		}

		@Override
		public final PayLimit reduceLimit(final BigDecimal reduce) {
			// Reducing leaves a range from reduce upward with no upper bound; no reduce leaves this.
			return reduce == null ? this : new RangePayLimit(reduce, null);
		}
	};

	PayLimit clone();

	String express();

	BigDecimal getMax();

	BigDecimal getMin();

	String getType();

	PayLimit init(String exp);

	/**
	 * 判断是否存在里面
	 */
	boolean isContains(BigDecimal limit);

	boolean isRangeContains(BigDecimal limit);

	/**
	 * The implementations return null when no value survives the reduction, and return this
	 * when reduce is null.
	 */
	PayLimit reduceLimit(BigDecimal reduce);

}
