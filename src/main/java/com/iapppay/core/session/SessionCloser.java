/*
 * A single static call with no state of its own; it acts only on the DeviceInfo singleton, and
 * each call repeats the same reset.
 */
package com.iapppay.core.session;

import com.melsavan.DeviceInfo;
import com.melsavan.utils.Logger;

/**
 * Ends the pay session when the pay hub closes: the session token begSession stored is dropped,
 * so no later request carries it.
 */
public class SessionCloser {

	public static void close() {
		// An empty string is stored, not null, so code that reads the payload afterwards gets ""
		// rather than a null reference.
		DeviceInfo.getInstance().setPayload("");
		Logger.debug("pay session closed");
	}
}
