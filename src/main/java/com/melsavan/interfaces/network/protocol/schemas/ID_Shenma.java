/*
 * Enum mapping each SDK to a package name and entry class name; the int constants 0 and 1 match
 * the declaration order, and so the ordinals, of IAPPPAY and LENOVO.
 */
package com.melsavan.interfaces.network.protocol.schemas;

public enum ID_Shenma {

	
	IAPPPAY("com.melsavan.openid.channel", "com.melsavan.openid.channel.IpayOpenidApi"),// 爱贝SDK;
	LENOVO("","");

	public static final int IAPPPAY_SDK_ID = 0;
	public static final int LENOVO_SDK_ID = 1;
		
	private String idSDKName;
	private String idSDKEntry;

	private ID_Shenma(String sdkname, String sdkEntry) {
		idSDKName = sdkname;
		idSDKEntry = sdkEntry;
	}

	public final String getidSDKEntry() {
		return idSDKEntry;
	}
	
	public final String getidSDKName() {
		return idSDKName;
	}	
	
	

}
