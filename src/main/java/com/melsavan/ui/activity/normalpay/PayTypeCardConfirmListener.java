/*
 * Confirm button of the pay type view's card-number dialog. It logs a click, strips spaces from
 * the entry and validates it with CardNumberValidator and an exact length from the list view. On
 * success it stores the number in Cashier and starts payment for the pay type fixed at
 * construction. Mode 1 checks against trueMoneyMaxLength with the aipay message, and other modes
 * check against otherMaxLength with the halo message.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.CardNumberValidator;
import com.melsavan.utils.EventTracker;

final class PayTypeCardConfirmListener implements DialogInterface.OnClickListener {
    final PayTypeListView listView;
    final EditText cardInput;
    final int mode;
    final Paytype_Schema paytype;

    PayTypeCardConfirmListener(
            final PayTypeListView listView, final EditText cardInput, final int mode,
            final Paytype_Schema paytype) {
        this.listView = listView;
        this.cardInput = cardInput;
        this.mode = mode;
        this.paytype = paytype;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        EventTracker.onEvent("22702", null);
        final String cardNo = this.cardInput.getText().toString().trim().replaceAll(" ", "");
        if (this.mode == 1) {
            // The length must match exactly rather than stay under the maximum: with
            // trueMoneyMaxLength 16, a 15-digit number fails.
            if (!CardNumberValidator.isValid(cardNo) || cardNo.length() != this.listView.trueMoneyMaxLength) {
                Toast.makeText(this.listView.context, String.format(ResourceHelper.getString(this.listView.context, "aipay_truemoney_check"), this.listView.trueMoneyMaxLength), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (!CardNumberValidator.isValid(cardNo) || cardNo.length() != this.listView.otherMaxLength) {
            Toast.makeText(this.listView.context, String.format(ResourceHelper.getString(this.listView.context, "halo_truemoney_check"), this.listView.otherMaxLength), Toast.LENGTH_SHORT).show();
            return;
        }
        // Payment picks up the card only from the Cashier singleton, so it is stored before
        // startPay runs.
        Cashier.instance().setCardNo(cardNo);
        // The list view's context is cast to PayHubActivity, so the view must be hosted by that
        // activity.
        MelsaVanFactory.mSDKMain.startPay(MelsaVanFactory.mSDKMain.bulidPayInfo(paytype), (PayHubActivity) this.listView.context);
        // Reached only when validation passes; failures return early and keep the dialog open.
        this.listView.dialog.dismiss();
    }
}
