/*
 * Stand-in for the AppsFlyer attribution SDK's old static API (an ad-attribution service, not
 * reachable here). It keeps the dev key, prints each tracking call and gives this install a UID
 * kept in the app's preferences.
 */
package com.appsflyer;

import android.content.Context;

import java.util.UUID;

public class AppsFlyerLib {
    private static String devKey;

    public static void setAppsFlyerKey(String key) {
        devKey = key;
    }

    public static void sendTracking(Context context) {
        System.out.println("[AppsFlyer stand-in] sendTracking key=" + devKey + " uid=" + getAppsFlyerUID(context));
    }

    public static String getAppsFlyerUID(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("appsflyer-stand-in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits();
            prefs.edit().putString("uid", uid).commit();
        }
        return uid;
    }
}
