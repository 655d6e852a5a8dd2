/*
 * Applies countdown messages to a form's controls on the thread that owns the handler. 10001 is
 * posted on each CountdownTimer tick and 10002 when the timer finishes. Each constructor fills
 * exactly one of the two form references.
 */
package com.melsavan.openid.channel;

import android.os.Handler;
import android.os.Message;

import com.melsavan.ui.resource.ResourceHelper;

final class CountdownHandler extends Handler {
    final ForgotPwdView pwdView;
    final LoginFormView loginForm;

    CountdownHandler(ForgotPwdView view) {
        this.pwdView = view;
        this.loginForm = null;
    }

    CountdownHandler(LoginFormView paramLoginFormView) {
        this.pwdView = null;
        this.loginForm = paramLoginFormView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A handler built for LoginFormView drives that form's controls instead.
        if (this.loginForm != null) {
            handleLoginFormMessage(msg);
            return;
        }
        switch (msg.what) {
            case 10001:
                // arg1 carries the remaining milliseconds from onTick, so 119400 becomes "119 s ".
                // While the countdown runs, the get-code button and the email clear icon are
                // disabled and the email input cannot take focus.
                this.pwdView.getCodeButton.setText(msg.arg1 / 1000 + " s ");
                this.pwdView.getCodeButton.setEnabled(false);
                this.pwdView.emailClearIcon.setEnabled(false);
                this.pwdView.emailInput.setFocusableInTouchMode(false);
                this.pwdView.emailInput.setFocusable(false);
                break;
            case 10002:
                // On finish, the button label is restored from the "halo_click_get" string and
                // every control disabled during the ticks is enabled again.
                this.pwdView.getCodeButton.setText(ResourceHelper.getString2(pwdView.activity, "halo_click_get"));
                this.pwdView.getCodeButton.setEnabled(true);
                this.pwdView.emailClearIcon.setEnabled(true);
                this.pwdView.emailInput.setFocusableInTouchMode(true);
                this.pwdView.emailInput.setFocusable(true);
                break;
        }

    }

    private void handleLoginFormMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 10001:
                // The login form's label uses its own remainingSeconds field rather than arg1. Its
                // finish case restores only the enabled and focusable states and leaves the label
                // as the last tick set it.
                this.loginForm.countdownButton.setText(this.loginForm.remainingSeconds + "秒");
                this.loginForm.countdownButton.setEnabled(false);
                this.loginForm.accountClearIcon.setEnabled(false);
                this.loginForm.accountInput.setFocusableInTouchMode(false);
                this.loginForm.accountInput.setFocusable(false);
                break;
            case 10002:
                this.loginForm.countdownButton.setEnabled(true);
                this.loginForm.accountClearIcon.setEnabled(true);
                this.loginForm.accountInput.setFocusableInTouchMode(true);
                this.loginForm.accountInput.setFocusable(true);
        }
    }
}
