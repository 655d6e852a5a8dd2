/*
 * Keeps the login form's account underline selected exactly while the view this listener is
 * attached to has focus.
 */
package com.melsavan.openid.channel;

import android.view.View;

final class UnderlineFocusListener implements View.OnFocusChangeListener {
    final LoginFormView loginForm;

    UnderlineFocusListener(LoginFormView loginView) {
        this.loginForm = loginView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            loginForm.accountUnderline.setSelected(true);
            return;
        }
        loginForm.accountUnderline.setSelected(false);
    }
}
