/*
 * An immutable pair of latitude and longitude in degrees; only these two values are taken from an
 * Android Location, so its time, accuracy and provider are not carried.
 */
package com.melsavan.androidlocation;

/**
 * A position fix handed to the SDK's location listeners.
 */
public class MelsavanLocation {
	private final double latitude;
	private final double longitude;

	public MelsavanLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
