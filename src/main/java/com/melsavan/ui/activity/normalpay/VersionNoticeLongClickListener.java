/*
 * Long-pressing the view opens a cancelable, centre-aligned notice that shows
 * ABSHeader.Version_SDK, with a Yes button that closes it.
 */
package com.melsavan.ui.activity.normalpay;

import android.view.View;

import com.melsavan.interfaces.network.framwork.ABSHeader;
import com.melsavan.ui.widget.CommonDialog;

final class VersionNoticeLongClickListener implements View.OnLongClickListener {
	final PayHubActivity activity;

	VersionNoticeLongClickListener(
			PayHubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		new CommonDialog.Builder(activity)
				.setCancelable(true)
				.setTitle("Notice")
				.setMessage("Current Version :" + ABSHeader.Version_SDK)
				.setMessageCenter(true)
			.setPositiveButton("Yes", new VersionNoticeDismissListener(this)).show();
		// Returning false reports the long click as not consumed, so the view's other long-press
		// handling can still run.
		return false;
	}
}
