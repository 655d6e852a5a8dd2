/*
 * Handles the confirm button of the charge screen's card-number dialog. It logs a click event,
 * strips spaces from the typed number and checks it with CardNumberValidator against an exact
 * length held by the charge view. On success it stores the number in the Cashier singleton, starts
 * a charge and closes the dialog. A failed check shows a toast and leaves the dialog open for
 * another try.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.CardNumberValidator;
import com.melsavan.utils.EventTracker;

final class ChargeCardConfirmListener implements DialogInterface.OnClickListener {
    final ChargeTypeListView chargeView;
    final EditText cardInput;
    final int mode;
    final Recharge_Schema rechargeSchema;
    ChargeCardConfirmListener(
            final ChargeTypeListView chargeView, final EditText cardInput, final int mode,
            final Recharge_Schema rechargeSchema) {
        this.chargeView = chargeView;
        this.cardInput = cardInput;
        this.mode = mode;
        this.rechargeSchema = rechargeSchema;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        EventTracker.onEvent("22702", null);
        // Trimming and then removing every space character turns input such as " 1234 5678 " into
        // "12345678" before validation.
        final String cardNo = this.cardInput.getText().toString().trim().replaceAll(" ", "");
        // Mode 1 checks against cardNoLength with the aipay message. Any other mode uses
        // cardNoMaxLength with the halo message.
        if (this.mode == 1) {
            // The length must match exactly: with cardNoLength 16, a 15-digit number is rejected
            // even if the validator accepts it.
            if (!CardNumberValidator.isValid(cardNo) || cardNo.length() != this.chargeView.cardNoLength) {
                // The resource string is a format pattern filled with the required length, so the
                // toast tells the user how many digits are expected.
                Toast.makeText(this.chargeView.context, String.format(ResourceHelper.getString(this.chargeView.context, "aipay_truemoney_check"), this.chargeView.cardNoLength), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (!CardNumberValidator.isValid(cardNo) || cardNo.length() != this.chargeView.cardNoMaxLength) {
            Toast.makeText(this.chargeView.context, String.format(ResourceHelper.getString(this.chargeView.context, "halo_truemoney_check"), this.chargeView.cardNoMaxLength), Toast.LENGTH_SHORT).show();
            return;
        }
        // The card number reaches the charge only through the Cashier singleton, because
        // startCharge is not passed it directly.
        Cashier.instance().setCardNo(cardNo);
        // The view's context is cast to ChargeActivity, so this listener only works when the
        // charge view is hosted by that activity.
        MelsaVanFactory.mSDKMain.startCharge(MelsaVanFactory.mSDKMain.buildChargeInfo(this.rechargeSchema, "0"), (ChargeActivity) this.chargeView.context);
        // Dismissal happens only on the success path; the early returns above keep the dialog
        // showing.
        this.chargeView.dialog.dismiss();
    }
}
