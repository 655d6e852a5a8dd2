/*
 * Checks the forgot-password email whenever the listened view changes focus. The form reaches it
 * through CodeFocusListener on the code input, so both entering and leaving the code field trigger
 * the check.
 */
package com.melsavan.openid.channel;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.AcIdProvider;

final class EmailFocusValidator implements View.OnFocusChangeListener {
    final ForgotPwdView pwdView;

    EmailFocusValidator(ForgotPwdView view) {
        this.pwdView = view;
    }

    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        //判断邮箱是否合法

        if(!TextUtils.isEmpty(pwdView.emailInput.getText().toString().trim()))
        {
            // The email input is read no matter which view fired the event. An empty email changes
            // nothing.
            boolean validEmail=AcIdProvider.isValidEmail(pwdView.emailInput.getText().toString().trim());
            if(!validEmail){
                //提示错误信息邮箱
                Toast toast = Toast.makeText(pwdView.activity, ResourceHelper.getString2(pwdView.activity, "halo_id_input_true_email"), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // requestInputFocus also posts the keyboard request 200 ms later. The code cursor
                // stays hidden until a later check passes.
                pwdView.requestInputFocus(pwdView.emailInput);
                pwdView.codeInput.setCursorVisible(false);
            }
            else
                pwdView.codeInput.setCursorVisible(true);
        }
    }
}
