package com.melsavan.openid.channel;

import android.view.View;

/**
 * Keeps the email area's selected state equal to the email input's focus.
 */
final class EmailFocusListener implements View.OnFocusChangeListener {
    final ForgotPwdView pwdView;

    EmailFocusListener(ForgotPwdView view) {
        this.pwdView = view;
    }

    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            pwdView.emailLayout.setSelected(true);
            return;
        }
        pwdView.emailLayout.setSelected(false);
    }
}
