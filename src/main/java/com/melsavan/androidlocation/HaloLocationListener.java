/*
 * Callbacks for location results: a new MelsavanLocation, a failure message, and provider status,
 * enable and disable events.
 */
package com.melsavan.androidlocation;

import android.os.Bundle;

public interface HaloLocationListener {

	void onLocationChanged(MelsavanLocation location);
	
	void onLocationFail(String msg);
	
	void onStatusChanged(String provider, int status, Bundle extras);
	
	void onProviderEnabled(String provider);

	void onProviderDisabled(String provider);
}
