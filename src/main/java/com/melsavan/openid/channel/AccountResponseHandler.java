/*
 * Delivers account results to the caller's IAuthCallback. IpayOpenidApi creates one of these and
 * installs it on OpenidState before it launches the login or register screen.
 */
package com.melsavan.openid.channel;

import android.os.Handler;
import android.os.Message;

import com.melsavan.interfaces.network.framwork.Response;

final class AccountResponseHandler extends Handler {
    final IpayOpenidApi api;

    AccountResponseHandler(IpayOpenidApi api) {
        this.api = api;
    }

    @Override
    public final void handleMessage(Message msg) {
        Response response = null;
        // For arg1 1000 or 2000, arg2 goes out as the result code and obj goes out as the
        // Response, or null when obj is null. Any other arg1 value never reaches the callback.
        switch (msg.arg1) {
            case 1000:
                if (null != msg.obj)
                    response=(Response)msg.obj;
                IpayOpenidApi.mAccountCallback.onCallBack(msg.arg2,response);
                break;
            case 2000:
                if (null != msg.obj)
                    response=(Response)msg.obj;
                IpayOpenidApi.mAccountCallback.onCallBack(msg.arg2, response);
                break;
        }
        super.handleMessage(msg);
    }
}
