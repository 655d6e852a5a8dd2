/*
 * An eager singleton with no state beyond its MobileNetworkInfo helper. Every method reads
 * DeviceInfo or the system at call time, so results follow the current session and connection.
 * Connectivity checks go through ConnectivityManager, and the address lookup walks the Java
 * network interfaces.
 */
package com.melsavan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melsavan.DeviceInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Runtime facts DeviceInfo reports in TInfo, all taken from DeviceInfo's own state: the channel
 * is the app id that init stores, the user session token is the payload begSession stores.
 */
public class Sdk {
	public static final Sdk instance = new Sdk();

	public final MobileNetworkInfo mobileNetworkInfo = new MobileNetworkInfo();

	public UserInfo getUserInfo() {
		// A new UserInfo on each call wraps the payload as it is now, so after the payload is set
		// to "" the UserInfo wraps "".
		return new UserInfo(DeviceInfo.getInstance().payload);
	}

	public String getChannel() {
		return DeviceInfo.getInstance().channel;
	}

	public boolean isNetworkAvailable() {
		// Delegates to AcIdProvider so that both report connectivity the same way.
		return AcIdProvider.isNetworkAvailable(DeviceInfo.getInstance().getContext());
	}

	public boolean isMobileNetwork() {
		ConnectivityManager cm = (ConnectivityManager) DeviceInfo.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Only the active network is checked: on Wi-Fi, or with no network at all, the result is
		// false.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static class MobileNetworkInfo {
		/**
		 * The first IPv4 address of an interface that is up and not loopback; "" when there is none.
		 */
		public String getIpAddress() {
			try {
				// Any interface counts, Wi-Fi included, taken in the order the system lists them.
				for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
					if (!intf.isUp() || intf.isLoopback())
						continue;
					for (InetAddress address : Collections.list(intf.getInetAddresses())) {
						if (address instanceof Inet4Address)
							return address.getHostAddress();
					}
				}
			} catch (SocketException e) {
				Logger.error("mobile ip lookup failed: " + e);
			}
			return "";
		}
	}
}
