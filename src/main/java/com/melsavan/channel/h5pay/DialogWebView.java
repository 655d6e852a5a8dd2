/*
 * A WebView subclass that keeps a reference to the WebViewDlg hosting it, set once when it is
 * built.
 */
package com.melsavan.channel.h5pay;

import android.content.Context;
import android.webkit.WebView;

final class DialogWebView extends WebView {
    final WebViewDlg dialog;

    DialogWebView(WebViewDlg dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }
}
