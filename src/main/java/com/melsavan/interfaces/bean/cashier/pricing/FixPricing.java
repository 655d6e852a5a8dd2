package com.melsavan.interfaces.bean.cashier.pricing;

import java.math.BigDecimal;

/**
 * Pricing rule that maps a spent amount to the charged amount; it is identified by a type code and
 * can be rebuilt from its express text through init.
 */
public interface FixPricing extends Cloneable {
	String NO = "NO";
	String MULTIPLE = "MUL";
	
	
	public FixPricing clone();

	public String express();
	
	public String getType(); 
	
	public FixPricing init(String express);
	
	/**
	 * 实际计费
	 * @param realAmmount 实际消费金额
	 * @return 计费金额
	 */
	public BigDecimal pricing(BigDecimal realAmmount);
}
