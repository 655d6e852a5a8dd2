/*
 * Keeps the last described client, app and session in static fields. Each init replaces all three
 * at once, and start reads them, so start must come after init to log anything beyond a warning.
 */
package com.iapppay.statistics.core;

import android.content.Context;

import com.melsavan.utils.Logger;
import com.iapppay.statistics.model.AppInfo;
import com.iapppay.statistics.model.ClientInfo;
import com.iapppay.statistics.model.SessionInfo;

/**
 * Holds what init describes of the client, app and session. There is no statistics server: start
 * only writes that description to the log.
 */
public class StatisticsManager {
	private static ClientInfo clientInfo;
	private static AppInfo appInfo;
	private static SessionInfo sessionInfo;

	/**
	 * appInfo may be null when the package could not be read.
	 */
	public static void init(Context context, ClientInfo clientInfo, AppInfo appInfo, SessionInfo sessionInfo) {
		StatisticsManager.clientInfo = clientInfo;
		StatisticsManager.appInfo = appInfo;
		StatisticsManager.sessionInfo = sessionInfo;
	}

	public static void start() {
		// Before init, or after an init given a null clientInfo, start only logs a warning.
		if (clientInfo == null) {
			Logger.warn("statistics not initialised");
			return;
		}
		// Example: appId "A1", sdkVersion "2.0", deviceId "d9", a null appInfo and userId "u1" log
		// "statistics started: app A1 sdk 2.0 device d9 user u1".
		Logger.info("statistics started: app " + clientInfo.appId + " sdk " + clientInfo.sdkVersion
				+ " device " + clientInfo.deviceId
				+ (appInfo == null ? "" : " package " + appInfo.packageName + " version " + appInfo.versionCode)
				+ (sessionInfo == null ? "" : " user " + sessionInfo.userId));
	}
}
