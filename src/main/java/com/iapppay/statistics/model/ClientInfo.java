/*
 * An immutable value object filled once by its constructor, without checks; of its fields
 * StatisticsManager.start logs only appId, sdkVersion and deviceId.
 */
package com.iapppay.statistics.model;

/**
 * The SDK and device a statistics session runs on.
 */
public class ClientInfo {
	public final String version;
	public final String sdkVersion;
	public final String deviceId;
	public final String appId;
	public final String deviceType;

	public ClientInfo(String version, String sdkVersion, String deviceId, String appId, String deviceType) {
		this.version = version;
		this.sdkVersion = sdkVersion;
		this.deviceId = deviceId;
		this.appId = appId;
		this.deviceType = deviceType;
	}
}
