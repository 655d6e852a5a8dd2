/*
 * Accepts only 0 to 9 through DigitsKeyListener's defaults and changes nothing but the input type
 * it reports.
 */
package com.melsavan.ui.activity;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

/**
 * Keys accepted in the prepaid card password field: digits only, reported to the keyboard as a
 * numeric password. Used by PutAmountForChargeActivity and CardInfoActivity.
 */
public final class CardPwdKeyListener extends DigitsKeyListener {
    public CardPwdKeyListener(PayBaseActivity activity) {
    }

    /**
     * Replaces the plain number class DigitsKeyListener reports with a password variation; which
     * keys pass stays the same.
     */
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }
}
