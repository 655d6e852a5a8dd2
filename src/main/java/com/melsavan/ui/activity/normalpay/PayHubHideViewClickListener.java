/*
 * Hides the pay hub's remoteImageLayout on click; GONE also frees the layout's space, so
 * neighbouring views can shift.
 */
package com.melsavan.ui.activity.normalpay;

import android.view.View;

final class PayHubHideViewClickListener implements View.OnClickListener {
	final PayHubActivity activity;

	PayHubHideViewClickListener(
			PayHubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.remoteImageLayout.setVisibility(View.GONE);
	}
}
