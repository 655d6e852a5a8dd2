/*
 * An immutable value object: every field is final and set once by the constructor, with no checks;
 * StatisticsManager.start logs only its packageName and versionCode.
 */
package com.iapppay.statistics.model;

/**
 * The host app of a statistics session.
 */
public class AppInfo {
	public final String name;
	public final String packageName;
	public final String versionCode;
	public final String installTime;
	public final String channel;

	public AppInfo(String name, String packageName, String versionCode, String installTime, String channel) {
		this.name = name;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.installTime = installTime;
		this.channel = channel;
	}
}
