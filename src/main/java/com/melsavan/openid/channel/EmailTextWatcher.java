/*
 * After each edit of the forgot-password email, applies the same submit rule as CodeTextWatcher.
 * It shows the email clear icon only for non-empty, focused text and enables the get-code button
 * only for a valid address.
 */
package com.melsavan.openid.channel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.melsavan.utils.AcIdProvider;

final class EmailTextWatcher implements TextWatcher {
    final ForgotPwdView pwdView;

    EmailTextWatcher(ForgotPwdView view) {
        this.pwdView = view;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        // For example, "ab@c" counts 4 and passes the length test, but submit stays off until the
        // code has 6 characters and codeSent is true.
        if ((this.pwdView.emailInput != null) && (this.pwdView.codeInput != null)) {
            int emailLen = 0;
            int codeLen = 0;
            if (!TextUtils.isEmpty(this.pwdView.emailInput.getText())) {
                emailLen = this.pwdView.emailInput.getText().toString().trim().replace(" ", "").length();
            }
            if (!TextUtils.isEmpty(this.pwdView.codeInput
                    .getText())) {
                codeLen = this.pwdView.codeInput.getText().toString().trim()
                        .replace(" ", "").length();
            }
            if ((emailLen >= 4) && (codeLen >= 6)

                    && (pwdView.codeSent))
                this.pwdView.submitButton.setEnabled(true);
            else {
                this.pwdView.submitButton.setEnabled(false);
            }
        }

        // This runs even when the null check above failed.
        ForgotPwdView.setClearIconVisible(
                (!TextUtils.isEmpty(this.pwdView.emailField.getCardNumberEdit().getText()
                        .toString()))
                        && (this.pwdView.emailField.getCardNumberEdit()
                        .isFocused()), this.pwdView.emailField);
        String email=this.pwdView.emailField.getCardNumberEdit().getText().toString().trim();
        if (AcIdProvider.isValidEmail(email)) {
            this.pwdView.getCodeButton.setEnabled(true);
        } else {
            this.pwdView.getCodeButton.setEnabled(false);
        }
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
