/*
 * Shows the forgot-password screen. onCreate reads the LoginEntity passed under IpayOpenidApi.TAG,
 * builds a ForgotPwdView from it, and wires the title bar: the right button leads to login and the
 * back area closes the screen, each through its own listener class. The running instance is
 * published in the static currentInstance between onCreate and onDestroy.
 */
package com.melsavan.openid.channel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavan.interfaces.activity.BaseActivity;
import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.openid.channel.ForgotPwdView;
import com.melsavan.openid.channel.IpayOpenidApi;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.AcIdProvider;

public class ForgotPasswordActivity extends BaseActivity
{
    private RelativeLayout backLayout;
    private TextView rightTitleText;
    private LinearLayout rightButtonLayout;
    /**
     * Holds the most recently created instance. onDestroy clears it only if it still points at the
     * screen being destroyed. If screen A is created, then B, then A is destroyed, it keeps
     * pointing at B.
     */
    public static ForgotPasswordActivity currentInstance = null;
    LoginEntity loginEntity;

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when request code 100 returns Activity.RESULT_OK.
        if ((requestCode == 100) && (resultCode == Activity.RESULT_OK))
            finish();
    }

    /**
     * Back finishes this screen itself instead of delegating to the base class.
     */
    public void onBackPressed()
    {
        finish();
    }

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        // FEATURE_NO_TITLE must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window does not resize for the keyboard, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        currentInstance = this;
        // The launching intent must carry extras with a LoginEntity under IpayOpenidApi.TAG. The
        // same entity is handed to the view.
        this.loginEntity = ((LoginEntity)getIntent().getExtras().get(IpayOpenidApi.TAG));

        ForgotPwdView forgotPwdView = null;
        int nType = AcIdProvider.getViewType(this);

        // View type 0 builds the view with false, and any other value builds it with true.
        if (nType == 0)
            forgotPwdView = new ForgotPwdView(this, false, this.loginEntity);
        else
            forgotPwdView = new ForgotPwdView(this, true, this.loginEntity);

        setContentView(forgotPwdView);

        // Title-bar views are found by resource name at run time through ResourceHelper, so these
        // names must be present in the content view set just above.
        View layout = findViewById(ResourceHelper.getId(this, "v_title_aipay"));
        this.rightTitleText = ((TextView)layout.findViewById(ResourceHelper.getId(this, "tv_right_activity_msg")));
        this.rightTitleText.setText(ResourceHelper.getStringId(this, "halo_id_login"));
        this.rightButtonLayout = ((LinearLayout)layout.findViewById(ResourceHelper.getId(this, "ll_right_activity_btn")));
        this.rightButtonLayout.setOnClickListener(new ForgotPasswordToLoginListener(this));
        this.backLayout = ((RelativeLayout)layout.findViewById(ResourceHelper.getId(this, "title_bar_layout_back")));
        this.backLayout.setOnClickListener(new ForgotPasswordFinishListener(this));
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // a screen that is gone is no longer reachable through currentInstance
        if (currentInstance == this)
            currentInstance = null;
    }

    protected void onPause()
    {
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
    }

    public void onUserLeaveHint()
    {
    }
}
