/*
 * WebViewClient for the protocol screen that keeps navigation inside the WebView, hands tel: links
 * to the system dialer and lets the back key step through page history. The page start, finish and
 * error callbacks only defer to the base class.
 */
package com.melsavan.openid.channel.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RegisterProtocolWebClient extends WebViewClient
{
    final RegisterProtocolActivity activity;

    RegisterProtocolWebClient(RegisterProtocolActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webview, String url)
    {
        super.onPageFinished(webview, url);
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap bitmap)
    {
        super.onPageStarted(webview, url, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(webview, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView webview, KeyEvent keyevent)
    {
        // The back key navigates the WebView history as long as any history exists: one step a
        // press, on its release; the press itself is kept from the host too.
        if (keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK && webview.canGoBack())
        {
            if (keyevent.getAction() == KeyEvent.ACTION_UP)
                webview.goBack();
            return true;
        } else
        {
            // With no history, or for any other key, the default handling decides, so the back key
            // then reaches the activity.
            return super.shouldOverrideKeyEvent(webview, keyevent);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // For example, a tel: link opens the dial pad with its number filled in but does not place
        // the call, and the WebView does not load it.
        if (url.startsWith("tel:"))
        {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
            activity.startActivity(intent);
        } else
        {
            // Every other URL, whatever its scheme, loads into this same WebView. Returning true
            // below tells the WebView the request is already handled, so it does not load it a
            // second time.
            webview.loadUrl(url);
        }
        return true;
    }
}
