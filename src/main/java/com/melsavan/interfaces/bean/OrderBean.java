/*
 * Carries the state of one pay or charge order between steps: prices as strings, int fee limits,
 * discount, rate and split figures, the chosen payment channel, fee info, card config, balance and
 * flags. A channel is chosen through setPayChannel or setChargeChannel. Both store a
 * Paytype_Schema and then call initPayChannel to derive the channel name and entry from its
 * PayType, so the three stay in step. The other fields are plain holders that callers fill and
 * read; nothing here converts between the string prices and the int fees, or checks them against
 * each other.
 */
package com.melsavan.interfaces.bean;

import com.melsavan.interfaces.network.protocol.schemas.Feeinfo_Schema;
import com.melsavan.interfaces.network.protocol.schemas.PayChannelSheme;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;

import java.io.Serializable;

public class OrderBean implements Serializable{
    private static final long serialVersionUID =1L;

    private String payChannelName;
    private String payChannelEntry;
    private String finalPayPrice;
    private String originalPrice;
    private int minChargeFee;
    private int minPayFee;
    private int maxChargeFee;
    private int maxPayFee;
    private int discount;
    private int rechrRate;
    private int ifSplit;
    private int ignoreLast = 0;
    private String payPwd;
    private Paytype_Schema payChannel;
    private Recharge_Schema chargeChannel;
    private  Feeinfo_Schema feeInfo;
    private MobileCardConfig configInfo;
    private String feeID;
    private String transID;
    private String waresName;
    private String currency;
    private long balance;
    /**
     * Values for payByBind; a new order starts as FLAG_PAYANDBIND (0) until setPayByBind changes
     * it.
     */
    public static final int FLAG_PAYANDBIND = 0;
    public static final int FLAG_PAYWITHBIND = 1;
    private int payByBind = FLAG_PAYANDBIND;
    /**
     * horizontal_or_vertical starts at 0, and VERTICAL is 2. The setter accepts any int.
     */
    public static final int VERTICAL = 2;
    private int horizontal_or_vertical  = 0;
    private boolean isCharge;
    //vitual coin need
    private String price_vc;
    private String payInfo;
    private boolean isSupportWallet;
    public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}
	
	public MobileCardConfig getConfigInfo() {
		return configInfo;
	}

	public void setConfigInfo(MobileCardConfig configInfo) {
		this.configInfo = configInfo;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Maps a pay-type code onto one of three PayChannelSheme entries. The three virtual-account
	 * codes share VIRTUALCOIN, PAY_ACCOUNT_YANDEX_MONEY gets YANDEXMONEY, and any other code,
	 * unknown ones included, falls to H5PAY. Both payChannelName and payChannelEntry are
	 * overwritten on every call, so values from an earlier channel never linger.
	 */
	private void initPayChannel(int type){
        switch(type){
        case Paytype_Schema.PAY_ACCOUNT_ViRTUAL:
        case Paytype_Schema.PAY_ACCOUNT_PEACESOFT:
        case Paytype_Schema.PAY_ACCOUNT_1PAY:
            payChannelName = PayChannelSheme.VIRTUALCOIN.getChannelName();
            payChannelEntry = PayChannelSheme.VIRTUALCOIN.getChannelEntry();
            break;
        case Paytype_Schema.PAY_ACCOUNT_YANDEX_MONEY:
            payChannelName = PayChannelSheme.YANDEXMONEY.getChannelName();
            payChannelEntry = PayChannelSheme.YANDEXMONEY.getChannelEntry();
            break;
        default:
            payChannelName = PayChannelSheme.H5PAY.getChannelName();
            payChannelEntry = PayChannelSheme.H5PAY.getChannelEntry();
        }
    }

    public String getPayInfo() {
        return payInfo;
    }
    public void setPayInfo(String info) {
        this.payInfo = info;
    }

    public Paytype_Schema getPayChannel() {
        return payChannel;
    }
    /**
     * Builds a fresh Paytype_Schema that copies only PayType from the recharge schema, so its
     * other fields keep their defaults. This replaces any channel set earlier. The argument must
     * be non-null, because its PayType is read.
     */
    public void setChargeChannel(Recharge_Schema channel) {
        payChannel = new Paytype_Schema();
        payChannel.PayType = channel.PayType;
        initPayChannel(channel.PayType);
    }

    public String getFeeID() {
        return feeID;
    }
    public String getOriginalPrice() {
        return originalPrice;
    }
    public String getPayChannelName() {
        return payChannelName;
    }
    public String getPayChannelEntry() {
        return payChannelEntry;
    }

    public int getMinPayFee() {
        return minPayFee;
    }
    public int getMinChargeFee() {
        return minChargeFee;
    }

    public int getDiscount() {
        return discount;
    }
    public int getRechrRate() {
        return rechrRate;
    }
    public int getIfSplit() {
        return ifSplit;
    }

    /**
     * Keeps the caller's object rather than a copy, so later field changes show through
     * getPayChannel. The name and entry, however, are derived only now, and a PayType changed
     * afterwards leaves them as they were. A null channel throws NullPointerException when PayType
     * is read.
     */
    public void setPayChannel(Paytype_Schema channel) {
        payChannel = channel;
        initPayChannel(channel.PayType);
    }

	public Feeinfo_Schema getFeeInfo() {
		return feeInfo;
	}

	public void setFeeInfo(Feeinfo_Schema info) {
		feeInfo = info;
	}


	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setRechrRate(int rechrRate) {
		this.rechrRate = rechrRate;
	}

	public void setIfSplit(int ifSplit) {
		this.ifSplit = ifSplit;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public void setFeeID(String feeID) {
		this.feeID = feeID;
	}

	public void setMinPayFee(int minPayFee) {
		this.minPayFee = minPayFee;
	}

	public void setMinChargeFee(int minChargeFee) {
		this.minChargeFee = minChargeFee;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public int getIgnoreLast() {
		return ignoreLast;
	}

	public void setIgnoreLast(int ignoreLast) {
		this.ignoreLast = ignoreLast;
	}

	public int getPayByBind() {
		return payByBind;
	}
	public void setPayByBind(int payByBind) {
		this.payByBind = payByBind;
	}

	public int getHorizontal_or_vertical() {
		return horizontal_or_vertical;
	}

	public void setHorizontal_or_vertical(int horizontal_or_vertical) {
		this.horizontal_or_vertical = horizontal_or_vertical;
	}
	
	public boolean isCharge() {
		return isCharge;
	}
	
	public void setCharge(boolean isCharge) {
		this.isCharge = isCharge;
	}
	
	public int getMaxChargeFee() {
		return maxChargeFee;
	}
	
	public void setMaxChargeFee(int maxChargeFee) {
		this.maxChargeFee = maxChargeFee;
	}
	
	public int getMaxPayFee() {
		return maxPayFee;
	}
	
	public void setMaxPayFee(int maxPayFee) {
		this.maxPayFee = maxPayFee;
	}

	public String getFinalPayPrice() {
		return finalPayPrice;
	}

	public void setFinalPayPrice(String finalPayPrice) {
		this.finalPayPrice = finalPayPrice;
	}

	
	public String getTransID() {
		return transID;
	}

	public void setTransID(String transID) {
		this.transID = transID;
	}

	
	public String getWaresName() {
		return waresName;
	}

	public void setWaresName(String waresName) {
		this.waresName = waresName;
	}

	
	public String getPrice_vc() {
		return price_vc;
	}

	public void setPrice_vc(String price_vc) {
		this.price_vc = price_vc;
	}

	public boolean isSupportWallet() {
		return isSupportWallet;
	}

	public void setSupportWallet(boolean isSupportWallet) {
		this.isSupportWallet = isSupportWallet;
	}

	/**
	 * Prints payChannel through its own toString, then payInfo, feeID, originalPrice, channel name
	 * and entry, the min fees, discount, rate, split, ignoreLast, orientation, price_vc and
	 * currency. It omits the max fees, finalPayPrice, payPwd, balance, feeInfo, transID, waresName
	 * and the flags.
	 */
	@Override
	public String toString() {
		return "OrderBean [payChannel=" + payChannel + ", payInfo=" + payInfo + ", feeID="
				+ feeID + ", originalPrice=" + originalPrice
				+ ", payChannelName=" + payChannelName + ", payChannelEntry="
				+ payChannelEntry + ", minPayFee=" + minPayFee
				+ ", minChargeFee=" + minChargeFee + ", discount=" + discount
				+ ", rechrRate=" + rechrRate + ", ifSplit=" + ifSplit
				+ ", ignoreLast=" + ignoreLast
				+ ", horizontal_or_vertical=" + horizontal_or_vertical + ",price_vc="+price_vc+",currency="+currency+"]";
	}

}
