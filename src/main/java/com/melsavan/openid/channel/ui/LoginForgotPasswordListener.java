/*
 * Reads the login activity's loginEntity on each click, so the activity must have set it first.
 * The new entity travels in the Intent under IpayOpenidApi.TAG.
 */
package com.melsavan.openid.channel.ui;

import android.content.Intent;
import android.view.View;

import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.openid.channel.IpayOpenidApi;
import com.melsavan.utils.EventTracker;

/**
 * Records the click (under the register event name), then opens the forgot-password screen,
 * ForgotPasswordActivity, with reg type 3 and login set to false.
 */
final class LoginForgotPasswordListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginForgotPasswordListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramAnonymousView)
    {
        EventTracker.trackEvent("cashier_click_register", null);

        // A fresh entity rather than the login screen's own, so nothing set here changes the login
        // entity.
        LoginEntity loginEntity = new LoginEntity();

        Intent intent = new Intent();
        loginEntity.setRegType(3);
        // Only the phone-occupied flag carries over from the login screen's entity.
        loginEntity.setPhoneOccupied(activity.loginEntity.isPhoneOccupied());
        loginEntity.setLogin(false);
        loginEntity.setCanBack(true);
        intent.putExtra(IpayOpenidApi.TAG, loginEntity);
        intent.setClass(activity, ForgotPasswordActivity.class);
        // LoginActivity is not finished, so going back from the new screen returns to the login
        // form.
        activity.startActivity(intent);
    }
}
