/*
 * Refuses every character but ASCII letters and digits, and reports a text password input type so
 * the keyboard treats the field as a password.
 */
package com.melsavan.openid.channel;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Keys accepted in the password field (6 to 20 characters): letters and digits.
 */
final class PasswordKeyListener extends NumberKeyListener {
    final LoginFormView loginForm;

    PasswordKeyListener(LoginFormView view) {
        this.loginForm = view;
    }

    @Override
    protected final char[] getAcceptedChars() {
        // Symbols and spaces are refused, so a password containing them cannot be typed here.
        return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
    }

    @Override
    public final int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }
}
