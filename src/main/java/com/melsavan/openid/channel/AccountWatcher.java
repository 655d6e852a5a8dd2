package com.melsavan.openid.channel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.melsavan.openid.channel.view.InputFieldView;

/**
 * Login-mode account watcher. After every edit it applies the submit rule: stripped account at
 * least 4 characters, password at least 6, agreement checked. "a b c" counts as 3, so submit stays
 * disabled.
 */
final class AccountWatcher
        implements TextWatcher
{
    final LoginFormView loginForm;

    AccountWatcher(LoginFormView paramLoginFormView)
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
        if ((this.loginForm.accountInput == null) || (this.loginForm.passwordInput == null) || (!this.loginForm.agreeCheckBox.isChecked()))
        {
            this.loginForm.submitButton.setEnabled(false);
        }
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
        // The account clear button shows only while this field is focused and non-empty.
        InputFieldView localInputFieldView = this.loginForm.accountField;
        boolean bool = localInputFieldView.getCardNumberEdit().isFocused();

        String str = localInputFieldView.getCardNumberEdit().getText().toString();

        if ((!TextUtils.isEmpty(str)) && (bool)) {
            LoginFormView.setClearIconVisible(true, localInputFieldView);
        } else {
            LoginFormView.setClearIconVisible(false, localInputFieldView);
        }
    }
}
