package com.melsavan.openid.channel;

import android.os.Handler;
import android.os.Message;

import com.melsavan.ui.resource.ResourceHelper;

/**
 * Created in the view's constructor, so messages run on that thread's looper, where view updates
 * are made.
 */
final class CountdownHandler extends Handler {
    final ForgotPwdView pwdView;

    CountdownHandler(ForgotPwdView view) {
        this.pwdView = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                // Integer division truncates, so 59,500 ms shows "59 s ".
                this.pwdView.getCodeButton.setText(msg.arg1 / 1000 + " s ");
                // Every tick locks the get-code button, the clear icon and the email input against
                // edits.
                this.pwdView.getCodeButton.setEnabled(false);
                this.pwdView.emailClearIcon.setEnabled(false);
                this.pwdView.emailInput.setFocusableInTouchMode(false);
                this.pwdView.emailInput.setFocusable(false);
                break;
            case 10002:
                // Finish restores the prompt text and unlocks all three controls.
                this.pwdView.getCodeButton.setText(ResourceHelper.getString2(pwdView.activity, "halo_click_get"));
                this.pwdView.getCodeButton.setEnabled(true);
                this.pwdView.emailClearIcon.setEnabled(true);
                this.pwdView.emailInput.setFocusableInTouchMode(true);
                this.pwdView.emailInput.setFocusable(true);
                break;
        }

    }
}
