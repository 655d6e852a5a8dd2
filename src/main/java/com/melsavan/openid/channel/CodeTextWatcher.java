/*
 * Re-runs the forgot-password form's submit rule on every edit of the verification code. It shows
 * the code field's clear icon only while that field holds text and has focus.
 */
package com.melsavan.openid.channel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class CodeTextWatcher implements TextWatcher {
    final ForgotPwdView pwdView;

    CodeTextWatcher(ForgotPwdView view) {
        this.pwdView = view;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence,
                                        int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence,
                                    int paramInt1, int paramInt2, int paramInt3) {
        // The submit rule is skipped while either input is null. Both lengths are counted after
        // trimming and removing every space.
        if ((pwdView.emailInput != null) && (pwdView.codeInput != null)) {
            int emailLen = 0;
            int codeLen = 0;
            if (!TextUtils.isEmpty(pwdView.emailInput.getText())) {
                emailLen = pwdView.emailInput.getText().toString().trim()
                        .replace(" ", "").length();
            }
            if (!TextUtils.isEmpty(pwdView.codeInput
                    .getText())) {
                codeLen = this.pwdView.codeInput.getText().toString().trim()
                        .replace(" ", "").length();
            }
            if ((emailLen >= 4) && (codeLen >= 6)

                    && (pwdView.codeSent))
                pwdView.submitButton.setEnabled(true);
            else
                pwdView.submitButton.setEnabled(false);
        }

        // This runs even when the null check above failed. codeField's edit text is the same
        // EditText as codeInput.
        ForgotPwdView.setClearIconVisible(
                (!TextUtils.isEmpty(this.pwdView.codeField.getCardNumberEdit().getText()
                        .toString()))
                        && (this.pwdView.codeField.getCardNumberEdit()
                        .isFocused()), this.pwdView.codeField);
    }
}
