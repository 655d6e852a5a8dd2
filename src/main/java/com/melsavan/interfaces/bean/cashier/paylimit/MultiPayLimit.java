/*
 * Combines several pay limits into one, where an amount passes if any part accepts it and an empty
 * part list places no restriction at all. The text form is the parts' own expressions joined by
 * ';', parsed and written back through the shared PayLimitFactory, so the factory decides each
 * part's type. getMin and getMax span all parts, and reduceLimit reduces each part, drops those
 * left empty and unwraps a single survivor.
 */
package com.melsavan.interfaces.bean.cashier.paylimit;

import com.melsavan.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MultiPayLimit implements PayLimit {
	/** 单值间的分隔符 */
	private final static char split = ';';

	protected List limits;

	public MultiPayLimit() {
		this(null);
	}

	public MultiPayLimit(final List limits) {
		if (limits == null) {
			this.limits = Collections.emptyList();
		} else {
			// Copies the given list so that later changes made by the caller do not reach this
			// limit.
			this.limits = new ArrayList(limits);
		}
	}

	@Override
	public PayLimit clone() {
		MultiPayLimit clone;
		try {
			clone = (MultiPayLimit) super.clone();
		} catch (final CloneNotSupportedException e) {
			return new MultiPayLimit(this.limits);
		}
		// Object.clone shares the list reference, so the clone gets its own list; the part objects
		// themselves are still shared.
		final List limits = this.limits;
		if (limits.isEmpty()) {
			clone.limits = Collections.emptyList();
		} else {
			clone.limits = new ArrayList(limits);
		}
		return clone;
	}

	@Override
	public String express() {
		final List limits = this.limits;
		if (limits.isEmpty()) {
			return "";
		}
		final StringBuilder sb = new StringBuilder(256);
		for (final Iterator iterator = limits.iterator(); iterator.hasNext();) {
			final PayLimit cl = (PayLimit) iterator.next();
			sb.append(PayLimitFactory.getInstance().toExpress(cl)).append(split);
		}
		if (sb.length() > 0) {
			// Drops the trailing ';', so parts expressed as "1,2" and "5" give "1,2;5".
			sb.setLength(sb.length() - 1);
		}
		return sb.toString();
	}

	public List getLimits() {
		return this.limits;
	}

	@Override
	public BigDecimal getMax() {
		final List limits = this.limits;
		if (limits.isEmpty()) {
			return null;
		}
		BigDecimal oval = BigDecimal.ZERO;
		for (final Iterator iterator = limits.iterator(); iterator.hasNext();) {
			final PayLimit cl = (PayLimit) iterator.next();
			final BigDecimal max = cl.getMax();
			// One part with no maximum makes the whole result null; otherwise parts with maximums
			// 10 and 50 give 50.
			if (max == null) {
				return null;
			}
			oval = oval.max(max);
		}
		return oval;
	}

	@Override
	public BigDecimal getMin() {
		final List limits = this.limits;
		if (limits.isEmpty()) {
			return null;
		}
		BigDecimal oval = new BigDecimal(Long.MAX_VALUE);
		for (final Iterator iterator = limits.iterator(); iterator.hasNext();) {
			final PayLimit cl = (PayLimit) iterator.next();
			final BigDecimal min = cl.getMin();
			if (min == null) {
				return null;
			}
			oval = oval.min(min);
		}
		return oval;
	}

	@Override
	public String getType() {
		return PayLimit.TYPE_MULTI;
	}

	@Override
	public PayLimit init(final String exp) {
		final String[] parts = StringUtils.split(exp, split);
		if (parts != null) {
			final List tmpls = new ArrayList(parts.length);
			for (final String item : parts) {
				final String trim = StringUtils.trimToNull(item);
				if (trim != null) {
					// Blank pieces are skipped; if nothing is left, or the split yields null, the
					// part list becomes empty and this limit then accepts every amount.
					tmpls.add(PayLimitFactory.getInstance().create(trim));
				}
			}
			if (!tmpls.isEmpty()) {
				this.limits = tmpls;
				return this;
			}
		}
		this.limits = Collections.emptyList();
		return this;
	}

	@Override
	public boolean isContains(final BigDecimal limit) {
		final List limits = this.limits;
		if (limits.isEmpty()) {
			return true;
		}
		for (final Iterator iterator = limits.iterator(); iterator.hasNext();) {
			final PayLimit cl = (PayLimit) iterator.next();
			if (cl.isContains(limit)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isRangeContains(final BigDecimal limit) {
		final List limits = this.limits;
		if (limits.isEmpty()) {
			return true;
		}
		for (final Iterator iterator = limits.iterator(); iterator.hasNext();) {
			final PayLimit cl = (PayLimit) iterator.next();
			if (cl.isRangeContains(limit)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public PayLimit reduceLimit(final BigDecimal reduce) {
		if (reduce == null) {
			return this;
		}
		final List limits = this.limits;
		if (limits.isEmpty()) {
			// An empty list means no restriction, so reducing returns a range starting at reduce
			// with a null upper end, as NO_LIMIT does.
			return new RangePayLimit(reduce, null);
		}
		final List tmppls = new ArrayList(limits.size());
		for (final Iterator iterator = limits.iterator(); iterator.hasNext();) {
			final PayLimit cl = (PayLimit) iterator.next();
			final PayLimit redl = cl.reduceLimit(reduce);
			if (redl != null) {
				tmppls.add(redl);
			}
		}
		if (tmppls.isEmpty()) {
			return null;
		}
		// Example: a part allowing 1 and 5 and a part allowing 20, reduced by 10, leave only the
		// second part, which is returned by itself.
		if (tmppls.size() == 1) {
			return (PayLimit) tmppls.get(0);
		}
		return new MultiPayLimit(tmppls);
	}

}
