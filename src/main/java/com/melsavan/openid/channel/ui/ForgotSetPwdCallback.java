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
    final ForgotSetPwdActivity activity;

    ForgotSetPwdCallback(ForgotSetPwdActivity activity, Activity superActivity)
    {
        super(superActivity);
        this.activity = activity;
    }

    @Override
    public final void onResult(int retCode, String userName, String userDc, String token, Response httpResponse)
    {
        super.onResult(retCode, userName, userDc, token, httpResponse);

        Logger.info("密码找回完成:" + retCode);

        // Non-zero results get nothing here beyond the base handling and the log line.
        if (retCode == 0)
        {
            // The toast appears only when a userDc came back, but on code 0 the stack is unwound to
            // the pay hub either way.
            if (!TextUtils.isEmpty(userDc))
            {
                // The user name comes before the local success text.
                Toast.makeText(activity, userName + ResourceHelper.getString2(activity, "halo_id_find_pwd_success"), Toast.LENGTH_SHORT).show();
            }
            ActivityManager.getInstance().finishToPayHub();
        }
    }
}
