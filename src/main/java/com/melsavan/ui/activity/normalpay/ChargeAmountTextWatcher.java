/*
 * Watches the charge amount field and, while the charge view's confirmed flag is false, logs an
 * event and asks the view to fetch the amount again on every text change.
 */
package com.melsavan.ui.activity.normalpay;

import android.text.Editable;
import android.text.TextWatcher;

import com.melsavan.utils.EventTracker;

final class ChargeAmountTextWatcher implements TextWatcher {
    final ChargeTypeListView chargeView;

    ChargeAmountTextWatcher(
            final ChargeTypeListView chargeView) {
        this.chargeView = chargeView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Once confirmed is true, edits here do nothing; only onTextChanged acts, and the other
        // two callbacks are empty.
        if (!this.chargeView.confirmed) {
            EventTracker.onEvent("22704", null);
            this.chargeView.reGetAmount();
        }
    }
}
