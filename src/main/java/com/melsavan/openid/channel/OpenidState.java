/*
 * A process-wide singleton created lazily under a lock. launchMode is a plain static field that
 * any screen can read or write, and the handler stays null until setHandler is called.
 */
package com.melsavan.openid.channel;

import android.os.Handler;

/**
 * Shared by the account screens: the handler that receives their results (arg1 1000 login, 2000
 * register) and the launch mode. launchMode 1 is a forced registration whose back is blocked; 2 is
 * a login that may go back and then also closes RegistActivity.
 */
public class OpenidState {
    public static int launchMode = 0;

    private static OpenidState instance;
    /**
     * Kept on the singleton, so the last handler set stays in place for every screen until
     * replaced.
     */
    private Handler handler;

    private OpenidState() {
    }

    public static synchronized OpenidState getInstance() {
        if (instance == null) {
            instance = new OpenidState();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}
