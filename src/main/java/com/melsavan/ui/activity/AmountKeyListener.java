/*
 * DigitsKeyListener's defaults refuse the decimal point and the sign, so a typed amount is always
 * a non-negative whole number.
 */
package com.melsavan.ui.activity;

import android.text.method.DigitsKeyListener;

/**
 * Keys accepted in the top-up amount field: digits only, since AmountTextWatcher hands the text to
 * new BigDecimal.
 */
final class AmountKeyListener extends DigitsKeyListener {
    AmountKeyListener(PutAmountForChargeActivity activity) {
    }
}
