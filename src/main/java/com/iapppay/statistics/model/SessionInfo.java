/*
 * An immutable value object filled once by its constructor, without checks, so any "N/A" comes
 * from the caller; StatisticsManager.start logs only userId.
 */
package com.iapppay.statistics.model;

/**
 * The user side of a statistics session ("N/A" where unknown).
 */
public class SessionInfo {
	public final String userId;
	public final String loginName;
	public final String country;
	public final String currency;
	public final String lang;
	public final String network;

	public SessionInfo(String userId, String loginName, String country, String currency, String lang, String network) {
		this.userId = userId;
		this.loginName = loginName;
		this.country = country;
		this.currency = currency;
		this.lang = lang;
		this.network = network;
	}
}
