package com.melsavan.openid.channel.ui;

import android.content.Intent;
import android.view.View;

import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.openid.channel.IpayOpenidApi;

/**
 * Opens the login screen from the forgot-password flow with account switching, registration and
 * back enabled.
 */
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
        Intent localIntent1 = new Intent();
        LoginEntity localLoginEntity1 = new LoginEntity();
        localLoginEntity1.setRegType(1);
        // Only the phone-occupied flag is copied from the current entity. Every other field starts
        // fresh.
        localLoginEntity1.setPhoneOccupied(activity.loginEntity.isPhoneOccupied());
        localLoginEntity1.setLogin(true);
        localLoginEntity1.setIsAccountSw(true);
        localLoginEntity1.setShowReg(true);
        localLoginEntity1.setCanBack(true);
        localIntent1.putExtra(IpayOpenidApi.TAG, localLoginEntity1);
        localIntent1.setClass(activity, com.melsavan.openid.channel.ui.LoginActivity.class);
        activity.startActivity(localIntent1);
    }
}
