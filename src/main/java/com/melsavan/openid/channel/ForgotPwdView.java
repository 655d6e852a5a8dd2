/*
 * Builds the forgot-password form and holds the state that its listener classes share through
 * package-private fields. Typing a valid email enables get-code, and its click sends a code
 * through AccountManager. GetCodeCallback then sets codeSent and calls startCountdown, whose
 * CountdownTimer posts to countdownHandler to relabel and lock the controls. Submit turns on once
 * the email counts at least 4 characters, the code counts 6 and codeSent is set. The submit click
 * hands the email and code to ForgotSetPwdActivity.
 */
package com.melsavan.openid.channel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.openid.channel.session.SessionState;
import com.melsavan.openid.channel.ui.ForgotSetPwdActivity;
import com.melsavan.openid.channel.view.InputFieldView;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.IPayLoadingDialog;
import com.melsavan.utils.Logger;


/**
 * 忘记密码页面
 */
public class ForgotPwdView extends LinearLayout implements View.OnClickListener {
    static final String logTag = ForgotPwdView.class.getSimpleName();
    LinearLayout codeLayout;
    LinearLayout emailLayout;
    private LoginEntity loginEntity;
    /**email输入框*/
    EditText emailInput;
    /**code输入框*/
    EditText codeInput;

    /**email输入框清输入*/
    ImageView emailClearIcon;
    /** 获取验证码*/
    Button getCodeButton;
    /**下一步按钮*/
    Button submitButton;
    InputFieldView emailField;
    InputFieldView codeField;
    /**
     * False until a send succeeds. GetCodeCallback sets it, and clears it on its -99 and -2
     * results; both text watchers require it before enabling submit.
     */
    boolean codeSent;
    /**
     * Kept in a field so that CodeFocusListener can call it after updating the code area.
     */
    View.OnFocusChangeListener emailFocusValidator;

    private final int msgTick = 10001;
    private final int msgFinish = 10002;

    private ProgressDialog loadingDialog;
    /**
     * Default countdown length in seconds. GetCodeCallback replaces it with the server timeout
     * when that value is positive, and the new value also holds for later sends.
     */
    int countdownSeconds = 120;
    Handler countdownHandler;

    private CountDownTimer countdownTimer;

    private NumberKeyListener keyListener;

    /**
     * Initialized from countdownSeconds, which is declared earlier, so it starts at 120.
     */
    int remainingSeconds = countdownSeconds;

    private LinearLayout inputLayout;

    public ForgotPwdView(Context cxt, boolean isPortrait, LoginEntity loginEntity) {
        super(cxt);

        keyListener = new DigitOnlyKeyListener(this);
        countdownHandler = new CountdownHandler(this);
        emailFocusValidator = new EmailFocusValidator(this);
        // The context must be an Activity, or this cast throws ClassCastException. activity is set
        // here before the resource lookups below use it.
        this.activity = (Activity) cxt;
        this.loginEntity = loginEntity;

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(cxt);
        // Inflating with this view as the root attaches the layout to it and returns it, so the
        // findViewById calls below search the inflated layout.
        View layout = inflater.inflate(ResourceHelper.getLayoutId(cxt, "melsavan_openid_forgetpwd_h"), this);

        View view = layout.findViewById(ResourceHelper.getId(activity, "v_title_aipay"));
        TextView textLeft = (TextView) view.findViewById(ResourceHelper.getId(activity, "tv_left_title_master"));
        textLeft.setText(ResourceHelper.getString2(activity, "halo_id_find_pwd"));

        this.submitButton = (Button) layout.findViewById(ResourceHelper.getId(cxt, "btn_submit"));
        submitButton.setText(ResourceHelper.getStringId(cxt, "halo_login_btn_complete"));
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);

        inputLayout = (LinearLayout) findViewById(ResourceHelper.getId(cxt, "input_layout"));

        //email输入区域
        SessionState emailState = new SessionState();
        emailState.markReady();
        emailState.setToken(ResourceHelper.getString2(activity, "halo_id_user_account"));
        emailState.setUserName("Email");
        emailState.clearPending();
        // EmailTextWatcher is passed in here. emailInput, emailLayout and emailClearIcon are taken
        // from the field so that the listeners can reach them.
        emailField = new InputFieldView(activity, emailState, new EmailTextWatcher(this));

        emailInput = emailField.getCardNumberEdit();
        emailLayout = emailField.getCardNoArea();
        emailClearIcon = emailField.getClearButton();

        emailInput.setOnFocusChangeListener(new EmailFocusListener(this));
        inputLayout.addView(emailField);

        //code输入区域
        SessionState codeState = new SessionState();
        codeState.markReady();
        codeState.setToken(ResourceHelper.getString2(activity, "halo_id_verify_code"));
        codeField = new InputFieldView(activity, codeState, new CodeTextWatcher(this));
        codeInput = codeField.getCardNumberEdit();
        codeLayout = codeField.getCardNoArea();
        // The six-character cap means the watchers' "at least 6" code test passes only at exactly
        // 6.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // A view keeps only one focus listener, so CodeFocusListener set below replaces this one.
        // CodeFocusListener calls emailFocusValidator itself after updating the code area.
        codeInput.setOnFocusChangeListener(emailFocusValidator);
        codeInput.setKeyListener(keyListener);
        codeInput.setOnFocusChangeListener(new CodeFocusListener(this));
        getCodeButton = codeField.getVerifyButton();
        getCodeButton.setVisibility(View.VISIBLE);
        // Get-code starts disabled until EmailTextWatcher sees a valid address.
        getCodeButton.setEnabled(false);
        getCodeButton.setOnClickListener(new GetCodeClickListener(this));
        codeState.clearPending();
        inputLayout.addView(codeField);

        // Portrait also opens the soft keyboard after a short delay; landscape only takes focus.
        if (isPortrait) {
            requestInputFocus(emailInput);
        } else {
            emailInput.setFocusable(true);
            emailInput.setFocusableInTouchMode(true);
            emailInput.requestFocus();
        }
    }

    public final void startCountdown() {
        remainingSeconds = countdownSeconds;
        // Called from GetCodeCallback after a successful send. For example, 120 seconds gives a
        // 120000 ms timer that ticks every 1000 ms.
        countdownTimer = new CountdownTimer(this, countdownSeconds * 1000);
        countdownTimer.start();
    }

    public final void showProgress(Activity activity, String title) {
        Logger.debug("---this is show prograss---");
        // Each call builds a new dialog, and dismissProgress closes only the last one kept.
        loadingDialog = new IPayLoadingDialog(activity);
        loadingDialog.setMessage(title);
        loadingDialog.show();
    }

    /**
     * Focus is requested first, and the keyboard is asked for 200 ms later on the field's own thread;
     * no thread is started for it.
     */
    public final void requestInputFocus(EditText input) {
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();

        input.postDelayed(new ShowKeyboardTask(this, input), 200L);
    }

    public final void dismissProgress() {
        Logger.debug("---this is dismiss prograss---");
        // Nulling the field makes a second call do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Changes visibility only when it differs from the current state. Hidden means INVISIBLE, so
     * the clear button keeps its space in the layout.
     */
    static void setClearIconVisible(boolean visible, InputFieldView editor) {
        if (visible) {
            if (editor.getClearButton().getVisibility() != View.VISIBLE) {
                editor.getClearButton().setVisibility(View.VISIBLE);
            }
            return;
        }
        if (editor.getClearButton().getVisibility() != View.INVISIBLE) {
            editor.getClearButton().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    Activity activity;

    @Override
    public void onClick(View view) {
        // Only the submit button is handled here. When the window has a decor view, the keyboard
        // is hidden before anything else.
        if (view.getId() == ResourceHelper.getId(activity, "btn_submit")) {
            View localView = this.activity.getWindow().peekDecorView();
            if (localView != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }

            // Spaces are removed from both values. The code travels in the entity's password slot
            // and reaches ForgotSetPwdActivity as the REQUEST_STRING_SMSCODE extra, along with the
            // email and the phone-occupied flag.
            loginEntity.setUserName(emailInput.getText().toString().trim().replace(" ",""));
            loginEntity.setPassword(codeInput.getText().toString().trim().replace(" ",""));
            Logger.info("点击下一步，进入设置新密码界面");
            Intent intent = new Intent();
            intent.putExtra("REQUEST_STRING_USERNAME", loginEntity.getUserName());
            intent.putExtra("REQUEST_STRING_SMSCODE", loginEntity.getPassword());
            intent.putExtra("REQUEST_STRING_ISPHONE_OCCUPID",loginEntity.isPhoneOccupied());
            intent.setClass(activity, ForgotSetPwdActivity.class);
            activity.startActivity(intent);

        }
    }

}
