/*
 * Dialog button that closes its dialog and then calls startPayment on the list view with the pay
 * type captured when the listener was created.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;

import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;

final class PayTypeConfirmClickListener implements DialogInterface.OnClickListener {
	final PayTypeListView listView;
	final Paytype_Schema paytype;

	PayTypeConfirmClickListener(
			PayTypeListView listView, Paytype_Schema ps) {
		this.listView = listView;
		this.paytype = ps;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		dialogInterface.cancel();
		this.listView.startPayment(this.paytype);
	}
}
