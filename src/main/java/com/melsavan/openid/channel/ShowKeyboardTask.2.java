package com.melsavan.openid.channel;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

// 用来设置键盘启动
final class ShowKeyboardTask extends TimerTask
{
    final LoginFormView loginForm;
    final EditText input;

    ShowKeyboardTask(LoginFormView paramLoginFormView, EditText paramEditText)
    {
        this.loginForm = paramLoginFormView;
        this.input = paramEditText;
    }

    /**
     * Runs on the Timer's own thread 200 ms after requestInputFocus schedules it, and requests the
     * keyboard with no flags.
     */
    @Override
    public final void run()
    {
        ((InputMethodManager)this.input.getContext().getSystemService("input_method")).showSoftInput(this.input, 0);
    }
}
