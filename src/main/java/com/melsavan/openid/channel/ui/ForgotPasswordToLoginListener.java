/*
 * Click listener on the forgot-password screen that opens LoginActivity. It passes a freshly built
 * LoginEntity under IpayOpenidApi.TAG. Only the phone-occupied flag is carried over from the
 * activity's own entity; every other flag gets a fixed value.
 */
package com.melsavan.openid.channel.ui;

import android.content.Intent;
import android.view.View;

import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.openid.channel.IpayOpenidApi;

final class ForgotPasswordToLoginListener implements View.OnClickListener
{
    final ForgotPasswordActivity activity;

    ForgotPasswordToLoginListener(ForgotPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramAnonymousView)
    {
        Intent intent = new Intent();
        LoginEntity loginEntity = new LoginEntity();
        loginEntity.setRegType(1);
        // This reads activity.loginEntity, so that field must be set before any click arrives.
        loginEntity.setPhoneOccupied(activity.loginEntity.isPhoneOccupied());
        loginEntity.setLogin(true);
        loginEntity.setIsAccountSw(true);
        loginEntity.setShowReg(true);
        loginEntity.setCanBack(true);
        intent.putExtra(IpayOpenidApi.TAG, loginEntity);
        intent.setClass(activity, com.melsavan.openid.channel.ui.LoginActivity.class);
        activity.startActivity(intent);
    }
}
