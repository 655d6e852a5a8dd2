/*
 * Watches an amount field on the pay type list view. On every text change while
 * cardDialogDismissed is false, it logs an event and calls reGetCharges on the view.
 */
package com.melsavan.ui.activity.normalpay;

import android.text.Editable;
import android.text.TextWatcher;

import com.melsavan.utils.EventTracker;

final class PayTypeAmountTextWatcher implements TextWatcher {
    final PayTypeListView listView;

    PayTypeAmountTextWatcher(
            final PayTypeListView listView) {
        this.listView = listView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // After cardDialogDismissed becomes true, edits are ignored; afterTextChanged and
        // beforeTextChanged do nothing.
        if (!listView.cardDialogDismissed) {
            EventTracker.onEvent("22704", null);
            listView.reGetCharges();
        }
    }
}
