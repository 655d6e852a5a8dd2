/*
 * Click listener on the registration screen that logs the tap and opens RegisterProtocolActivity
 * to show the registration protocol page. The registration screen stays on the back stack
 * underneath.
 */
package com.melsavan.openid.channel.ui;

import android.content.Intent;
import android.view.View;

import com.melsavan.utils.Logger;

final class RegistProtocolListener implements View.OnClickListener
{
    final RegistActivity activity;

    RegistProtocolListener(RegistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramAnonymousView)
    {
        Logger.debug("点击注册协议......");

        Intent intent = new Intent();
        intent.setClass(activity, RegisterProtocolActivity.class);
        activity.startActivity(intent);
    }
}
