/*
 * Click listener that closes the forgot-password screen it was built with, which returns the user
 * to whatever activity lies below it on the back stack.
 */
package com.melsavan.openid.channel.ui;

import android.view.View;

final class ForgotPasswordFinishListener implements View.OnClickListener
{
    final ForgotPasswordActivity activity;

    ForgotPasswordFinishListener(ForgotPasswordActivity activity)
    {
        this.activity =activity;
    }

    @Override
    public final void onClick(View paramAnonymousView)
    {
        activity.finish();
    }
}
