/*
 * Stand-in for the Facebook SDK's app-events logger (its servers can't be reached here):
 * it keeps whether the app is active and prints each change.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private static boolean activated;

    public static void activateApp(Context context) {
        activated = true;
        System.out.println("[Facebook stand-in] activateApp");
    }

    public static void deactivateApp(Context context) {
        activated = false;
        System.out.println("[Facebook stand-in] deactivateApp");
    }

    /**
     * The Facebook SDK's AppEventsLogger offers no such method.
     */
    public static boolean isActivated() {
        return activated;
    }
}
