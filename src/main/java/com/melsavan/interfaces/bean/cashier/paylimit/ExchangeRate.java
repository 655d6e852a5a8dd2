/*
 * Carries one currency's buy and sell rates as text, plus the scale and rounding mode for
 * converted amounts, with a version and create and update times. The setters reject a null
 * currency or rounding mode and a negative scale, and the currency is stored upper-cased.
 */
package com.melsavan.interfaces.bean.cashier.paylimit;

import java.math.RoundingMode;

/** 币种汇率 */
public class ExchangeRate {

	/** 币种 */
	protected String currency;

	/**
	 * 保留小数位数
	 * 
	 * <pre>
	 * 默认0
	 * </pre>
	 */
	protected short keepScale = 0;
	/** 取位规则 */
	protected RoundingMode uRoundingMode = RoundingMode.UP;

	/** 买入价 */
	protected String buyExRate;

	/** 卖出价 */
	protected String sellExRate;

	/** 版本 */
	protected long version;
	/** 创建时间 */
	protected long createtime;
	/** 最后更新时间 */
	protected long updatetime;

	public String getBuyExRate() {
		return buyExRate;
	}

	public long getCreatetime() {
		return createtime;
	}

	public String getCurrency() {
		return currency;
	}

	public short getKeepScale() {
		return keepScale;
	}

	public String getSellExRate() {
		return sellExRate;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public long getVersion() {
		return version;
	}

	public RoundingMode getuRoundingMode() {
		return uRoundingMode;
	}

	/**
	 * Exposes the rounding mode by its constant name, paired with setuRoundingModeStr so the mode
	 * can be stored as text.
	 */
	public String getuRoundingModeStr() {
		return uRoundingMode.name();
	}

	public void setBuyExRate(final String buyExRate) {
		this.buyExRate = buyExRate;
	}

	public void setCreatetime(final long createtime) {
		this.createtime = createtime;
	}

	public void setCurrency(final String currency) {
		if (currency == null) {
			throw new NullPointerException();
		}
		// Upper-casing makes "usd" and "USD" the same stored code.
		this.currency = currency.toUpperCase();
	}

	public void setKeepScale(final short keepScale) {
		if (keepScale < 0) {
			throw new IllegalArgumentException();
		}
		this.keepScale = keepScale;
	}

	public void setSellExRate(final String sellExRate) {
		this.sellExRate = sellExRate;
	}

	public void setUpdatetime(final long updatetime) {
		this.updatetime = updatetime;
	}

	public void setVersion(final long version) {
		this.version = version;
	}

	public void setuRoundingMode(final RoundingMode uRoundingMode) {
		if (uRoundingMode == null) {
			throw new NullPointerException();
		}
		this.uRoundingMode = uRoundingMode;
	}

	public void setuRoundingModeStr(final String uRoundingMode) {
		if (uRoundingMode == null) {
			throw new NullPointerException();
		}
		// valueOf needs the exact constant name, such as "HALF_UP"; a lower-case or unknown name
		// throws IllegalArgumentException and the old mode is kept.
		this.uRoundingMode = RoundingMode.valueOf(uRoundingMode);
	}

}
