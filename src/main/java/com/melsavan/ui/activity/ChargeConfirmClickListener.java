/*
 * Confirm-button handler for the charge dialog. It closes the dialog, then routes the payment
 * either to the activity's card submission or to SDKMain, using the activity's rechargeSchema and
 * amount.
 */
package com.melsavan.ui.activity;

import android.content.DialogInterface;

import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.sdk.main.MelsaVanFactory;

final class ChargeConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final PutAmountForChargeActivity activity;

    ChargeConfirmClickListener(PutAmountForChargeActivity putAmountActivity)
    {
    	activity = putAmountActivity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The two card pay types are submitted by the activity itself. Every other type is built
        // into charge info and started through the SDK, with the activity passed as the second
        // argument.
        if(activity.rechargeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_1PAY || activity.rechargeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_PEACESOFT){
        	activity.submitCardCharge();
        }else{        
            MelsaVanFactory.mSDKMain.startCharge(MelsaVanFactory.mSDKMain.buildChargeInfo(activity.rechargeSchema, activity.amount), activity);
        }
    }
}
