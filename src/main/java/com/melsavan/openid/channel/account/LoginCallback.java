/*
 * Handles the answer to a login request sent by AccountManager.login. Failures come from onError
 * or from a reply that does not decode or has a non-zero RetCode. They show a centred toast with
 * the server message or a fallback string and report the code to the listener. On success the
 * user's id, login name and token are copied into IpayOpenidApi's static fields, every cached
 * userDc entry is cleared, and the returned account is stored when it carries a voucher. Each path
 * calls the listener before dismissing the manager's current loading dialog.
 */
package com.melsavan.openid.channel.account;

import android.app.Activity;
import android.text.TextUtils;

import com.melsavan.interfaces.authentactor.AccountCacheHelper;
import com.melsavan.network.JsonCallback;
import com.melsavan.openid.channel.IpayOpenidApi;
import com.melsavan.openid.channel.response.UserAccountNullSafeResponse;
import com.melsavan.openid.channel.response.UserAccountResponse;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.Logger;

import org.json.JSONObject;

final class LoginCallback implements JsonCallback {
    final AccountManager.ResultCallback listener;
    final Activity activity;
    final AccountManager manager;

    LoginCallback(AccountManager manager, Activity activity, AccountManager.ResultCallback listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onError(JSONObject json) {
        // A null result is allowed for: the header read below then throws, the exception is
        // caught, and errMsg stays empty.
        UserAccountNullSafeResponse errorResponse = (UserAccountNullSafeResponse) UserAccountNullSafeResponse.decodeJson(UserAccountNullSafeResponse.class,
                json);
        String errMsg = "";
        try {
            errMsg = errorResponse.getmHeader().ErrMsg;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        if (TextUtils.isEmpty(errMsg)) {
            // Fallback used when no message could be read, so the toast still has text.
            errMsg            = ResourceHelper.getString2(activity, "halo_network_unconnent");
            // an error that does not decode has no response to carry it
            if (errorResponse != null)
                errorResponse.getmHeader().ErrMsg = errMsg;
        }
        // This error path passes null strings to the listener, while the failure branch of
        // onPostExeute passes empty strings.
        Logger.info("登录失败：" + errMsg);
        // show prompt
        AccountManager.showCenterToast(activity, errMsg);

        // callback origin caller
        listener.onResult(errorResponse != null ? errorResponse.getmHeader().RetCode : -1, null, null, null, errorResponse);

        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onPostExeute(JSONObject json) {
        Logger.debug("response:" + json.toString());
        UserAccountResponse response = (UserAccountResponse) UserAccountResponse.decodeJson(UserAccountResponse.class,
                json);
        // A null decode or a non-zero RetCode counts as failure; null maps to retCode -1, and the
        // listener gets empty strings and the response.
        if (response == null || response.getmHeader().RetCode != 0) {
            // error deal
            int retCode = (response != null) ? response.getmHeader().RetCode : -1;
            String errMsg;
            if ((response != null) && (!TextUtils.isEmpty(response.getmHeader().ErrMsg))) {
                errMsg = response.getmHeader().ErrMsg;
            } else {
                errMsg = ResourceHelper.getString2(activity, "halo_network_unconnent");
            }
            Logger.info(errMsg);
            // show prompt
            AccountManager.showCenterToast(activity, errMsg);

            // callback origin caller
            listener.onResult(retCode, "", "", "", response);

            if (manager.loadingDialog != null) {
                manager.loadingDialog.dismiss();
            }
            return;
        }
        // From here the response is non-null and its RetCode is 0.
        Logger.info("userLogin SUCCESS requestType :" + manager.requestType);
        if (response.getUser() != null) {
            String userDC    = response.getUser().voucher;
            String UID       = response.getUser().userID;
            String loginName = response.getUser().loginName;
            String token     = response.getUser().token;
            Logger.verbose("登陆成功：userDC:" + AccountManager.maskSecret(userDC));
            Logger.verbose("登陆成功：UID:" + UID);
            Logger.verbose("登陆成功：LoginName:" + loginName);
            Logger.verbose("登陆成功：LoginToken:" + AccountManager.maskSecret(token));

            // Set only when the reply carries a user object.
            IpayOpenidApi.mUserID   = UID;
            IpayOpenidApi.mUserName = loginName;
            IpayOpenidApi.mToken    = token;

            // Clears all cached userDc entries before the voucher check, so a success with an
            // empty voucher leaves none cached.
            AccountCacheHelper.getInstance().removeUserDcAll(activity);
            if (manager.requestType == 2) {
                if (!TextUtils.isEmpty(userDC)) {
                    Logger.verbose("登录成功，更新数据：userDC:" + AccountManager.maskSecret(userDC));
                    AccountCacheHelper.getInstance().addOrUpdateAccount(activity, response.getUser());
                }
                // For requestType 2 the listener gets the userDc the caller sent in
                // manager.userDc, not the voucher in the reply, though the cache is updated from
                // the reply.
                listener.onResult(0, loginName, manager.userDc, token, response);
            } else {
                if (!TextUtils.isEmpty(userDC)) {
                    Logger.verbose("登录成功，更新数据：userDC:" + AccountManager.maskSecret(userDC));
                    AccountCacheHelper.getInstance().addOrUpdateAccount(activity, response.getUser());
                }
                listener.onResult(0, loginName, userDC, token, response);
            }
        } else {
            // A successful reply without a user still reports 0, with empty strings, and leaves
            // the static fields and the cache unchanged.
            listener.onResult(0, "", "", "", response);
        }
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
    }
}
