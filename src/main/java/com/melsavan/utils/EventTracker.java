/*
 * Every tracking method ends in onEvent, so track and trackEvent are the same call under other
 * names. init and startSession only log a line and keep no state.
 */
package com.melsavan.utils;

import java.util.Map;

/**
 * Usage events of the SDK screens. There is no analytics server: each event is written to the
 * log with its attributes (the map may be null).
 */
public class EventTracker {

	public static void init() {
		Logger.debug("event tracker ready");
	}

	public static void startSession() {
		Logger.debug("event session started");
	}

	public static void onEvent(String event, Map<String, String> attrs) {
		// Example: event "pay" with a map {k=v} logs "event pay {k=v}", and a null map logs "event
		// pay".
		Logger.info("event " + event + (attrs == null ? "" : " " + attrs));
	}

	public static void track(String event, Map<String, String> attrs) {
		onEvent(event, attrs);
	}

	public static void trackEvent(String event, Map<String, String> attrs) {
		onEvent(event, attrs);
	}
}
