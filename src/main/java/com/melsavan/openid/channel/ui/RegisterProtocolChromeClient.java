/*
 * WebChromeClient for the protocol screen whose only added behaviour is logging each progress
 * value from 0 to 100 that the WebView reports. The base class handler still runs first.
 */
package com.melsavan.openid.channel.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melsavan.utils.Logger;

final class RegisterProtocolChromeClient extends WebChromeClient
{
    final RegisterProtocolActivity activity;

    RegisterProtocolChromeClient(RegisterProtocolActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        Logger.debug("progress:" + newProgress);
    }
}
