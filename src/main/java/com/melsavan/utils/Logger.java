/*
 * Five levels map straight to android.util.Log; trace repeats verbose, and log(String) repeats
 * debug. The tagged forms build "tag.method: msg" and pass it on: log at debug, warnWithTag at
 * warn and error at error.
 */
package com.melsavan.utils;

import android.util.Log;

/**
 * SDK log: every line goes to android.util.Log under one tag. The three-argument forms put the
 * caller's tag and method in front of the message.
 */
public class Logger {
	public static final String TAG = "MelsaVan";

	public static void verbose(String msg) {
		// String.valueOf turns a null message into the text "null", because android.util.Log
		// throws on a null message.
		Log.v(TAG, String.valueOf(msg));
	}

	public static void trace(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String method, String msg) {
		// Example: log("Pay", "start", "ok") writes "Pay.start: ok" at debug level.
		debug(tag + "." + method + ": " + msg);
	}

	public static void warnWithTag(String tag, String method, String msg) {
		warn(tag + "." + method + ": " + msg);
	}

	public static void error(String tag, String method, String msg) {
		error(tag + "." + method + ": " + msg);
	}
}
