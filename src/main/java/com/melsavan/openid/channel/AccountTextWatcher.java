/*
 * Register-mode text watcher for the account field, given to its InputFieldView by LoginFormView
 * when the entity is not a login. After each edit it decides whether the submit button may be
 * enabled. It then shows or hides the account clear icon. When AcIdProvider.isValidEmail accepts
 * the trimmed account text, it also makes the account input focusable and applies the submit rule
 * a second time. It reads and writes only fields of the LoginFormView it was given, so that form's
 * views must be assigned before edits arrive.
 */
package com.melsavan.openid.channel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.melsavan.openid.channel.view.InputFieldView;
import com.melsavan.utils.AcIdProvider;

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
        // LoginFormView assigns accountInput from this same getter, so this is the account value,
        // trimmed but with inner spaces kept for the email test below.
        String account = this.loginForm.accountField.getCardNumberEdit().getText().toString().trim();
        // passwordInput stays null until LoginFormView's constructor has built the password row,
        // so an edit before then leaves submit disabled instead of failing.
        if ((this.loginForm.accountInput == null) || (this.loginForm.passwordInput == null) || (!this.loginForm.agreeCheckBox.isChecked()))
            this.loginForm.submitButton.setEnabled(false);
        else
        {
            int accountLength = 0;
            int passwordLength = 0;
            // Lengths count characters after trimming and removing every inner space, the same way
            // onClick builds the submitted value: "ab cd " counts 4 and meets the account minimum,
            // while "12 345" counts 5 and misses the password minimum of 6.
            if (!TextUtils.isEmpty(this.loginForm.accountInput.getText())) {
                accountLength = this.loginForm.accountInput.getText().toString().trim().replace(" ", "").length();
            }
            if (!TextUtils.isEmpty(this.loginForm.passwordInput.getText())) {
                passwordLength = this.loginForm.passwordInput.getText().toString().trim().replace(" ", "").length();
            }
            Log.d(LoginFormView.TAG, "username:" + accountLength);
            Log.d(LoginFormView.TAG, "password:" + passwordLength);
            // These logged minimums are literals, not read from the comparison below, so changing
            // a threshold means editing both.
            Log.d(LoginFormView.TAG, "minCardNoLength:4");
            Log.d(LoginFormView.TAG, "minCardPswLength:6");
            if ((accountLength >= 4) && (passwordLength >= 6) && (this.loginForm.agreeCheckBox.isChecked())) {
                this.loginForm.submitButton.setEnabled(true);
            } else {
                this.loginForm.submitButton.setEnabled(false);
            }
        }
        // The clear icon shows only while the account field is both focused and non-empty;
        // otherwise it is made INVISIBLE.
        InputFieldView field = this.loginForm.accountField;
        boolean focused = field.getCardNumberEdit().isFocused();

        String text = field.getCardNumberEdit().getText().toString();
        if ((!TextUtils.isEmpty(text)) && (focused)) {
            LoginFormView.setClearIconVisible(true, field);
        } else {
            LoginFormView.setClearIconVisible(false, field);
        }

        // The email test uses the account text with inner spaces kept, unlike the length count;
        // the block below applies the same 4/6/agreement rule again after making the input
        // focusable.
        if (AcIdProvider.isValidEmail(account))
        {
            this.loginForm.accountInput.setFocusable(true);
            if ((this.loginForm.accountInput == null) || (this.loginForm.passwordInput == null) || (!this.loginForm.agreeCheckBox.isChecked()))
                this.loginForm.submitButton.setEnabled(false);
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
                if ((accountLength >= 4) && (passwordLength >= 6) && (this.loginForm.agreeCheckBox.isChecked())) {
                    this.loginForm.submitButton.setEnabled(true);
                } else {
                    this.loginForm.submitButton.setEnabled(false);
                }
            }
        }
    }
}
