package com.iapppay.core.net.host;

/**
 * Where a request is sent when it does not go straight to the pay server.
 */
public interface HostProvider {
	/**
	 * @return "host" or "host:port", without scheme
	 */
	String getHost();
}
