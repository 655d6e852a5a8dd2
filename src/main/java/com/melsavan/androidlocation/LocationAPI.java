/*
 * Instances stream position changes. getChangeCurLocation stores the listener and registers one
 * update request per enabled provider, and an inner Forwarder turns each Android callback into a
 * call on that stored listener, with a MelsavanLocation in place of the Location. The static
 * getLastKnownLocation works apart from any instance and takes its LocationManager from the
 * context DeviceInfo holds.
 */
package com.melsavan.androidlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.melsavan.DeviceInfo;
import com.melsavan.utils.Logger;

/**
 * Device position through android.location.LocationManager, from every enabled provider. Without
 * a provider or the location permission there is no position: the listener gets onLocationFail
 * and getLastKnownLocation gives null.
 */
public class LocationAPI implements ILocationManager {
	/**
	 * Passed to LocationManager as the minimum time between updates, in milliseconds: one minute.
	 */
	private static final long MIN_TIME = 60 * 1000;
	/**
	 * The minimum movement between updates, in metres, passed alongside MIN_TIME.
	 */
	private static final float MIN_DISTANCE = 100;

	private final LocationManager locationManager;
	private MelsavanLocationListener listener;

	public LocationAPI(Context context) {
		// Stays null when the system offers no location service; requestLocationUpdates checks for
		// that.
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Reports each change of position to listener until the process ends.
	 */
	public void getChangeCurLocation(MelsavanLocationListener listener) {
		this.listener = listener;
		requestLocationUpdates(MIN_TIME, MIN_DISTANCE);
	}

	@Override
	public void requestLocationUpdates(long minTime, float minDistance) {
		try {
			// getProviders(true) lists only enabled providers, so with GPS and network both
			// switched off the listener is told at once instead of waiting.
			if (locationManager == null || locationManager.getProviders(true).isEmpty()) {
				listener.onLocationFail("no location provider");
				return;
			}
			// Each enabled provider gets its own Forwarder, so the listener can receive fixes from
			// several providers, GPS and network alike.
			for (String provider : locationManager.getProviders(true)) {
				// The main looper delivers callbacks on the UI thread, so the caller needs no
				// looper of its own and the listener may touch views.
				locationManager.requestLocationUpdates(provider, minTime, minDistance, new Forwarder(), Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// Thrown when the location permission is missing; requests already made for earlier
			// providers in the loop stay registered.
			Logger.info("location not permitted: " + e.getMessage());
			listener.onLocationFail(e.getMessage());
		}
	}

	/**
	 * The newest fix any provider still holds, or null.
	 */
	public static MelsavanLocation getLastKnownLocation() {
		Context context = DeviceInfo.getInstance().getContext();
		LocationManager lm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null)
			return null;
		Location best = null;
		try {
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				// The newest fix by time wins, whatever its accuracy: a GPS fix at time 1000 loses
				// to a network fix at time 2000.
				if (l != null && (best == null || l.getTime() > best.getTime()))
					best = l;
			}
		} catch (SecurityException e) {
			// A SecurityException keeps whatever fix was found before it, so a partial scan can
			// still return a position.
			Logger.info("location not permitted: " + e.getMessage());
		}
		return best == null ? null : new MelsavanLocation(best.getLatitude(), best.getLongitude());
	}

	/**
	 * Reads the outer listener field at each callback, so a later getChangeCurLocation with
	 * another listener also redirects updates from earlier registrations.
	 */
	private class Forwarder implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			listener.onLocationChanged(new MelsavanLocation(location.getLatitude(), location.getLongitude()));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			listener.onStatusChanged(provider, status, extras);
		}

		@Override
		public void onProviderEnabled(String provider) {
			listener.onProviderEnabled(provider);
		}

		@Override
		public void onProviderDisabled(String provider) {
			listener.onProviderDisabled(provider);
		}
	}
}
