/*
 * Relies on DigitsKeyListener's defaults, 0 to 9 only, so the typed number passes
 * CardNumberValidator once its grouping spaces are stripped.
 */
package com.melsavan.ui.activity;

import android.text.method.DigitsKeyListener;

/**
 * Keys accepted in the prepaid card number field: digits only. The spaces that group the number
 * are put in by EditTextFormatter, not typed. Used by PutAmountForChargeActivity and
 * CardInfoActivity.
 */
public final class CardNumKeyListener extends DigitsKeyListener {
    public CardNumKeyListener(PayBaseActivity activity) {
    }
}
