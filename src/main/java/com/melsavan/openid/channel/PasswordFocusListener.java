/*
 * Login-mode focus listener for the password field: keeps passwordUnderline selected exactly while
 * that field has focus and clears it when focus leaves.
 */
package com.melsavan.openid.channel;

import android.view.View;

// 获取焦点时设置下划线的选中状态
final class PasswordFocusListener
  implements View.OnFocusChangeListener
{
  final LoginFormView loginForm;

  PasswordFocusListener(LoginFormView paramLoginFormView)
  {
    this.loginForm = paramLoginFormView;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus) {
      this.loginForm.passwordUnderline.setSelected(true);
    } else {
      this.loginForm.passwordUnderline.setSelected(false);
    }
  }
}
