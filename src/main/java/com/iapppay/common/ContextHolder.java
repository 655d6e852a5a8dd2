/*
 * A single static lookup with no state of its own: each call asks the DeviceInfo singleton afresh
 * and returns the context it holds at that moment.
 */
package com.iapppay.common;

import android.content.Context;

import com.melsavan.DeviceInfo;

/**
 * The application context for code that has none at hand: the one the SDK stored in DeviceInfo.
 */
public class ContextHolder {

	public static Context getContext() {
		return DeviceInfo.getInstance().getContext();
	}
}
