/*
 * Stand-in for Google Play services' advertising id client (an ad service, not reachable here).
 * It answers as a device whose user opted out of ad tracking: the all-zero id.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    /**
     * Answers on the main thread too, where Play services' call throws.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info("00000000-0000-0000-0000-000000000000");
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
