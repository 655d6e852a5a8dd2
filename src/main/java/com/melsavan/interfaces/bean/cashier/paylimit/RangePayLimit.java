/*
 * Holds an inclusive range of positive amounts, where a null bound leaves that side open. Bounds
 * from the constructors, or from init's text form such as 10-100, pass through one validation step
 * that also turns zero into null. express writes the same text back, and reduceLimit derives a
 * narrower range from an amount.
 */
package com.melsavan.interfaces.bean.cashier.paylimit;

import com.melsavan.utils.StringUtils;

import java.math.BigDecimal;

public class RangePayLimit implements PayLimit {
	protected static final char split = '-';
	
	protected BigDecimal min;
	
	protected BigDecimal max;
	
	
	public RangePayLimit() {
	}

	public RangePayLimit(String minStr, String maxStr) {
		this(minStr == null ? null : new BigDecimal(minStr), maxStr == null ? null : new BigDecimal(maxStr));
	}
	
	public RangePayLimit(BigDecimal min, BigDecimal max) {
		this.init(min, max);
	}
	
	private void init(BigDecimal min, BigDecimal max) {
		// A max of zero counts as no maximum, so min 5 with max 0 passes the min<=max check and
		// ends up as 5 with no upper bound.
		if (max != null && max.compareTo(BigDecimal.ZERO) < 0 ||
				min != null && min.compareTo(BigDecimal.ZERO) < 0 ||
				min != null && max != null && max.compareTo(BigDecimal.ZERO) != 0 && min.compareTo(max) > 0) {
			throw new IllegalArgumentException("max>=0, min>=0 and min<=max");
		}
		
		if (min != null && min.compareTo(BigDecimal.ZERO) == 0) {
			min = null;
		}
		if (max != null && max.compareTo(BigDecimal.ZERO) == 0) {
			max = null;
		}
		
		this.min = min == null ? min : min.stripTrailingZeros();
		this.max = max == null ? max : max.stripTrailingZeros();
	}
	
	private BigDecimal parse(String str, String express) {
		str = StringUtils.trimToNull(str);
		if (str == null) {
			return null;
		}
		try {
			return new BigDecimal(str);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("invalid range express: " + express, e);
		}
	}
	
	@Override
	public RangePayLimit clone() {
		try {
			return (RangePayLimit)super.clone();
		} catch (CloneNotSupportedException e) {
			return new RangePayLimit(this.min, this.max);
		}
	}
	
	@Override
	public String express() {
		// Leaves out the missing side around the dash: 10 and 100 give 10-100, only max 100 gives
		// -100, only min 10 gives 10-, and neither gives an empty string.
		return min == null ? max == null ? "" : split + max.toPlainString() : max == null ? min.toPlainString() + split : min.toPlainString() + split + max.toPlainString();
	}
	
	@Override
	public BigDecimal getMax() {
		return max;
	}
	
	@Override
	public BigDecimal getMin() {
		return min;
	}

	@Override
	public String getType() {
		return TYPE_RANGE;
	}
	
	@Override
	public PayLimit init(String express) {
		express = StringUtils.trimToNull(express);
		if (express == null) {
			this.init(null, null);
		} else {
			int idx = express.indexOf(split);
			BigDecimal min, max;
			// With no dash the whole text is the minimum. With a dash, an empty side parses to
			// null, so -100 means no minimum and a maximum of 100.
			if (idx < 0) {
				min = this.parse(express, express);
				max = null;
			} else {
				String minStr = express.substring(0, idx);
				min = this.parse(minStr, express);
				String maxStr = express.substring(idx + 1);
				max = this.parse(maxStr, express);
			}
			this.init(min, max);
		}
		return this;
	}

	@Override
	public boolean isContains(BigDecimal amount) {
		return amount != null && amount.compareTo(BigDecimal.ZERO) > 0 && (min == null || min.compareTo(amount) <= 0) && (max == null || max.compareTo(amount) >= 0);
	}
	@Override
	public boolean isRangeContains(BigDecimal amount) {

		return this.isContains(amount);
		
	}
	protected final BigDecimal max(BigDecimal value1, BigDecimal value2) {
		if (value1 == null) {
			return value2;
		} else if (value2 == null) {
			return value1;
		} else {
			return value1.max(value2);
		}
	}
	
	@Override
	public PayLimit reduceLimit(BigDecimal amount) {
		if (amount != null) {
			BigDecimal max = this.max, min = this.min;
			// An amount above the maximum cannot fit and returns null; otherwise the lower bound
			// rises to the amount. For example, 10-100 with 30 gives 30-100, with 5 stays 10-100,
			// and with 150 gives null.
			if (max != null && max.compareTo(amount) < 0) {
				return null;
			} else {
				return new RangePayLimit(max(amount, min), max);
			}
		}
		return this;
	}
	
	@Override
	public String toString() {
		return "RangePayLimit [min=" + min + ", max=" + max + "]";
	}
}
