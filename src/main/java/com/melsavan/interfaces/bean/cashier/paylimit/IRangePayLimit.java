/*
 * Restricts a range pay limit to whole-number bounds and whole-number amounts; construction throws
 * when a bound has a fraction, and reduceLimit builds another range of this kind.
 */
package com.melsavan.interfaces.bean.cashier.paylimit;

import java.math.BigDecimal;

public class IRangePayLimit extends RangePayLimit {
	public IRangePayLimit() {
	}

	public IRangePayLimit(final BigDecimal min, final BigDecimal max) {
		super(min, max);
		// stripTrailingZeros turns 5.00 into 5 with scale 0, so only a real fraction such as 5.5
		// has a positive scale and is rejected.
		if (min != null && min.stripTrailingZeros().scale() > 0 || max != null && max.stripTrailingZeros().scale() > 0) {
			throw new IllegalArgumentException("min or max not integer value");
		}
	}

	public IRangePayLimit(final long min, final long max) {
		this(new BigDecimal(min), new BigDecimal(max));
	}

	@Override
	public IRangePayLimit clone() {
		final RangePayLimit clone = super.clone();
		if (clone instanceof IRangePayLimit) {
			return (IRangePayLimit) clone;
		}
		return new IRangePayLimit(this.min, this.max);
	}

	@Override
	public String getType() {
		return PayLimit.TYPE_IRANGE;
	}

	@Override
	public PayLimit init(final String exp) {
		return super.init(exp);
	}

	@Override
	public boolean isContains(final BigDecimal limit) {
		if (limit == null) {
			return false;
		}
		final BigDecimal inum = limit.stripTrailingZeros();
		// A value like 500 strips to 5E+2, which has a negative scale and still counts as whole;
		// 2.5 returns false without consulting the range.
		if (inum.scale() > 0) {
			return false;
		}
		return super.isContains(inum);
	}

	@Override
	public PayLimit reduceLimit(final BigDecimal reduce) {
		if (reduce == null) {
			return this;
		}
		final BigDecimal max = this.max;
		final BigDecimal min = this.min;
		if (min != null && min.compareTo(reduce) >= 0) {
			return this;
		}
		if (max != null && max.compareTo(reduce) < 0) {
			return null;
		}
		return new IRangePayLimit(max(reduce, min), max);
	}

}
