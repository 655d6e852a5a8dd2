/*
 * Confirms leaving the in-app pay screen. After closing the dialog, it either ends the whole pay
 * hub and reports a user cancel, or, when the screen was opened with a non-zero COME_TYPE, returns
 * to PayHubActivity instead.
 */
package com.melsavan.ui.activity.iapppay;

import android.content.DialogInterface;
import android.content.Intent;

import com.melsavan.sdk.main.MelsaVan;
import com.melsavan.ui.activity.normalpay.PayHubActivity;
import com.melsavan.ui.resource.ResourceHelper;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final IAppPayHubActivity activity;

    ExitConfirmListener(IAppPayHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
        // A comeType of 0 is also the default when the intent carries no COME_TYPE.
        if (this.activity.comeType == 0) {
            this.activity.finishFullPyaHub();
            this.activity.payCallback.onPayResult(MelsaVan.PAY_CANCEL, "", ResourceHelper.getString2(this.activity, "halo_uisdk_user_cancle"));
        } else {
            Intent mIntent = new Intent();
            mIntent.setClass(this.activity, PayHubActivity.class);
            this.activity.startActivity(mIntent);
            this.activity.finish();
        }

    }
}
