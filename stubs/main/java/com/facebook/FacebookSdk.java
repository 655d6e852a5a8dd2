/*
 * Stand-in for the Facebook SDK (a sign-in service whose servers can't be reached here).
 * Initialising only prints that it happened.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
        System.out.println("[Facebook stand-in] sdkInitialize " + context.getPackageName());
    }
}
