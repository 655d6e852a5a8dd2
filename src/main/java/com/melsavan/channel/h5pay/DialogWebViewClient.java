/*
 * Watches navigation in the payment dialog's WebView. Each page start makes sure a loading
 * indicator exists, and each page finish dismisses it. Loads of the local result addresses are
 * turned into IWebCallback calls, after which the dialog closes. Pages with certificate errors are
 * refused.
 */
package com.melsavan.channel.h5pay;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsavan.utils.Logger;

final class DialogWebViewClient extends WebViewClient {
    final WebViewDlg dialog;

    DialogWebViewClient(WebViewDlg dialog) {
        super();
        this.dialog = dialog;
    }
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.warn("onPageStarted url " + url);
        // A new ProgressDialog is only created while m_pDialog is null, so redirects between pages
        // reuse the one indicator.
        dialog.addLoadingProgress();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Logger.info("onPageFinished url " + url);
        // The field is not cleared here, so the next onPageStarted reuses this same ProgressDialog
        // instead of creating another.
        if (dialog.m_pDialog != null) {
            dialog.m_pDialog.dismiss();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug("shouldOverrideUrlLoading loading url :" + url);
        // The two specific addresses must be tested before the generic local prefix, because that
        // prefix also matches them. Moving them down would report a failure or cancel as success.
        if (url.startsWith("http://127.0.0.1/PAY_FAIL")) {
            dialog.mWebCallback.PayError("支付失败");
            if (dialog.m_pDialog != null) {
                dialog.m_pDialog.dismiss();
                // Cleared after dismissing, so a later page start builds a fresh indicator rather
                // than touching a dismissed one.
                dialog.m_pDialog = null;
            }
            view.stopLoading();
            dialog.dismiss();
        } else if (url.startsWith("http://127.0.0.1/PAY_CANCEL")) {
            dialog.mWebCallback.PayCancel(false);
            if (dialog.m_pDialog != null) {
                dialog.m_pDialog.dismiss();
                dialog.m_pDialog = null;
            }

            view.stopLoading();
            dialog.dismiss();
        } else if (url.startsWith("http://127.0.0.1/")) {
            dialog.mWebCallback.PaySuccess();
            if (dialog.m_pDialog != null) {
                dialog.m_pDialog.dismiss();
                dialog.m_pDialog = null;
            }
            view.stopLoading();
            dialog.dismiss();
        }
        // the local result addresses are taken over here and never loaded
        return url.startsWith("http://127.0.0.1/") || super.shouldOverrideUrlLoading(view, url);
    }


    /**
     * A refused page fires none of the IWebCallback methods, so the dialog stays open until the
     * user presses back.
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时拒绝加载
        handler.cancel();
    }
}
