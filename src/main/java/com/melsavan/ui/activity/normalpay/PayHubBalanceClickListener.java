package com.melsavan.ui.activity.normalpay;

import android.content.Intent;
import android.view.View;

import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.activity.iapppay.IAppPayHubActivity;

final class PayHubBalanceClickListener implements View.OnClickListener {
	final PayHubActivity activity;

	PayHubBalanceClickListener(
			PayHubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// price is parsed as an int on every click, so a non-integer price throws
		// NumberFormatException. A balance below the price offers top-up or other pay types.
		if (Cashier.instance().getBalance() < Integer
				.parseInt(Cashier.instance().getmCurrVcFeeinfoSchema().price)) {
			activity.showVcChargeDialog(MelsaVanFactory.mSDKMain.getVirtualSchema());
		} else {
			// A balance equal to or above the price opens IAppPayHubActivity and finishes this
			// hub.
			Intent intent = new Intent();
			intent.setClass(activity, IAppPayHubActivity.class);
			intent.putExtra("COME_TYPE", 1);
			intent.putExtra("PAY_TYPE_MARK", Paytype_Schema.PAY_ACCOUNT_ViRTUAL);
			intent.putExtra("PAY_TYPE_ISCHAEGE_MARK", false);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
