/*
 * Uses the same filter and input type as PasswordKeyListener, as a separate class, so changing the
 * character set in one does not change the other.
 */
package com.melsavan.openid.channel.ui;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Keys accepted in the new password field (6 to 20 characters); the same set as the login password.
 */
final class ForgotSetPwdKeyListener extends NumberKeyListener
{
    final ForgotSetPwdActivity activity;

    ForgotSetPwdKeyListener(ForgotSetPwdActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final char[] getAcceptedChars()
    {
        // Only ASCII letters and digits pass, the same set as the login form, so a new password
        // chosen here can also be typed there.
        return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
    }

    @Override
    public final int getInputType()
    {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }
}
