/*
 * Hands out a per-install terminal id from the SDK's private preferences file, creating and
 * storing a random one on first use. DeviceInfo must already hold a context.
 */
package com.melsavan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsavan.DeviceInfo;

import java.util.UUID;

/**
 * The terminal id sent in every request header: made once and kept in the SDK's preferences, so
 * it stays the same across runs until reset() drops it and the next request makes a new one.
 */
public class TerminalIdProvider {
	private static final String KEY = "terminal_id";

	/**
	 * Synchronized so that two first calls can't each make and store a different id; commit writes
	 * before the id is returned.
	 */
	public static synchronized String getTerminalId() {
		SharedPreferences sp = prefs();
		String id = sp.getString(KEY, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(KEY, id).commit();
		}
		return id;
	}

	public static synchronized void reset() {
		prefs().edit().remove(KEY).commit();
	}

	private static SharedPreferences prefs() {
		return DeviceInfo.getInstance().getContext().getSharedPreferences("iapppay_config", Context.MODE_PRIVATE);
	}
}
