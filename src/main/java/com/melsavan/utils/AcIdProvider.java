/*
 * Static checks that each look up what they need at call time: the channel id from manifest
 * meta-data, connectivity from ConnectivityManager, storage from the mount state and a permission,
 * and the screen type from shared preferences. getAcId and useSdCard take the context DeviceInfo
 * holds and fall back when it is null; the other methods need a context from the caller.
 */
package com.melsavan.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Patterns;

import com.melsavan.DeviceInfo;
import com.melsavan.interfaces.network.framwork.ABSHeader;

/**
 * Channel and environment facts the SDK asks about before it talks to the server or stores data.
 */
public class AcIdProvider {
	/**
	 * The protocol's "no channel" id (ABSHeader's default), for a build tied to no distribution
	 * channel.
	 */
	public static final String NO_CHANNEL = "999";

	/**
	 * The distribution channel the build names in its manifest: the application's meta-data "ACID"
	 * (ABSHeader's key), or NO_CHANNEL when it names none.
	 */
	public static String getAcId() {
		Context context = DeviceInfo.getInstance().getContext();
		if (context == null)
			return NO_CHANNEL;
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object acid = meta == null ? null : meta.get(ABSHeader.AC_ID);
			// Android stores a numeric manifest value as an Integer, so toString turns 123 into
			// "123". An absent key or no meta-data at all gives NO_CHANNEL.
			return acid == null ? NO_CHANNEL : acid.toString();
		} catch (PackageManager.NameNotFoundException e) {
			// A package that cannot be found also falls back to NO_CHANNEL instead of failing the
			// caller.
			return NO_CHANNEL;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is still connecting counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * The account cache goes to external storage only when it is mounted and the app may write
	 * there; otherwise it stays in the app's private files.
	 */
	public static boolean useSdCard() {
		Context context = DeviceInfo.getInstance().getContext();
		// With no stored context the answer is false, so the cache stays in private files.
		return context != null
				&& Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * The screen type stored by init under "mark_landscape": 0 is landscape, anything else (1 when
	 * unset) portrait.
	 */
	public static int getViewType(Context context) {
		// Example: a stored 0 gives 0 (landscape), and an app where init never wrote the key gets
		// 1.
		return context.getSharedPreferences("iapppay_config", Context.MODE_PRIVATE).getInt("mark_landscape", 1);
	}
}
