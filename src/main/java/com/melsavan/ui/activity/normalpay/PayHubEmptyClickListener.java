/*
 * Click listener with an empty onClick, so clicks on any view it is set on have no effect.
 */
package com.melsavan.ui.activity.normalpay;

import android.view.View;

final class PayHubEmptyClickListener implements View.OnClickListener {
	final PayHubActivity activity;

	PayHubEmptyClickListener(
			PayHubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}
