/*
 * Dialog button handler that dismisses the dialog and then finishes the set-password activity, so
 * one choice closes both the prompt and the screen.
 */
package com.melsavan.openid.channel.ui;

import android.content.DialogInterface;

final class ForgotSetPwdExitListener implements DialogInterface.OnClickListener
{
    final ForgotSetPwdActivity activity;

    ForgotSetPwdExitListener(ForgotSetPwdActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
    {
        paramAnonymousDialogInterface.dismiss();
        activity.finish();
    }
}
