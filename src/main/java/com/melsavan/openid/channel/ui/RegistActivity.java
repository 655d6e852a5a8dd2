/*
 * Shows the registration form. It reuses LoginFormView with the LoginEntity from the intent, hides
 * the form's forgot-password link and makes the protocol text clickable through
 * RegistProtocolListener. The running instance is kept in currentInstance, where LoginActivity can
 * close it in launch mode 2, and onDestroy clears it if it is still current. The screen also
 * finishes when a child started with request code 100 returns RESULT_OK.
 */
package com.melsavan.openid.channel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class RegistActivity extends BaseActivity
{
    private TextView forgotPwdText;
    private TextView protocolText;
    public static RegistActivity currentInstance = null;

    private LoginEntity loginEntity;
    static final String logTag = RegistActivity.class.getSimpleName();

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when request code 100 returns Activity.RESULT_OK.
        if ((requestCode == 100) && (resultCode == Activity.RESULT_OK))
            finish();
    }

    public void onBackPressed()
    {
        // Back is ignored only when the launch mode is 1 and the registration type is not 4. For
        // example, mode 1 with type 1 keeps the screen open, while mode 1 with type 4, or mode 2
        // with any type, uses the default back handling.
        if (loginEntity.getRegType() == 4 || OpenidState.launchMode != 1)
        {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        currentInstance = this;
        // The intent must carry extras with a LoginEntity under IpayOpenidApi.TAG. onBackPressed
        // reads its registration type, so it must not be null.
        this.loginEntity = ((LoginEntity) getIntent().getExtras().get(IpayOpenidApi.TAG));

        LoginFormView loginFormView = null;
        int nType = AcIdProvider.getViewType(this);
        if (nType == 0)
            loginFormView = new LoginFormView(this, false, loginEntity);
        else
            loginFormView = new LoginFormView(this, true, loginEntity);

        setContentView(loginFormView);

        this.forgotPwdText = ((TextView) findViewById(ResourceHelper.getId(this, "tv_goto_forgotpsw")));
        // With GONE the hidden link also gives up its layout space.
        this.forgotPwdText.setVisibility(View.GONE);
        this.protocolText = ((TextView) findViewById(ResourceHelper.getId(this, "tv_register_protocol")));
        this.protocolText.setText(ResourceHelper.getStringId(this, "halo_id_register_protocol"));
        // Tapping the protocol text is handled by RegistProtocolListener, which is given this
        // activity.
        this.protocolText.setOnClickListener(new RegistProtocolListener(this));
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
