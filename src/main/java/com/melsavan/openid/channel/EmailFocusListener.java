/*
 * Each constructor sets exactly one form reference, and onFocusChange dispatches on whichever one
 * is non-null.
 */
package com.melsavan.openid.channel;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.AcIdProvider;

/**
 * Keeps the email area's selected state equal to the email input's focus.
 * Built for LoginFormView, it validates the account as an email instead.
 */
final class EmailFocusListener implements View.OnFocusChangeListener {
    final ForgotPwdView pwdView;
    final LoginFormView loginForm;

    EmailFocusListener(ForgotPwdView view) {
        this.pwdView = view;
        this.loginForm = null;
    }

    EmailFocusListener(LoginFormView view) {
        this.pwdView = null;
        this.loginForm = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (this.loginForm != null) {
            validateLoginAccount(view, hasFocus);
            return;
        }
        if (hasFocus) {
            pwdView.emailLayout.setSelected(true);
            return;
        }
        pwdView.emailLayout.setSelected(false);
    }

    /**
     * hasFocus is not read, so the account is checked both when the input gains focus and when it
     * loses it. An empty or all-whitespace account is left alone.
     */
    private void validateLoginAccount(View view, boolean hasFocus) {
        if(!TextUtils.isEmpty(this.loginForm.accountInput.getText().toString().trim())) {
            // An invalid email shows a centred toast, hides the password cursor and calls the
            // form's requestInputFocus with the account input.
            if(!AcIdProvider.isValidEmail(this.loginForm.accountInput.getText().toString().trim())) {
                Toast toast = Toast.makeText(this.loginForm.activity, ResourceHelper.getString(this.loginForm.activity, "halo_id_input_true_email"), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                this.loginForm.passwordInput.setCursorVisible(false);
                this.loginForm.requestInputFocus(this.loginForm.accountInput);
            } else {
                // A valid email makes the password cursor visible again, undoing the effect of an
                // earlier failed check.
                this.loginForm.passwordInput.setCursorVisible(true);
            }
        }
    }
}
