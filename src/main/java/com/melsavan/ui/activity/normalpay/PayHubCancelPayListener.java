/*
 * Dialog button that cancels payment: it closes the dialog, reports PAY_CANCEL with an empty
 * second argument and a localized message to the registered pay callback, then finishes the pay
 * hub.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;

import com.melsavan.interfaces.callback.CallbackUtil;
import com.melsavan.sdk.main.MelsaVan;

final class PayHubCancelPayListener implements DialogInterface.OnClickListener {
	final PayHubActivity activity;

	PayHubCancelPayListener(final PayHubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		dialogInterface.cancel();
		CallbackUtil.getCallback().onPayResult(MelsaVan.PAY_CANCEL, "",
				activity.getStringByName("ui_callback_cancel_pay"));
		activity.finishFullPyaHub();
	}
}
