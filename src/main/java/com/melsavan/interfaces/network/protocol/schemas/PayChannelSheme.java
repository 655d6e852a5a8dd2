/*
 * Enum listing the payment channels, each holding a package name and the fully qualified class
 * name of its handler, set by the constructor and read through two final getters. Every entry's
 * handler class lies inside its own package name.
 */
package com.melsavan.interfaces.network.protocol.schemas;

public enum PayChannelSheme {
    /**
     * A constant's name need not match its package: VIRTUALCOIN maps to the iapppay package.
     */
    VIRTUALCOIN("com.melsavan.channel.iapppay", "com.melsavan.channel.iapppay.IappPayHandler"),    
	H5PAY("com.melsavan.channel.h5pay","com.melsavan.channel.h5pay.H5payHandler"),
    INDOMOG("com.melsavan.channel.indomog","com.melsavan.channel.indomog.IndomogPayHandler"),
    IPAY88("com.melsavan.channel.ipay88","com.melsavan.channel.ipay88.Ipay88PayHandler"),
    PAYPAL ("com.melsavan.channel.paypal","com.melsavan.channel.paypal.PayPalHandler"),
    FORTUMO ("com.melsavan.channel.fortumo","com.melsavan.channel.fortumo.FortumoHandler"),
    GSCASH ("com.melsavan.channel.gscash","com.melsavan.channel.gscash.GsCashHandler"),
    COINPORT("com.melsavan.channel.coinport","com.melsavan.channel.coinport.CoinportPayHandler"),
    UPAY("com.melsavan.channel.upay","com.melsavan.channel.upay.UpayHandler"),
    YANDEXMONEY("com.melsavan.channel.yandex","com.melsavan.channel.yandex.YandexMoneyHandler");
    
  

	
	private String payChannelName;
	private String payChannelEntry;
	
	/**
	 * Enum constructors are implicitly private, so only the constants above create instances.
	 */
	PayChannelSheme(String payChannelName, String payChannelEntry){
	    this.payChannelName = payChannelName;
	    this.payChannelEntry = payChannelEntry;
	}
	
	public final String getChannelEntry(){
	    return payChannelEntry;
	}
	
	public final String getChannelName(){
	    return payChannelName;
	}


}
