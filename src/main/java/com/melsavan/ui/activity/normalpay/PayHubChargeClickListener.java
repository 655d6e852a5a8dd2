/*
 * Dialog button that closes its dialog and opens ChargeActivity over the pay hub. The hub is not
 * finished, so it stays underneath while charging.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;
import android.content.Intent;

final class PayHubChargeClickListener implements DialogInterface.OnClickListener {
	final PayHubActivity activity;

	PayHubChargeClickListener(
			PayHubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		dialogInterface.cancel();
		final Intent intent = new Intent();
		intent.setClass(activity, ChargeActivity.class);
		activity.startActivity(intent);
	}
}
