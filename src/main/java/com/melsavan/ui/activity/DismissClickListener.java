/*
 * Dialog button handler whose click only closes the dialog it belongs to.
 */
package com.melsavan.ui.activity;

import android.content.DialogInterface;

final class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final PutAmountForChargeActivity activity;

    DismissClickListener(PutAmountForChargeActivity putAmountActivity)
    {
    	activity = putAmountActivity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
