/*
 * Has the same key set as CardNumKeyListener, digits 0 to 9 through DigitsKeyListener's defaults,
 * as a separate class for the pay type view.
 */
package com.melsavan.ui.activity.normalpay;

import android.text.method.DigitsKeyListener;

/**
 * Keys accepted in the card number dialog of the pay type list: digits only. The grouping spaces
 * come from EditTextFormatter.
 */
final class PayTypeKeyListener extends DigitsKeyListener {
    PayTypeKeyListener(PayTypeListView listView) {
    }
}
