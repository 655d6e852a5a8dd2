/*
 * Handles the answer to AccountManager.register. A reply with RetCode 0 copies the user's id,
 * login name and token into IpayOpenidApi's static fields and caches the account when it has a
 * voucher. Any other outcome shows a centred toast with the server message or a fallback string
 * and passes the code to the listener, or -1 when nothing decoded. Both methods dismiss the
 * manager's current loading dialog after calling the listener.
 */
package com.melsavan.openid.channel.account;

import android.app.Activity;
import android.text.TextUtils;

import com.melsavan.interfaces.authentactor.AccountCacheHelper;
import com.melsavan.network.JsonCallback;
import com.melsavan.openid.channel.IpayOpenidApi;
import com.melsavan.openid.channel.response.UserAccountNullSafeResponse;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.Logger;

import org.json.JSONObject;

final class RegisterCallback implements JsonCallback {
    final AccountManager.ResultCallback listener;
    final Activity activity;
    final AccountManager manager;

    RegisterCallback(AccountManager manager, Activity activity, AccountManager.ResultCallback listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onError(JSONObject json) {
        // A null result is allowed for: the header read below then throws, the exception is
        // logged, and errMsg stays empty, which leads to the fallback text.
        UserAccountNullSafeResponse errorResponse = (UserAccountNullSafeResponse) UserAccountNullSafeResponse.decodeJson(UserAccountNullSafeResponse.class, json);

        String errMsg = "";
        try {
            errMsg = errorResponse.getmHeader().ErrMsg;
        } catch (Exception localException) {
            Logger.info(localException.getLocalizedMessage());
            localException.printStackTrace();
        }
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = ResourceHelper.getString2(activity, "halo_network_unconnent");
            // an error that does not decode has no response to carry it
            if (errorResponse != null)
                errorResponse.getmHeader().ErrMsg = errMsg;
        }
        // Error reports pass null strings to the listener; the failure branch of onPostExeute
        // passes empty strings.
        Logger.info("注册失败：" + errMsg);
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
        UserAccountNullSafeResponse response = (UserAccountNullSafeResponse) UserAccountNullSafeResponse.decodeJson(UserAccountNullSafeResponse.class, json);

        // Success needs both a decoded reply and RetCode 0; decoding uses the same null-safe class
        // as onError.
        if (response != null && response.getmHeader().RetCode == 0) {
            if (response.getUser() != null) {
                Logger.info("----Register SUCCESS----");
                String userDC    = response.getUser().voucher;
                String UID       = response.getUser().userID;
                String loginName = response.getUser().loginName;
                String token     = response.getUser().token;
                Logger.verbose("注册成功：userDC:" + AccountManager.maskSecret(userDC));
                Logger.verbose("注册成功：UID:" + UID);
                Logger.verbose("注册成功：LoginName:" + loginName);
                Logger.verbose("注册成功：LoginToken:" + AccountManager.maskSecret(token));
                IpayOpenidApi.mUserID   = UID;
                IpayOpenidApi.mUserName = loginName;
                IpayOpenidApi.mToken    = token;
                // Unlike login and password reset, the cached userDc entries are not removed
                // first; the account is only added or updated.
                if (!TextUtils.isEmpty(userDC)) {
                    Logger.info("注册成功，更新数据：userDC:" + AccountManager.maskSecret(userDC));
                    AccountCacheHelper.getInstance().addOrUpdateAccount(activity, response.getUser());
                }
                // The name reported is manager.userName, the one sent in the request, not
                // loginName from the reply.
                listener.onResult(0, manager.userName, userDC, token, response);
            } else {
                // A success without a user object still reports 0 and the sent name, with an empty
                // voucher and token, and leaves the static fields and the cache untouched.
                listener.onResult(0, manager.userName, "", "", response);
            }
        } else {
            int retCode = (response != null) ? response.getmHeader().RetCode : -1;
            String errMsg;
            if ((response != null) && (!TextUtils.isEmpty(response.getmHeader().ErrMsg))) {
                errMsg = response.getmHeader().ErrMsg;
            } else {
                errMsg = ResourceHelper.getString2(activity, "halo_network_unconnent");
            }
            Logger.info("-----注册失败----" + errMsg);
            // show prompt
            AccountManager.showCenterToast(activity, errMsg);

            // callback origin caller
            listener.onResult(retCode, "", "", "", response);
        }

        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
    }
}
