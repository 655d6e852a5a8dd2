/*
 * A stateless enum singleton whose one check reads the system property on every call, so a proxy
 * set or cleared at run time shows up at once.
 */
package com.iapppay.common;

import android.text.TextUtils;

/**
 * Network facts for the request path.
 */
public enum NetworkHelper {
	INSTANCE;

	/**
	 * True when the system has an HTTP proxy set (http.proxyHost), which a request may go through
	 * when the direct way fails.
	 */
	public boolean isProxyAvailable() {
		// TextUtils.isEmpty counts null as empty, so both an unset property and an empty one give
		// false.
		return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
	}
}
