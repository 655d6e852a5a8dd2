/*
 * Receives the registration result from AccountManager after the superclass has handled it. It
 * reports the result to OpenidState's handler as a Message with arg1 2000, arg2 0 or 1 and the
 * response as obj. On success it first shows a short toast of the user name followed by the
 * success string. It then closes the form's activity plus any current LoginActivity and
 * RegistActivity. The failure paths leave the activities open.
 */
package com.melsavan.openid.channel;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.openid.channel.account.AccountManager;
import com.melsavan.openid.channel.ui.LoginActivity;
import com.melsavan.openid.channel.ui.RegistActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.Logger;

final class RegisterCallback extends AccountManager.ActivityResultListener
{
    final LoginFormView loginForm;

    RegisterCallback(LoginFormView view, Activity activity)
    {
        super(activity);
        this.loginForm = view;
    }

    //注册后返回的结果
    @Override
    public final void onResult(int retCode, String userName, String userDc, String token, Response response)
    {
        super.onResult(retCode, userName, userDc, token, response);
        Logger.info("注册完成:" + retCode);
        // Success needs retCode 0 and a non-empty userDc. retCode 0 without a userDc is reported
        // as failure.
        if (retCode == 0)
        {
            if (!TextUtils.isEmpty(userDc))
            {
                // The toast uses the form's activity as its context and is shown before that
                // activity is finished below.
                Toast.makeText(this.loginForm.activity, userName + ResourceHelper.getString(this.loginForm.activity, "halo_id_register_seccess"), Toast.LENGTH_SHORT).show();
                Message message = new Message();
                // 2000 marks a registration result where LoginCallback uses 1000 for login, so a
                // handler can tell the two apart by arg1.
                message.arg1 = 2000;
                message.arg2 = 0;
                message.obj = response;
                OpenidState.getInstance().getHandler().sendMessage(message);
                this.loginForm.activity.finish();
                // Both static currentInstance fields are checked for null before finish().
                if (LoginActivity.currentInstance != null) LoginActivity.currentInstance.finish();
                if (RegistActivity.currentInstance != null) RegistActivity.currentInstance.finish();
                
            } else {
                Logger.info("注册失败");
                Message message = new Message();
                message.arg1 = 2000;
                // A success code without a userDc is reported exactly like a failed code, with
                // arg2 1.
                message.arg2 = 1;
                message.obj = response;
                OpenidState.getInstance().getHandler().sendMessage(message);
            }
        } else {
            // Any nonzero retCode is reported as arg2 1, not the raw code, as login does.
            Message message = new Message();
            message.arg1 = 2000;
            message.arg2 = 1;
            message.obj = response;
            OpenidState.getInstance().getHandler().sendMessage(message);
        }
    }
}
