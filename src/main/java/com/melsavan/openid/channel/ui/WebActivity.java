/*
 * Screen without a window title that loads the URL passed in the intent extra
 * PARAM_REQUIRED_STRING_URL. onCreate fixes the orientation from a stored preference and sets up
 * the title bar. It then either closes with a toast when the URL is the empty string, or loads the
 * URL in a WebView with JavaScript on, caching off and zoom allowed. The system back key and the
 * title-bar back area follow one rule: step back in the page history if there is any, otherwise
 * leave the screen.
 */
package com.melsavan.openid.channel.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavan.ui.resource.ResourceHelper;

public class WebActivity extends Activity implements View.OnClickListener
{
    private WebView webContent;

    private TextView title;

    private RelativeLayout layout_back;

    private TextView mMsg;

    @Override
    public void onBackPressed()
    {
        // webContent is set in onCreate, so each back press steps back one page and the screen is
        // left only once the history is empty.
        if (webContent.canGoBack())
        {
            webContent.goBack();
            return;
        }
        else
        {
            super.onBackPressed();
            return;
        }
    }

    @Override
    public void onClick(View paramView)
    {
        // Only the back area is registered with this listener, so clicks on any other id do
        // nothing.
        if (paramView.getId() == ResourceHelper.getId(this, "title_bar_layout_back"))
        {
            if (webContent.canGoBack())
            {
                webContent.goBack();
                return;
            }
            finish();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires the no-title feature to be requested before setContentView; requesting
        // it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The screen goes landscape only when mark_landscape is stored as 0. Any other value, or
        // no stored value (default 1), gives portrait.
        if (getSharedPreferences("iapppay_config", MODE_PRIVATE).getInt("mark_landscape", 1) == 0)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        setContentView(ResourceHelper.getLayoutId(this, "melsavan_openid_webview_layout"));
        String strUrl = getIntent().getStringExtra("PARAM_REQUIRED_STRING_URL");

        webContent = (WebView)findViewById(ResourceHelper.getId(this, "about_contents"));

        title = (TextView)findViewById(ResourceHelper.getId(this, "tv_left_title_master"));
        layout_back = ((RelativeLayout)findViewById(ResourceHelper.getId(this, "title_bar_layout_back")));
        layout_back.setOnClickListener(this);
        title.setText(ResourceHelper.getString2(this, "melsavan_charge_production"));

        mMsg = ((TextView)findViewById(ResourceHelper.getId(this, "tv_right_activity_msg")));
        mMsg.setVisibility(View.GONE);

        // Only the exact empty string takes this branch, which shows a centred toast and finishes
        // the activity.
        if ("".equals(strUrl))
        {
            Toast toast = Toast.makeText(this, ResourceHelper.getString2(this, "halo_network_unconnent"), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        }
        else
        {
            webContent.getSettings().setJavaScriptEnabled(true);
            // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
            webContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            WebSettings localWebSettings = webContent.getSettings();
            webContent.getSettings().setSupportZoom(true);

            localWebSettings.setBuiltInZoomControls(true);

            webContent.loadUrl(strUrl);
        }
    }
}
