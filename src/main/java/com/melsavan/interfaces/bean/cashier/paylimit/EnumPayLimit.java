/*
 * Holds a pay limit made of a fixed set of allowed positive amounts, and answers whether an amount
 * is in the set or within its lowest-to-highest span. Every constructor and init(String) go
 * through the private init, which normalizes each value to plain text without trailing zeros and
 * records min and max, so the set, min and max always change together. Lookups normalize the
 * queried amount the same way, and reduceLimit keeps only the amounts at or above a threshold.
 */
package com.melsavan.interfaces.bean.cashier.paylimit;

import com.melsavan.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EnumPayLimit implements PayLimit {
	/** 单值间的分隔符 */
	private final static char split = ',';

	/** 限额集合 */
	protected Set limits;

	/** 最大限额 */
	protected BigDecimal max;
	/** 最小限额 */
	protected BigDecimal min;

	public EnumPayLimit() {
		this((Collection) null);
	}

	/**
	 * @param enumExpress
	 *            形如 "1,2,3,5,6"
	 */
	public EnumPayLimit(final String enumExpress) {
		this(split(enumExpress));
	}

	/**
	 * @param limits
	 *            限额值集合
	 */
	public EnumPayLimit(final Collection limits) {
		this.min = null;
		this.max = null;
		init(limits);
	}

	/**
	 * 解析限额集合, 同时计算最小和最大限额
	 * 
	 * <pre>
	 * 集合为null或空时无限额值
	 * 值为null, 不是数字或小于等于0都抛异常
	 * </pre>
	 * @param exp 
	 */
	private void init(final Collection exp) {
		// Null or empty input means no values: min and max stay null, so isRangeContains answers
		// false and reduceLimit returns null.
		if (exp == null || exp.isEmpty()) {
			this.limits = Collections.emptySet();
			this.min = null;
			this.max = null;
			return;
		}
		final Set tmpsets = new LinkedHashSet();

		BigDecimal bmax = null;
		BigDecimal bmin = null;
		for (final Iterator iterator = exp.iterator(); iterator.hasNext();) {
			// Items must be strings, and any other element type fails on this cast; a non-numeric
			// string makes the BigDecimal constructor throw NumberFormatException.
			final String item = (String) iterator.next();
			if (item == null) {
				throw new IllegalArgumentException("invalid limits:" + exp);
			}
			final BigDecimal bv = new BigDecimal(item).stripTrailingZeros();
			if (bv.compareTo(BigDecimal.ZERO) <= 0) {
				throw new IllegalArgumentException("invalid limits:" + exp + ", has value <= 0");
			}
			if (bmin == null) {
				bmin = bv;
			} else {
				bmin = bmin.min(bv);
			}
			bmax = bmax == null ? bv : bmax.max(bv);
			// Normalizing first turns "1.0" and "1" both into "1", so the set drops the repeat and
			// keeps first-seen order; "100" stays "100" because toPlainString drops the exponent
			// that stripTrailingZeros adds.
			tmpsets.add(bv.toPlainString());
		}
		this.min = bmin;
		this.max = bmax;
		this.limits = tmpsets;
	}

	/**
	 * ",,,,2,,,,,3,"-> 2,3
	 */
	private static Set split(final String exp) {
		final String[] ary = StringUtils.split(exp, split);
		if (ary == null || ary.length == 0) {
			return Collections.emptySet();
		}
		final Set set = new LinkedHashSet(ary.length);
		for (final String s : ary) {
			final String trim = StringUtils.trimToNull(s);
			if (trim != null) {
				set.add(trim);
			}
		}
		return set.isEmpty() ? Collections.emptySet() : set;
	}

	@Override
	public EnumPayLimit clone() {
		return new EnumPayLimit(this.limits);
	}

	@Override
	public String express() {
		return StringUtils.join(this.limits);
	}

	public Set getLimits() {
		return limits;
	}

	@Override
	public BigDecimal getMax() {
		return this.max;
	}

	@Override
	public BigDecimal getMin() {
		return this.min;
	}

	@Override
	public String getType() {
		return TYPE_ENUM;
	}

	@Override
	public EnumPayLimit init(final String enumExpress) {
		init(split(enumExpress));
		return this;
	}

	@Override
	public boolean isContains(final BigDecimal limit) {
		// Normalized the same way as the stored values, so 2.50 matches a stored "2.5".
		return limit == null ? false : this.limits.contains(limit.stripTrailingZeros().toPlainString());
	}

	@Override
	public boolean isRangeContains(final BigDecimal limit) {
		return this.min != null && this.max != null && this.min.compareTo(limit) <= 0
				&& this.max.compareTo(limit) >= 0;
	}

	@Override
	public PayLimit reduceLimit(final BigDecimal reduce) {
		if (reduce == null) {
			return this;
		}
		final Set limits = this.limits;
		final BigDecimal max = this.max;
		final BigDecimal min = this.min;
		if (limits.isEmpty()) {
			return null;
		}
		// Example: for values 1, 5 and 10, a reduce of 1 keeps this, 11 gives null, and 3 reaches
		// the filter and yields a new limit of 5 and 10.
		if (min.compareTo(reduce) >= 0) { // 全部有效
			return this;
		}
		if (max.compareTo(reduce) < 0) { // 全部无效
			return null;
		}
		final List tmp = new ArrayList(limits.size());
		for (final Iterator iterator = limits.iterator(); iterator.hasNext();) {
			final String item = (String) iterator.next();
			final BigDecimal ibd = new BigDecimal(item);
			if (ibd.compareTo(reduce) >= 0) {
				tmp.add(item);
			}
		}
		return new EnumPayLimit(tmp);
	}

	@Override
	public String toString() {
		return "EnumPayLimit [limits=" + limits + "]";
	}
}
