/*
 * Enum with a single constant that pairs an account SDK package name with a fully qualified entry
 * class name, both read back through final getters.
 */
package com.melsavan.interfaces.network.protocol.schemas;

public enum AccountSDK_Schema {
	IAPPPAY("com.iapppay.accountid.channel.ipay", "com.iapppay.accountid.channel.ipay.IpayAccountApi");// 爱贝SDK;

	private String idSDKName;
	private String idSDKEntry;

	private AccountSDK_Schema(String sdkname, String idsdkentry) {
		idSDKName = sdkname;
		idSDKEntry = idsdkentry;
	}

	public final String getidSDKEntry() {
		return idSDKEntry;
	}

	public final String getidSDKName() {
		return idSDKName;
	}
}
