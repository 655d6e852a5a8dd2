/*
 * After each edit of the login form's password, recomputes the form's submit state and the
 * password field's clear icon through LoginFormView's static helpers. The other two callbacks do
 * nothing.
 */
package com.melsavan.openid.channel;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
    final LoginFormView loginForm;

    PasswordTextWatcher(LoginFormView loginView) {
        this.loginForm = loginView;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        // This runs after the change, so both helpers see the new password.
        LoginFormView.updateSubmitState(this.loginForm);
        LoginFormView.updateClearIcon(this.loginForm.passwordField);
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence,
                                        int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence,
                                    int paramInt1, int paramInt2, int paramInt3) {
    }
}
