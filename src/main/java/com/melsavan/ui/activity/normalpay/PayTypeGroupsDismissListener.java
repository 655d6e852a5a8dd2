/*
 * Dialog button for the pay type groups screen whose only effect is closing the dialog with
 * dismiss followed by cancel.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;

final class PayTypeGroupsDismissListener implements DialogInterface.OnClickListener {
    final PayTypeGroupsActivity activity;

    PayTypeGroupsDismissListener(
            final PayTypeGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        dialogInterface.cancel();
    }
}
