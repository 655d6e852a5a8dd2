/*
 * Cancel button of the pay type view's card-number dialog: it logs a click event and dismisses the
 * view's dialog field rather than the interface passed in.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;

import com.melsavan.utils.EventTracker;

final class PayTypeInputCancelListener implements DialogInterface.OnClickListener {
    final PayTypeListView listView;

    PayTypeInputCancelListener(
            final PayTypeListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EventTracker.onEvent("22703", null);
        listView.dialog.dismiss();
    }
}
