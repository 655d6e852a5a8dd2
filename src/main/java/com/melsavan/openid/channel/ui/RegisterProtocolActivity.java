/*
 * Screen that shows the registration protocol in a WebView. onCreate inflates the layout, sets the
 * title and hides the right-hand button area. It wires the back area to a listener that finishes
 * the screen, then loads the URL from PayConfigHelper with JavaScript on and built-in zoom
 * controls off. RegisterProtocolWebClient handles page navigation, tel: links and the back key
 * inside the page, while RegisterProtocolChromeClient only logs load progress.
 */
package com.melsavan.openid.channel.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavan.interfaces.activity.BaseActivity;
import com.melsavan.interfaces.bean.PayConfigHelper;
import com.melsavan.ui.resource.ResourceHelper;

public class RegisterProtocolActivity extends BaseActivity
{
    /**
     * Both clients are created per instance when the fields are initialised and are attached to
     * the WebView in onCreate.
     */
    WebChromeClient webChromeClient = new RegisterProtocolChromeClient(this);

    WebViewClient webViewClient = new RegisterProtocolWebClient(this);

    private final String TAG = RegisterProtocolActivity.class.getSimpleName();

    private TextView titleView;

    private RelativeLayout backLayout;

    private LinearLayout rightButtonLayout;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(ResourceHelper.getLayoutId(this, "melsavan_ui_register_protocol_layout"));

        titleView = (TextView)findViewById(ResourceHelper.getId(this, "tv_left_title_master"));
        titleView.setText(ResourceHelper.getString2(this, "halo_id_register_protocol"));

        rightButtonLayout = (LinearLayout)findViewById(ResourceHelper.getId(this, "ll_right_activity_btn"));
        rightButtonLayout.setVisibility(View.GONE);

        backLayout = (RelativeLayout)findViewById(ResourceHelper.getId(this, "title_bar_layout_back"));
        backLayout.setOnClickListener(new RegisterProtocolBackListener(this));

        webView = (WebView)findViewById(ResourceHelper.getId(this, "register_protocol_view"));

        WebSettings webSettings = webView.getSettings();
        // 设置WebView是否支持 执行 JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 是否使用缩放
        webSettings.setBuiltInZoomControls(false);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        String url = PayConfigHelper.getInstance().getRegUrl();

        // With an empty or null URL nothing is loaded and the WebView stays blank; the screen
        // itself is not closed.
        if (!TextUtils.isEmpty(url))
        {
            webView.loadUrl(url);
        }
    }
}
