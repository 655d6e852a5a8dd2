package com.melsavan.openid.channel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.melsavan.openid.channel.view.InputFieldView;
import com.melsavan.utils.AcIdProvider;

/**
 * Register-mode account watcher. It uses the same submit rule and clear-button handling as
 * AccountWatcher, plus an email check on the account text.
 */
final class AccountTextWatcher
        implements TextWatcher
{
    final LoginFormView loginForm;

    AccountTextWatcher(LoginFormView paramLoginFormView)
    {
        this.loginForm = paramLoginFormView;
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    @Override
    public final void afterTextChanged(Editable paramEditable)
    {
        String str = this.loginForm.accountField.getCardNumberEdit().getText().toString().trim();
        // Submit needs a stripped account of at least 4 characters, a password of at least 6, and
        // the agreement checked.
        if ((this.loginForm.accountInput == null) || (this.loginForm.passwordInput == null) || (!this.loginForm.agreeCheckBox.isChecked()))
            this.loginForm.submitButton.setEnabled(false);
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
        LoginFormView localLoginFormView = this.loginForm;
        InputFieldView localInputFieldView = this.loginForm.accountField;
        boolean bool = localInputFieldView.getCardNumberEdit().isFocused();

        String str2 = localInputFieldView.getCardNumberEdit().getText().toString();
        if ((!TextUtils.isEmpty(str2)) && (bool)) {
            LoginFormView.setClearIconVisible(true, localInputFieldView);
        } else {
            LoginFormView.setClearIconVisible(false, localInputFieldView);
        }

        // Submit depends only on lengths and the agreement, not on email validity. A valid email
        // also makes the account focusable again, undoing CountdownHandler's 10001, and the length
        // rule is applied once more.
        if (AcIdProvider.isValidEmail(str))
        {
            this.loginForm.accountInput.setFocusable(true);
            if ((this.loginForm.accountInput == null) || (this.loginForm.passwordInput == null) || (!this.loginForm.agreeCheckBox.isChecked()))
                this.loginForm.submitButton.setEnabled(false);
            else
            {
                int k = 0;
                int m = 0;
                if (!TextUtils.isEmpty(this.loginForm.accountInput.getText())) {
                    k = this.loginForm.accountInput.getText().toString().trim().replace(" ", "").length();
                }
                if (!TextUtils.isEmpty(this.loginForm.passwordInput.getText())) {
                    m = this.loginForm.passwordInput.getText().toString().trim().replace(" ", "").length();
                }
                Log.d(LoginFormView.TAG, "username:" + k);
                Log.d(LoginFormView.TAG, "password:" + m);
                Log.d(LoginFormView.TAG, "minCardNoLength:4");
                Log.d(LoginFormView.TAG, "minCardPswLength:6");
                if ((k >= 4) && (m >= 6) && (this.loginForm.agreeCheckBox.isChecked())) {
                    this.loginForm.submitButton.setEnabled(true);
                } else {
                    this.loginForm.submitButton.setEnabled(false);
                }
            }
        }
    }
}
