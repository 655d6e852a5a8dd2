/*
 * Dialog button handler for the set-password screen that only dismisses the dialog, so the
 * activity stays open behind it.
 */
package com.melsavan.openid.channel.ui;

import android.content.DialogInterface;

final class ForgotSetPwdDismissListener implements DialogInterface.OnClickListener
{
    final ForgotSetPwdActivity activity;

    ForgotSetPwdDismissListener(ForgotSetPwdActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
    {
        paramAnonymousDialogInterface.dismiss();
    }
}
