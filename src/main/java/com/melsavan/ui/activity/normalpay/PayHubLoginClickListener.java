/*
 * On click, logs an event and calls acount(true, true) on the pay hub, but only when the SDK's
 * user status equals "Q". Any other status ignores the click.
 */
package com.melsavan.ui.activity.normalpay;

import android.view.View;

import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.utils.EventTracker;

final class PayHubLoginClickListener implements View.OnClickListener {
	final PayHubActivity activity;

	PayHubLoginClickListener(
			PayHubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (MelsaVanFactory.mSDKMain.getUserStatus().equals("Q")) {
			EventTracker.onEvent("cashier_click_login", null);
			activity.acount(true, true);
		}
	}
}
