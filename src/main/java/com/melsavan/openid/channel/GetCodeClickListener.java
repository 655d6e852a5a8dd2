/*
 * Handles the get-code button by checking the email again at click time. Only a valid email leads
 * to tracking, the progress dialog and AccountManager.sendMailCode, whose callback dismisses the
 * dialog.
 */
package com.melsavan.openid.channel;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.melsavan.openid.channel.account.AccountManager;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.AcIdProvider;
import com.melsavan.utils.EventTracker;
import com.melsavan.utils.Logger;

final class GetCodeClickListener implements View.OnClickListener {
    final ForgotPwdView pwdView;

    GetCodeClickListener(ForgotPwdView view) {
        this.pwdView = view;
    }

    @Override
    public final void onClick(View paramView) {
        //验证邮箱格式 是否合法
        String email=pwdView.emailInput.getText().toString().trim();
        boolean validEmail=AcIdProvider.isValidEmail(email);
        // Returning here shows only the toast, so no progress dialog is left open and codeSent is
        // unchanged.
        if(!validEmail){
            //提示错误信息邮箱
            Toast toast = Toast.makeText(pwdView.activity, ResourceHelper.getString2(pwdView.activity, "halo_id_input_true_email"), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        EventTracker.track("register_get_code",null);
        //发送验证码到邮箱
        pwdView.showProgress(pwdView.activity, "Loading...");
        // The code input is made focusable and takes focus while the send request runs.
        pwdView.codeInput.setFocusableInTouchMode(true);
        pwdView.codeInput.setFocusable(true);
        pwdView.codeInput.requestFocusFromTouch();
        // Stored on the AccountManager singleton before sending, because sendMailCode receives
        // only the activity and the callback.
        AccountManager.getInstance().userName = email;
        Logger.info( "mailAddress"+email);
        AccountManager.getInstance().sendMailCode(pwdView.activity,new GetCodeCallback(this));
    }
}
