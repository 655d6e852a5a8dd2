/*
 * Message handler that drives the set-password screen's steps. A message with what 1 moves to the
 * confirm step and clears the password field so the user can type it again. A message with what 2
 * moves to the confirm step and sends the reset request with the stored username, SMS code and
 * first password.
 */
package com.melsavan.openid.channel.ui;

import android.os.Handler;
import android.os.Message;

import com.melsavan.utils.Logger;

final class ForgotSetPwdHandler extends Handler
{
    final ForgotSetPwdActivity activity;

    ForgotSetPwdHandler(ForgotSetPwdActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 1:
                activity.currentStep = activity.stepConfirm;
                activity.passwordEdit.setText("");
                break;
            case 2:
                this.activity.currentStep = this.activity.stepConfirm;

                Logger.debug("点击完成，处理后续操作");

                ForgotSetPwdActivity.requestResetPassword(this.activity, this.activity.username, this.activity.smsCode, this.activity.firstPassword);
                break;
            // Any other what value is ignored.
            default:
                break;
            }
    }
}
