package com.melsavan.interfaces;

import com.melsavan.network.JsonCallback;

/**
 * Service Manager of account api
 *
 */
public interface AccountSDKInterface {
    /**
     * query user account info
     *
     * @param uid
     * @param callback
     */
    void queryAccountInfo(String uid, JsonCallback callback);
}
