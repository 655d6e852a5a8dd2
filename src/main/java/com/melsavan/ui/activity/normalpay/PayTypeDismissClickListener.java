/*
 * Closes the dialog it belongs to by calling dismiss then cancel; the list view is not touched.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;

final class PayTypeDismissClickListener implements DialogInterface.OnClickListener {
	final PayTypeListView listView;

	PayTypeDismissClickListener(PayTypeListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		dialogInterface.cancel();
	}
}
