/*
 * Shows the login form. onCreate reads the LoginEntity passed under IpayOpenidApi.TAG, builds a
 * LoginFormView from it and hooks the forgot-password link to LoginForgotPasswordListener. The
 * running instance is kept in the static currentInstance until onDestroy, and in launch mode 2
 * back also closes the registration screen.
 */
package com.melsavan.openid.channel.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melsavan.interfaces.activity.BaseActivity;
import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.openid.channel.IpayOpenidApi;
import com.melsavan.openid.channel.LoginFormView;
import com.melsavan.openid.channel.OpenidState;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.AcIdProvider;

public class LoginActivity extends BaseActivity
{
    private TextView forgotPwdText;
    public static LoginActivity currentInstance = null;
    LoginEntity loginEntity;

    public void onBackPressed()
    {
        // In launch mode 2, back closes this screen and also the RegistActivity held in its
        // currentInstance, if there is one. Any other mode uses the default back handling.
        if (OpenidState.launchMode == 2)
        {
            finish();
            if (RegistActivity.currentInstance != null)
            {
                RegistActivity.currentInstance.finish();
            }
        } else
            super.onBackPressed();
    }

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        // FEATURE_NO_TITLE must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        currentInstance = this;
        this.loginEntity = ((LoginEntity) getIntent().getExtras().get(IpayOpenidApi.TAG));

        LoginFormView loginFormView = null;
        int nType = AcIdProvider.getViewType(this);
        // View type 0 passes false to the form and any other value passes true, as on the
        // forgot-password screen.
        if (nType == 0)
            loginFormView = new LoginFormView(this, false, loginEntity);
        else
            loginFormView = new LoginFormView(this, true, loginEntity);

        setContentView(loginFormView);
        // The link is looked up by resource name inside the form view, so it must be part of that
        // view.
        this.forgotPwdText = ((TextView) findViewById(ResourceHelper.getId(this, "tv_goto_forgotpsw")));
        this.forgotPwdText.setOnClickListener(new LoginForgotPasswordListener(this));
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
