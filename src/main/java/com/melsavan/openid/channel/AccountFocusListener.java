/*
 * Login-mode focus listener for the account field: marks the form's accountUnderline as selected
 * while the field has focus and clears it when focus leaves.
 */
package com.melsavan.openid.channel;

import android.view.View;

final class AccountFocusListener
        implements View.OnFocusChangeListener
{
    final LoginFormView loginForm;

    AccountFocusListener(LoginFormView paramLoginFormView)
    {
        this.loginForm = paramLoginFormView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus) {
            this.loginForm.accountUnderline.setSelected(true);
        } else {
            this.loginForm.accountUnderline.setSelected(false);
        }
    }
}
