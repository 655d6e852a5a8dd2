/*
 * Turns a text expression of the form type:body into a PayLimit and back. create looks the type
 * prefix up in a map filled in the constructor, then builds the matching class with its
 * no-argument constructor and hands it the body through init. toExpress and toString rebuild the
 * same type:body text.
 */
package com.melsavan.interfaces.bean.cashier.paylimit;

import com.melsavan.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PayLimitFactoryImpl extends PayLimitFactory {
	public static final String conf = PayLimitFactoryImpl.class.getName() + ".properties";
	
	Map typeMappedClass = new HashMap();
	
	@SuppressWarnings("unchecked")
	public PayLimitFactoryImpl() {
		this.typeMappedClass.put(PayLimit.TYPE_ENUM, EnumPayLimit.class);
		this.typeMappedClass.put(PayLimit.TYPE_IRANGE, IRangePayLimit.class);
		this.typeMappedClass.put(PayLimit.TYPE_MULTI, MultiPayLimit.class);
		this.typeMappedClass.put(PayLimit.TYPE_RANGE, RangePayLimit.class);
	}
	
	@Override
	public PayLimit create(String express) {
		PayLimit payLimit;
		express = StringUtils.trimToNull(express);
		if (express == null) {
			payLimit = PayLimit.NO_LIMIT;
		} else {
			int idx = express.indexOf(':');
			// An idx of 0 means an empty type and -1 means there is no colon. Both fall back to
			// NO_LIMIT, as do blank input, an unknown type and a failed instantiation.
			if (idx <= 0) {
				payLimit = PayLimit.NO_LIMIT;
			} else {
				String type = express.substring(0, idx);
				Class clazz = (Class) this.typeMappedClass.get(type);
				if (clazz == null) {
					payLimit = PayLimit.NO_LIMIT;
				} else {
					try {
						payLimit = (PayLimit) clazz.newInstance();
					} catch (Exception e) {
						return PayLimit.NO_LIMIT;
					}
					express = express.substring(idx + 1);
					payLimit = payLimit.init(express);
				}
			}
		}
		return payLimit;
	}

	@Override
	public String toExpress(PayLimit limit) {
		return limit == null || limit == PayLimit.NO_LIMIT ? "" : limit.getType() + ':' + limit.express();
	}

	public String toString(PayLimit limit) {
		return limit.getType() + ':' + limit.express();
	}
}
