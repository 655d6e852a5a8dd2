/*
 * Relies on DigitsKeyListener's no-argument defaults: digits 0 to 9, no sign, no decimal point.
 */
package com.melsavan.openid.channel;

import android.text.method.DigitsKeyListener;

/**
 * Keys accepted in the 6-digit mail code field: digits only.
 */
final class DigitOnlyKeyListener extends DigitsKeyListener {
    DigitOnlyKeyListener(ForgotPwdView view) {
    }
}
