/*
 * Receives the login result from AccountManager, lets the superclass handle it first, then posts a
 * Message to OpenidState's handler with the response as obj. On success it also closes the form's
 * activity and any current RegistActivity; on failure the activities stay open.
 */
package com.melsavan.openid.channel;

import android.app.Activity;
import android.os.Message;

import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.openid.channel.account.AccountManager;
import com.melsavan.openid.channel.ui.RegistActivity;
import com.melsavan.utils.Logger;

/**
 * Handles the login result. Messages use arg1 1000; arg2 is 0 for success and 1 for failure, the
 * codes IAuthCallback knows.
 */
final class LoginCallback extends AccountManager.ActivityResultListener
{
  final LoginFormView loginForm;

  LoginCallback(LoginFormView paramLoginFormView, Activity paramActivity)
  {
    super(paramActivity);
    this.loginForm = paramLoginFormView;
  }
  
    // 用户登录之后的callback
  @Override
  public final void onResult(int retCode, String userName, String userDc, String token, Response response)
  {
    super.onResult(retCode, userName, userDc, token, response);
    Logger.info("登录完成:" + retCode);
    if (retCode == 0)
    {
      Message message = new Message();
      message.arg1 = 1000;
      // retCode is 0 on this branch, so arg2 is 0.
      message.arg2 = retCode;
      message.obj = response;
      OpenidState.getInstance().getHandler().sendMessage(message);
      if (retCode == 0)
      {
        this.loginForm.activity.finish();
      }
      this.loginForm.activity.finish();
      // currentInstance is a static field; the null check covers RegistActivity never having set
      // it.
      if (RegistActivity.currentInstance != null)
          RegistActivity.currentInstance.finish();
    }
    else
    {
      Message message = new Message();
      message.arg1 = 1000;
      // Every nonzero retCode becomes 1 here; the raw code survives only in the log line above.
      message.arg2 = 1;
      message.obj = response;
      OpenidState.getInstance().getHandler().sendMessage(message);
    }
  }
}
