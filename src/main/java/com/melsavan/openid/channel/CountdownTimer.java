/*
 * Counts down from the given milliseconds in one-second steps. Each tick is posted to the form's
 * countdownHandler with the remaining milliseconds in arg1, and the finish is posted there too.
 */
package com.melsavan.openid.channel;

import android.os.CountDownTimer;
import android.os.Message;

final class CountdownTimer extends CountDownTimer {
    final ForgotPwdView pwdView;

    CountdownTimer(ForgotPwdView view, long millisInFuture) {
        super(millisInFuture, 1000);
        this.pwdView = view;
    }

    @Override
    public final void onFinish() {
        this.pwdView.countdownHandler.sendEmptyMessage(10002);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Message msg = new Message();
        msg.arg1 = ((int)millisUntilFinished);
        msg.what = 10001;
        this.pwdView.countdownHandler.sendMessage(msg);
    }

}
