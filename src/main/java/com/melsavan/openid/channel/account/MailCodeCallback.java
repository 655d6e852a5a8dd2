/*
 * Handles the answer to a mail code request from AccountManager.sendMailCode and reports to a
 * CodeCallback without any toast. Both methods dismiss the manager's loading dialog first. onError
 * reports -2 and a failed reply reports -99, each with wait time 0, while success reports 0 with
 * the server message and wait seconds.
 */
package com.melsavan.openid.channel.account;

import android.text.TextUtils;

import com.melsavan.DeviceInfo;
import com.melsavan.network.JsonCallback;
import com.melsavan.openid.channel.response.WaitMessageResponse;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.Logger;

import org.json.JSONObject;

final class MailCodeCallback implements JsonCallback {
    final AccountManager.CodeCallback listener;
    final AccountManager manager;

    MailCodeCallback(AccountManager manager, AccountManager.CodeCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onError(JSONObject json) {
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
        String errMsg = "";
        WaitMessageResponse errorResponse = (WaitMessageResponse) WaitMessageResponse.decodeJson(WaitMessageResponse.class,
                json);
        try {
            errMsg = errorResponse.getmHeader().ErrMsg;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        if (TextUtils.isEmpty(errMsg)) {
            // No activity is held here, so the fallback text is read with the context from
            // DeviceInfo.
            errMsg = ResourceHelper.getString2(DeviceInfo.getInstance().getContext(), "halo_network_unconnent");
            // an error that does not decode has no response to carry it
            if (errorResponse != null)
                errorResponse.getmHeader().ErrMsg = errMsg;
        }
        // The code passed is -2 whatever RetCode the error body carried.
        listener.onSendResult(-2, errMsg, 0);
    }

    @Override
    public final void onPostExeute(JSONObject json) {
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
        Logger.debug("123" + json.toString());
        WaitMessageResponse res = (WaitMessageResponse) WaitMessageResponse.decodeJson(WaitMessageResponse.class,
                json);
        Logger.debug("123" + res);
        if (res == null || res.getmHeader().RetCode != 0) {
            String errMsg = ResourceHelper.getString2(DeviceInfo.getInstance().getContext(), "halo_network_unconnent");
            if ((res != null) && (!TextUtils.isEmpty(res.getmHeader().ErrMsg))) {
                errMsg = res.getmHeader().ErrMsg;
            }

            listener.onSendResult(-99, errMsg, 0);
            return;
        }
        Logger.debug(res.getMessage());
        // The wait seconds from the reply go to the listener unchanged.
        listener.onSendResult(0, res.getMessage(), res.getWaitSeconds());
    }
}
