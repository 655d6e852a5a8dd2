/*
 * A full-screen dialog that shows a payment page. The constructor parses the JSON pay parameters
 * into a URL, a method and a form body. onCreate builds the WebView and loads the page by GET or
 * POST. It also attaches a DialogWebViewClient, which reads m_pDialog and mWebCallback directly to
 * show loading and report results. The back key walks the page history first, and then counts as a
 * cancel.
 */
package com.melsavan.channel.h5pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melsavan.interfaces.bean.PayInfoBean;
import com.melsavan.ui.widget.FullScreenDialog;
import com.melsavan.ui.widget.ProgressDialog;
import com.melsavan.utils.Logger;

import java.net.URLEncoder;
import java.util.Iterator;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class WebViewDlg extends FullScreenDialog {
    static final String TAG = WebViewDlg.class.getSimpleName();

    private final String METHOD_GET = "GET";
    private final String METHOD_POST = "POST";

    private String url = null;
    private String method_type = null;
    private byte[] postData = null;

    private WebView m_WebView = null;

    ProgressDialog m_pDialog = null;
    IWebCallback mWebCallback = null;
    private Activity m_acActivity = null;

    public WebViewDlg(Activity context, PayInfoBean payInfo, IWebCallback wbCallback) {
        super(context);
        mWebCallback = wbCallback;
        m_acActivity = context;
        // Parsing happens before show(), so url, method_type and postData are ready when onCreate
        // loads the page.
        parsingPayParam(payInfo.getPayParam());
    }

    /**
     * Only creates an indicator while none is held. The client clears the field after handling a
     * result address.
     */
    final void addLoadingProgress() {
        if (m_pDialog == null)
            m_pDialog = new ProgressDialog(m_acActivity, "Loading...");
    }

    /**
     * Builds a form body from the params object. For example, {"a":"1","b":"x y"} gives
     * "a=1&b=x+y&", and the last '&' is cut off. An empty object makes substring(0, -1) throw, and
     * any exception is caught, so null is returned.
     */
    private byte[] getPostData(JSONObject jsonPostData, String charset) {
        StringBuffer strBuff = new StringBuffer();
        byte[] postD = null;
        try {
            String encoding = TextUtils.isEmpty(charset) ? "UTF-8" : charset;
            for (@SuppressWarnings("unchecked")
            Iterator<String> it = jsonPostData.keys(); it.hasNext();) {
                String key = it.next();
                Object val = jsonPostData.get(key);
                // a form body: each name and value URL-encoded, so & = + % in a value stay in it
                strBuff.append(URLEncoder.encode(key, encoding)).append("=").append(URLEncoder.encode(val.toString(), encoding)).append("&");
            }
            String postDataStr = strBuff.toString();
            Logger.debug("postDataStr :" + postDataStr);
            // The last character is always the '&' that follows the final pair.
            postD = EncodingUtils.getBytes(postDataStr.substring(0, postDataStr.length() - 1), charset);

        } catch (Exception e) {
            Logger.warn("将json ---> byte[] :" + e.toString());
            e.printStackTrace();
        }
        return postD;

    }

    /**
     * optString gives "" for a missing url or type. getString throws when params is missing, which
     * leaves url and type set but postData null. If payParamStr is not JSON, all three stay null.
     */
    private void parsingPayParam(String payParamStr) {
        try {
            JSONObject jsonObject = new JSONObject(payParamStr);
            url = jsonObject.optString("url");
            method_type = jsonObject.optString("type");
            postData = getPostData(new JSONObject(jsonObject.getString("params")), jsonObject.optString("charset"));
        } catch (Exception e) {
            Logger.debug("解析支付参数:" + e.toString());
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout.LayoutParams miParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);// 填充整个父布局

        // 填充（整个屏幕）
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(miParams);

        m_WebView = new DialogWebView(this, m_acActivity);
        m_WebView.setVerticalScrollBarEnabled(false);
        m_WebView.setHorizontalScrollBarEnabled(false);
        m_WebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        relativeLayout.addView(m_WebView);

        this.addContentView(relativeLayout, miParams);

        // Only the exact strings "GET" and "POST" load anything. Any other non-null type,
        // including "" from a missing key, leaves the view blank.
        if (method_type.equals(METHOD_GET)) {
            m_WebView.loadUrl(url);
        } else if (method_type.equals(METHOD_POST)) {
            m_WebView.postUrl(url, postData);
        }

        WebSettings webSet = m_WebView.getSettings();
        webSet.setJavaScriptEnabled(true);
        webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        m_WebView.setWebViewClient(new DialogWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.warnWithTag("TenPayWebViewDialog", "onKeyDown", "onKeyDown curr url:" + m_WebView.getUrl());
        // 判断是否有上一个网页，如果有就返回上一个网页，不退出。
        if (m_WebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            m_WebView.goBack();// 返回前一个页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mWebCallback != null) {
            // Back with no page history left counts as a user cancel, which reports
            // PayCancel(true) and closes the dialog.
            mWebCallback.PayCancel(true);
            dismiss();
            return true;
        }
        // Other keys, and back when no callback is set, get the dialog's default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the callback used both by the back key and by the client's result handling.
     */
    public void setWebCallback(IWebCallback webCallback) {
        mWebCallback = webCallback;
    }
}
