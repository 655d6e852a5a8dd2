package com.melsavan.openid.channel;

import android.view.View;

/**
 * Keeps the code area's selected state equal to the code input's focus.
 */
final class CodeFocusListener implements View.OnFocusChangeListener {
    final ForgotPwdView pwdView;

    CodeFocusListener(ForgotPwdView view) {
        this.pwdView = view;
    }

    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            this.pwdView.codeLayout.setSelected(true);
            return;
        }
        this.pwdView.codeLayout.setSelected(false);
    }
}
