package com.melsavan.openid.channel;

import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;

import com.melsavan.utils.Logger;

/**
 * Re-checks submit on every toggle. Unchecked always disables it. Checked enables it only when the
 * stripped account has at least 4 characters and the password at least 6; e.g. "abc" with "123456"
 * stays disabled.
 */
final class AgreementCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final LoginFormView loginForm;

  AgreementCheckListener(LoginFormView paramLoginFormView)
  {
    this.loginForm = paramLoginFormView;
  }

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    String tag = LoginFormView.TAG;
    Logger.debug("点击，我已阅读    " + paramBoolean);
    if ((this.loginForm.accountInput == null) || (this.loginForm.passwordInput == null) || (!this.loginForm.agreeCheckBox.isChecked()))
    {
      this.loginForm.submitButton.setEnabled(false);
    }
    else
    {
      int i = 0;
      int j = 0;
      if (!TextUtils.isEmpty(this.loginForm.accountInput.getText())) {
        i = this.loginForm.accountInput.getText().toString().trim().replace(" ", "").length();
      }
      if (!TextUtils.isEmpty(this.loginForm.passwordInput.getText())) {
        j = this.loginForm.passwordInput.getText().toString().trim().replace(" ", "").length();
      }
      Log.d(LoginFormView.TAG, "username:" + i);
      Log.d(LoginFormView.TAG, "password:" + j);
      Log.d(LoginFormView.TAG, "minCardNoLength:4");
      Log.d(LoginFormView.TAG, "minCardPswLength:6");
      if ((i >= 4) && (j >= 6) && (this.loginForm.agreeCheckBox.isChecked())) {
        this.loginForm.submitButton.setEnabled(true);
      } else {
        this.loginForm.submitButton.setEnabled(false);
      }
    }
  }
}
