package com.melsavan.openid.channel;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread, not the UI thread; the delay gives the earlier focus request
 * time to take effect.
 */
final class ShowKeyboardTask extends TimerTask {
    final ForgotPwdView pwdView;
    final EditText input;

    ShowKeyboardTask(ForgotPwdView view, EditText editText) {
        this.pwdView = view;
        this.input = editText;
    }

    @Override
    public final void run() {
        InputMethodManager inputManager = (InputMethodManager) this.input
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the soft keyboard for this input with no flags.
        inputManager.showSoftInput(this.input, 0);
    }
}
