package com.melsavan.openid.channel.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.melsavan.interfaces.activity.ActivityManager;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.openid.channel.account.AccountManager;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.Logger;

/**
 * Handles the result of the password reset request. The base listener always runs first.
 */
final class ForgotSetPwdCallback extends AccountManager.ActivityResultListener
{
    final ForgotSetPwdActivity activity2;

    ForgotSetPwdCallback(ForgotSetPwdActivity activity, Activity superActivity)
    {
        super(superActivity);
        activity2 = activity;
    }

    @Override
    public final void onResult(int resultCode, String message, String uid, String token, Response httpResponse)
    {
        super.onResult(resultCode, message, uid, token, httpResponse);

        String str = activity2.logTag;
        Logger.info("密码找回完成:" + resultCode);

        // Non-zero results get nothing here beyond the base handling and the log line.
        if (resultCode == 0)
        {
            // The toast appears only when a uid came back, but on code 0 the stack is unwound to
            // the pay hub either way.
            if (!TextUtils.isEmpty(uid))
            {
                // The server message comes before the local success text.
                String str1 = message + ResourceHelper.getString2(activity2, "halo_id_find_pwd_success");
                Toast.makeText(activity2, str1, Toast.LENGTH_SHORT).show();
            }
            ActivityManager.getInstance().finishToPayHub();
        }
    }
}
