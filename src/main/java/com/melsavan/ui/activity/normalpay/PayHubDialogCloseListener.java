/*
 * Closes the dialog it is attached to by calling dismiss and then cancel, with no other effect on
 * the pay hub.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;

final class PayHubDialogCloseListener implements DialogInterface.OnClickListener {
	final PayHubActivity activity;

	PayHubDialogCloseListener(
			PayHubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		dialogInterface.cancel();
	}
}
