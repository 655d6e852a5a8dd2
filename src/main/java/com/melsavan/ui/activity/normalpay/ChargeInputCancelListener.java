/*
 * Cancel button of the charge view's card-number dialog: it logs a click event and dismisses the
 * view's dialog field instead of the interface passed in.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;

import com.melsavan.utils.EventTracker;

final class ChargeInputCancelListener implements DialogInterface.OnClickListener {
    final ChargeTypeListView chargeView;

    ChargeInputCancelListener(
            final ChargeTypeListView chargeView) {
        this.chargeView = chargeView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EventTracker.onEvent("22703", null);
        this.chargeView.dialog.dismiss();
    }
}
