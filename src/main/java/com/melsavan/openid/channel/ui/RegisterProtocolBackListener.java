/*
 * Click listener for the title-bar back area of the protocol screen. It finishes that activity
 * regardless of any page history in its WebView.
 */
package com.melsavan.openid.channel.ui;

import android.view.View;

final class RegisterProtocolBackListener implements View.OnClickListener
{
    final RegisterProtocolActivity activity;

    RegisterProtocolBackListener(RegisterProtocolActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramAnonymousView)
    {
        activity.finish();
    }
}
