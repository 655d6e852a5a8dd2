/*
 * Receives the result of the AccountManager.sendMailCode call started by GetCodeClickListener. The
 * progress dialog is dismissed for every retcode, and retcodes other than 0, -99 and -2 change
 * nothing else.
 */
package com.melsavan.openid.channel;

import android.view.Gravity;
import android.widget.Toast;

import com.melsavan.openid.channel.account.AccountManager;
import com.melsavan.utils.Logger;

final class GetCodeCallback implements AccountManager.CodeCallback {
    final GetCodeClickListener clickListener;

    GetCodeCallback(GetCodeClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void onSendResult(int retcode, String msg, int timeout) {
        clickListener.pwdView.dismissProgress();
        if (retcode == 0) {
            Logger.info("retcode===" + retcode);
            Logger.info("msg===" + msg);

            // On success, codeSent lets submit be enabled; the rule runs again for a code already
            // typed.
            clickListener.pwdView.codeSent = true;
            new CodeTextWatcher(clickListener.pwdView).onTextChanged(clickListener.pwdView.codeInput.getText(), 0, 0, 0);
            // A timeout of 60 gives a 60000 ms countdown. A zero or negative timeout keeps the
            // current countdownSeconds, which is 120 unless an earlier send changed it.
            if (timeout > 0) {
                clickListener.pwdView.countdownSeconds = timeout;
            }
            clickListener.pwdView.startCountdown();
        }else if(retcode == -99){
            // The -99 and -2 results clear codeSent, so submit stays disabled, and show the
            // server's msg as a centred toast.
            Logger.info("retcode===" + retcode);
            Logger.info("msg===" + msg);
            clickListener.pwdView.codeSent = false;
            Toast toast = Toast.makeText(clickListener.pwdView.activity, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }else if (retcode == -2) {
            Logger.info("retcode===" + retcode);
            Logger.info("msg===" + msg);
            clickListener.pwdView.codeSent = false;
            Toast toast = Toast.makeText(clickListener.pwdView.activity, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
