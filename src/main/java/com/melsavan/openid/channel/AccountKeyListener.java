/*
 * NumberKeyListener drops any character outside getAcceptedChars, and getInputType asks the
 * keyboard for an email address layout.
 */
package com.melsavan.openid.channel;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Keys accepted in the account field, which holds an email address.
 */
final class AccountKeyListener extends NumberKeyListener {
    final LoginFormView loginForm;

    AccountKeyListener(LoginFormView view) {
        this.loginForm = view;
    }

    @Override
    protected final char[] getAcceptedChars() {
        // ASCII letters, digits and "@._-+" pass; spaces and every other symbol are refused.
        return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@._-+".toCharArray();
    }

    @Override
    public final int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }
}
