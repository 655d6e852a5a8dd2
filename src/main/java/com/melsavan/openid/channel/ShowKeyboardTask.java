package com.melsavan.openid.channel;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

// 用来设置键盘启动
/**
 * Posted on the input's UI thread with a delay, which gives the earlier focus request time to take
 * effect.
 */
final class ShowKeyboardTask extends TimerTask {
    final ForgotPwdView pwdView;
    final LoginFormView loginForm;
    final EditText input;

    ShowKeyboardTask(ForgotPwdView view, EditText editText) {
        this.pwdView = view;
        this.loginForm = null;
        this.input = editText;
    }

    ShowKeyboardTask(LoginFormView paramLoginFormView, EditText paramEditText) {
        this.pwdView = null;
        this.loginForm = paramLoginFormView;
        this.input = paramEditText;
    }

    /**
     * Runs on the UI thread 200 ms after requestInputFocus posts it, and requests the keyboard with no
     * flags.
     */
    @Override
    public final void run() {
        InputMethodManager inputManager = (InputMethodManager) this.input
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the soft keyboard for this input with no flags.
        inputManager.showSoftInput(this.input, 0);
    }
}
