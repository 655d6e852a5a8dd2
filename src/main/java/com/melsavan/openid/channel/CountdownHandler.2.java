package com.melsavan.openid.channel;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler
{
  final LoginFormView loginForm;

  CountdownHandler(LoginFormView paramLoginFormView)
  {
    this.loginForm = paramLoginFormView;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    // 10001 shows remainingSeconds with a 秒 suffix, e.g. "60秒", and locks the button, clear icon
    // and account field. 10002 unlocks all three.
    case 10001:
      this.loginForm.countdownButton.setText(this.loginForm.remainingSeconds + "秒");
      this.loginForm.countdownButton.setEnabled(false);
      this.loginForm.accountClearIcon.setEnabled(false);
      this.loginForm.accountInput.setFocusableInTouchMode(false);
      this.loginForm.accountInput.setFocusable(false);
      break;
    case 10002:
      this.loginForm.countdownButton.setEnabled(true);
      this.loginForm.accountClearIcon.setEnabled(true);
      this.loginForm.accountInput.setFocusableInTouchMode(true);
      this.loginForm.accountInput.setFocusable(true);
    }
  }
}
