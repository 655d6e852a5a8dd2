/*
 * Login-mode text watcher for the account field, given to its InputFieldView when the entity is a
 * login. After each edit it enables submit only when the account and password, with spaces
 * removed, reach 4 and 6 characters and the agreement box is checked. It then shows the account
 * clear icon only while that field is focused and non-empty. It keeps no state beyond the form
 * reference.
 */
package com.melsavan.openid.channel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.melsavan.openid.channel.view.InputFieldView;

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
        // passwordInput is assigned only after the account row is built and any cached name is
        // set, so a null here disables submit instead of failing.
        if ((this.loginForm.accountInput == null) || (this.loginForm.passwordInput == null) || (!this.loginForm.agreeCheckBox.isChecked()))
        {
            this.loginForm.submitButton.setEnabled(false);
        }
        else
        {
            int accountLength = 0;
            int passwordLength = 0;
            if (!TextUtils.isEmpty(this.loginForm.accountInput.getText())) {
                accountLength = this.loginForm.accountInput.getText().toString().trim().replace(" ", "").length();
            }
            if (!TextUtils.isEmpty(this.loginForm.passwordInput.getText())) {
                passwordLength = this.loginForm.passwordInput.getText().toString().trim().replace(" ", "").length();
            }
            Log.d(LoginFormView.TAG, "username:" + accountLength);
            Log.d(LoginFormView.TAG, "password:" + passwordLength);
            Log.d(LoginFormView.TAG, "minCardNoLength:4");
            Log.d(LoginFormView.TAG, "minCardPswLength:6");
            // Example: "user" and "abc123" give 4 and 6, so with the box checked submit is
            // enabled; "use" gives 3 and disables it.
            if ((accountLength >= 4) && (passwordLength >= 6) && (this.loginForm.agreeCheckBox.isChecked())) {
                this.loginForm.submitButton.setEnabled(true);
            } else {
                this.loginForm.submitButton.setEnabled(false);
            }
        }
        // The clear icon belongs to the account row; it is made INVISIBLE whenever the field loses
        // focus or becomes empty.
        InputFieldView field = this.loginForm.accountField;
        boolean focused = field.getCardNumberEdit().isFocused();

        String text = field.getCardNumberEdit().getText().toString();

        if ((!TextUtils.isEmpty(text)) && (focused)) {
            LoginFormView.setClearIconVisible(true, field);
        } else {
            LoginFormView.setClearIconVisible(false, field);
        }
    }
}
