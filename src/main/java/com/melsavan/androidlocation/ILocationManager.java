/*
 * Starts location updates limited by a minimum time and a minimum distance.
 */
package com.melsavan.androidlocation;

public interface ILocationManager {
	void requestLocationUpdates(long minTime, float minDistance);
}
