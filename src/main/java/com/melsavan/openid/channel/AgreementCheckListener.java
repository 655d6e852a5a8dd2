/*
 * Reacts to the agreement check box. Each toggle re-applies the form's submit rule, so unchecking
 * disables submit. Checking enables it only if the account and password, spaces removed, already
 * reach 4 and 6 characters. The new state is only logged; the rule reads agreeCheckBox.isChecked()
 * itself.
 */
package com.melsavan.openid.channel;

import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;

import com.melsavan.utils.Logger;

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
    Logger.debug("点击，我已阅读    " + paramBoolean);
    if ((this.loginForm.accountInput == null) || (this.loginForm.passwordInput == null) || (!this.loginForm.agreeCheckBox.isChecked()))
    {
      this.loginForm.submitButton.setEnabled(false);
    }
    else
    {
      int accountLength = 0;
      int passwordLength = 0;
      // Lengths are counted after trimming and removing inner spaces, the same way as the text
      // watchers and onClick.
      if (!TextUtils.isEmpty(this.loginForm.accountInput.getText())) {
        accountLength = this.loginForm.accountInput.getText().toString().trim().replace(" ", "").length();
      }
      if (!TextUtils.isEmpty(this.loginForm.passwordInput.getText())) {
        passwordLength = this.loginForm.passwordInput.getText().toString().trim().replace(" ", "").length();
      }
      Log.d(LoginFormView.TAG, "username:" + accountLength);
      Log.d(LoginFormView.TAG, "password:" + passwordLength);
      Log.d(LoginFormView.TAG, "minCardNoLength:4");
      Log.d(LoginFormView.TAG, "minCardPswLength:6");
      if ((accountLength >= 4) && (passwordLength >= 6) && (this.loginForm.agreeCheckBox.isChecked())) {
        this.loginForm.submitButton.setEnabled(true);
      } else {
        this.loginForm.submitButton.setEnabled(false);
      }
    }
  }
}
