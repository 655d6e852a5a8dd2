/*
 * Dialog button that closes its dialog and passes the pay type fixed at construction to
 * payOrOpenCard on the groups activity. Each instance therefore always acts on that one pay type.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;

import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;

final class PayTypeGroupsConfirmListener implements DialogInterface.OnClickListener {
    final PayTypeGroupsActivity activity;
    final Paytype_Schema paytype;

    PayTypeGroupsConfirmListener(
            final PayTypeGroupsActivity activity, final Paytype_Schema paytype) {
        this.activity = activity;
        this.paytype = paytype;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        dialogInterface.cancel();
        activity.payOrOpenCard(paytype);
    }
}
