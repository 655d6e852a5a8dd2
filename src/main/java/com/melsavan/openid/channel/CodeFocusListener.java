package com.melsavan.openid.channel;

import android.view.View;

/**
 * Keeps the code area's selected state equal to the code input's focus, and checks the email as the
 * form's email validator does.
 */
final class CodeFocusListener implements View.OnFocusChangeListener {
    final ForgotPwdView pwdView;

    CodeFocusListener(ForgotPwdView view) {
        this.pwdView = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.pwdView.codeLayout.setSelected(true);
        } else {
            this.pwdView.codeLayout.setSelected(false);
        }
        this.pwdView.emailFocusValidator.onFocusChange(view, hasFocus);
    }
}
