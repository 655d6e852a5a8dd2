/*
 * Dismisses and cancels the exit prompt when its negative button is clicked, leaving the payment
 * screen open.
 */
package com.melsavan.ui.activity.iapppay;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final IAppPayHubActivity activity;

    CancelDialogListener(IAppPayHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
    }
}
