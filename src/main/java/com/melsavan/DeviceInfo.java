/*
 * A lazily created singleton that holds the application Context and uses it to reach system
 * services and read device details: telephony device and subscriber ids, network type, IP address,
 * model, OS version and Android ID. setContext must run before any method that needs the context.
 * Until then those methods return null, "" or "N/A" instead of throwing. Model, OS version, device
 * id and a found Wi-Fi IP are kept in fields after the first read. Subscriber id, net type and
 * Android ID are read fresh on every call. Session token, channel and the IP path choice come from
 * Sdk.instance, not from the context.
 */
package com.melsavan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.melsavan.utils.Logger;
import com.melsavan.utils.Sdk;
import com.melsavan.utils.UserInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class DeviceInfo {
	public static final String TAG = DeviceInfo.class.getSimpleName();
	/**
	 * volatile is what makes the double-checked lock in getInstance hand other threads a fully
	 * built object.
	 */
	private static volatile DeviceInfo	instance;

	private String deviceId;
	private String model;
	private String osVersion;
	private Context context;

	public int status = 0;

	public static DeviceInfo getInstance() {
		if (instance == null) {
			synchronized (DeviceInfo.class) {
				if (instance == null) {
					instance = new DeviceInfo();
				}
			}
		}
		return instance;
	}

	public static String getSessionToken() {
		String token = "";

		// Without Sdk user info the token stays the empty string; otherwise it is the token of
		// that user's session.
		UserInfo ui = Sdk.instance.getUserInfo();
		if (ui != null) {
			token = ui.getSession().getToken();
		}
		return token;
	}

	public static String getChannel() {
		return Sdk.instance.getChannel();
	}

	public String channel = "";

	/**
	 * Registers nothing and returns null while no context is set; otherwise the stored application
	 * context does the work.
	 */
	public final Intent registerReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		if (context != null) {
			return context.registerReceiver(receiver, filter);
		} else {
			return null;
		}
	}

	public final Object getSystemService(String name) {
		if (context != null) {
			return context.getSystemService(name);
		} else {
			return null;
		}
	}

	public final void setContext(Context c) {
		// Storing the application context rather than c itself lets the singleton outlive any
		// Activity passed in; c must not be null.
		this.context = c.getApplicationContext();
	}

	public final Context getContext() {
		return context;
	}


	public String payload = "";


	public final void setPayload(String payload) {
		this.payload = payload;
	}

	private String ipAddress;
	private String cache = null;

	/** Returns the first IPv4 address of the wlan0 interface, cached after the first lookup. */
	private String getWifiIpAddress() {
		// Only a found address is stored, so a miss returns null and the interfaces are scanned
		// again on the next call.
		if (ipAddress != null) {
			return ipAddress;
		} else {
			String address = null;
			try {
				for (NetworkInterface intf : Collections.list(NetworkInterface
						.getNetworkInterfaces())) {
					// Only the interface named wlan0 counts; its first IPv4 address wins and IPv6
					// addresses are skipped.
					if (intf.getDisplayName().equals("wlan0")) {
						List<InetAddress> inetAddresses = Collections
								.list(intf.getInetAddresses());
						for (InetAddress inetAddress : inetAddresses) {
							if (inetAddress instanceof Inet4Address) {
								address = inetAddress.getHostAddress();
								ipAddress = address;
								return address;
							}
						}
					}
				}
			} catch (SocketException ex) {
				Log.e(TAG, "getHardwareAddress fail", ex);
			}
			return address;
		}
	}


	public final String getDeviceId() {
		if (this.deviceId != null) {
			return this.deviceId;
		}
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// With no context the manager is null, so the resulting exception also lands in the
			// catch; the "N/A" it sets is then returned on every later call like a real id.
			this.deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
			deviceId = "N/A";
			Logger.info("get device id fail"+e.toString());
		}
		return this.deviceId;
	}

	/** The SIM's subscriber id (IMSI), "" when there is no ready SIM or the app may not read it. */
	public final String getSubscriberId() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY ? telephonyManager.getSubscriberId() : "";
		} catch (Exception e) {
			Logger.info("get subscriber id fail" + e.toString());
			return "";
		}
	}

	/** The active network's type name ("WIFI", "MOBILE"...), "" with no network. */
	public final String getNetType() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	public final String getIpAddress() {
		// No network gives "". Any non-mobile network uses the wlan0 scan, and mobile uses the
		// address Sdk keeps.
		if (Sdk.instance.isNetworkAvailable()) {
			if (!Sdk.instance.isMobileNetwork()) {
				return getWifiIpAddress();
			}
			return Sdk.instance.mobileNetworkInfo.getIpAddress();
		}
		return "";
	}


	public final String getModel() {
		if (this.model != null) {
			return this.model;
		}
		this.model = Build.MODEL;
		return this.model;
	}

	public final String getOsVersion() {
		if (this.osVersion != null) {
			return this.osVersion;
		}
		this.osVersion = Build.VERSION.RELEASE;
		return this.osVersion;
	}

	public final String getAndroidId() {
		String sid = "";
		// A missing context and a null setting both end up as "".
		if (context != null) {
			sid = Settings.System.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (sid == null) {
				sid = "";
			}
		}
		return sid;
	}


}
