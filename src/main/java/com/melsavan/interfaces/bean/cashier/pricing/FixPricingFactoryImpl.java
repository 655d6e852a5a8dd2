/*
 * Parses type:body text into a FixPricing by looking the type up in a map, building the class with
 * its no-argument constructor and passing the body to init; toExpress rebuilds the text. Only the
 * MUL type is registered, so MUL:5 yields a MultipleFixPricing with base 5 and anything else
 * yields the NoFixPricing singleton.
 */
package com.melsavan.interfaces.bean.cashier.pricing;

import com.melsavan.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FixPricingFactoryImpl extends FixPricingFactory {
	public static final String conf = FixPricingFactoryImpl.class.getName() + ".properties";
	
	Map typeMappedClass = new HashMap();
	
	@SuppressWarnings("unchecked")
	public FixPricingFactoryImpl() {
		this.typeMappedClass.put(FixPricing.MULTIPLE, MultipleFixPricing.class);
	}
	
	@Override
	public FixPricing create(String express) {
		FixPricing pricing;
		express = StringUtils.trimToNull(express);
		if (express == null) {
			pricing = NoFixPricing.getInstance();
		} else {
			int idx = express.indexOf(':');
			if (idx <= 0) {
				pricing = NoFixPricing.getInstance();
			} else {
				String type = express.substring(0, idx);
				Class clazz = (Class) this.typeMappedClass.get(type);
				if (clazz == null) {
					pricing = NoFixPricing.getInstance();
				} else {
					try {
						pricing = (FixPricing) clazz.newInstance();
					} catch (Exception e) {
						return NoFixPricing.getInstance();
					}
					express = express.substring(idx + 1);
					// Runs outside the try, so a body that is not a number, such as MUL:abc, lets
					// the NumberFormatException from init propagate.
					pricing = pricing.init(express);
				}
			}
		}
		return pricing;
	}

	@Override
	public String toExpress(FixPricing pricing) {
		return pricing == null || pricing == NoFixPricing.getInstance() ? null : pricing.getType() + ':' + pricing.express();
	}

	public String toString(FixPricing pricing) {
		return pricing.getType() + ':' + pricing.express();
	}
	
}
