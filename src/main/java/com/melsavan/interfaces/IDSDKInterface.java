package com.melsavan.interfaces;

import android.app.Activity;

import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.interfaces.callback.IAuthCallback;

/**
 * Service Manager of ID api
 *
 */
public interface IDSDKInterface {
    /**
     * user auth
     *
     * @param activity
     * @param entiry
     * @param callback
     */
    void userAuth(Activity activity, LoginEntity entiry, IAuthCallback callback);

    /**
     * user register
     *
     * @param activity
     * @param entiry
     * @param callback
     */
    void userRegister(Activity activity, LoginEntity entiry, IAuthCallback callback);

    /**
     * clear user device cache
     *
     * @param activity
     */
    void clearUserDC(Activity activity);
}
