/*
 * Handles the answer to AccountManager.resetPassword. Success is decoded with
 * UserAccountRawResponse and errors with UserAccountNullSafeResponse. A successful reply with a
 * user clears every cached userDc entry, copies the id, login name and token into IpayOpenidApi's
 * static fields, and caches the account when it has a voucher. Failures show a centred toast with
 * the server message or a fallback string and pass the code to the listener, or -1 when nothing
 * decoded. The listener runs before the loading dialog is dismissed on every path.
 */
package com.melsavan.openid.channel.account;

import android.app.Activity;
import android.text.TextUtils;

import com.melsavan.interfaces.authentactor.AccountCacheHelper;
import com.melsavan.network.JsonCallback;
import com.melsavan.openid.channel.IpayOpenidApi;
import com.melsavan.openid.channel.response.UserAccountNullSafeResponse;
import com.melsavan.openid.channel.response.UserAccountRawResponse;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.Logger;

import org.json.JSONObject;

final class ResetPasswordCallback implements JsonCallback {
    final AccountManager.ResultCallback listener;
    final Activity activity;
    final AccountManager manager;

    ResetPasswordCallback(AccountManager manager, Activity activity, AccountManager.ResultCallback listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onError(JSONObject json) {
        // If decoding gives null, reading the header throws, the exception is logged and caught,
        // and errMsg stays empty so the fallback text is used.
        UserAccountNullSafeResponse errorResponse = (UserAccountNullSafeResponse) UserAccountNullSafeResponse.decodeJson(UserAccountNullSafeResponse.class,
                json);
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
        // The listener gets null strings on this path and empty strings on the failure branch of
        // onPostExeute.
        Logger.info("密码找回失败：" + errMsg);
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
        UserAccountRawResponse response = (UserAccountRawResponse) UserAccountRawResponse.decodeJson(UserAccountRawResponse.class,
                json);

        // The RetCode logged next is always 0 at this point.
        if (response != null && response.getmHeader().RetCode == 0) {
            Logger.verbose(" response.getmHeader().RetCode ==OpenIDRetCode.SUCCESS" + response.getmHeader().RetCode);
            if (response.getUser() != null) {
                Logger.info("----resetPassword SUCCESS----");
                String userDC    = response.getUser().voucher;
                String UID       = response.getUser().userID;
                String loginName = response.getUser().loginName;
                String token     = response.getUser().token;
                Logger.verbose(" 密码找回成功：userDC:" + AccountManager.maskSecret(userDC));
                Logger.verbose(" 密码找回成功：UID:" + UID);
                Logger.verbose(" 密码找回成功：LoginName:" + loginName);
                Logger.verbose(" 密码找回成功：LoginToken:" + AccountManager.maskSecret(token));
                // Cached userDc entries are removed only when the reply has a user, and before the
                // voucher check, so a user with an empty voucher leaves none cached.
                AccountCacheHelper.getInstance().removeUserDcAll(activity);
                IpayOpenidApi.mUserID   = UID;
                IpayOpenidApi.mUserName = loginName;
                IpayOpenidApi.mToken    = token;
                if (!TextUtils.isEmpty(userDC)) {
                    Logger.info(" 密码找回成功，更新数据：userDC:" + AccountManager.maskSecret(userDC));
                    AccountCacheHelper.getInstance().addOrUpdateAccount(activity, response.getUser());
                }
                // Reports loginName from the reply, unlike register, which reports the name it
                // sent.
                listener.onResult(0, loginName, userDC, token, response);
            } else {
                // A success without a user reports 0 with empty strings and changes neither the
                // cache nor the static fields.
                listener.onResult(0, "", "", "", response);
            }
        } else {
            int retCode = (response != null) ? response.getmHeader().RetCode : -1;
            String errMsg;
            if ((response != null) && (!TextUtils.isEmpty(response.getmHeader().ErrMsg))) {
                errMsg = response.getmHeader().ErrMsg;
            } else {
                errMsg = ResourceHelper.getString2(activity, "halo_network_unconnent");
            }
            Logger.info("-----密码找回失败----" + errMsg);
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
