package com.melsavan.openid.channel;

import android.view.View;

final class PasswordFocusHighlighter
        implements View.OnFocusChangeListener
{
    final LoginFormView loginForm;

    PasswordFocusHighlighter(LoginFormView view)
    {
        this.loginForm = view;
    }

    /**
     * Register-mode password listener: the underline is selected exactly while the password field
     * has focus, and the account is checked as an email, as the form's email listener does.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus) {
            this.loginForm.passwordUnderline.setSelected(true);
        } else {
            this.loginForm.passwordUnderline.setSelected(false);
        }
        this.loginForm.emailFocusListener.onFocusChange(view, hasFocus);
    }
}
