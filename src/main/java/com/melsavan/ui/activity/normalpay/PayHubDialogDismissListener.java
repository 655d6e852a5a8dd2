/*
 * Dialog button that closes its own dialog through dismiss followed by cancel and changes nothing
 * else in the pay hub.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;

final class PayHubDialogDismissListener implements DialogInterface.OnClickListener {
	final PayHubActivity activity;

	PayHubDialogDismissListener(
			PayHubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		dialogInterface.cancel();
	}
}
