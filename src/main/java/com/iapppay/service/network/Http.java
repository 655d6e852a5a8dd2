/*
 * Holds the connection mode enum and the proxy address source; ProxyInfo keeps no fields and
 * builds its answer from system properties at each call.
 */
package com.iapppay.service.network;

import com.iapppay.core.net.host.HostProvider;

/**
 * How requests reach the pay server: not tried yet, directly, or through the system's HTTP proxy.
 */
public class Http {

	public enum HttpProxyMode {
		NeverTry, Direct, ViaProxy
	}

	/**
	 * The system HTTP proxy (http.proxyHost, http.proxyPort with 80 by default), read at each
	 * request.
	 */
	public static class ProxyInfo implements HostProvider {
		/**
		 * One shared instance is enough because ProxyInfo has no fields.
		 */
		public static final ProxyInfo DEFAULT = new ProxyInfo();

		@Override
		public String getHost() {
			return System.getProperty("http.proxyHost") + ":" + System.getProperty("http.proxyPort", "80");
		}
	}
}
