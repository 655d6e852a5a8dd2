/*
 * Lets a user set a new password by entering it twice. The user name and SMS code arrive as intent
 * extras. currentStep moves between stepInput and stepConfirm. Submitting the first entry stores
 * it and switches the prompt; on the second entry, a match posts a message to ForgotSetPwdHandler
 * and a mismatch shows a centred toast. Back in the confirm step returns to the first entry, and
 * back in the first step asks whether to give up. requestResetPassword copies the data into the
 * AccountManager singleton and starts the reset with a ForgotSetPwdCallback.
 */
package com.melsavan.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavan.interfaces.activity.BaseActivity;
import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.openid.channel.IpayOpenidApi;
import com.melsavan.openid.channel.account.AccountManager;
import com.melsavan.openid.channel.session.SessionState;
import com.melsavan.openid.channel.view.InputFieldView;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.CommonDialog;
import com.melsavan.utils.Logger;

/**
 * Acts as its own click listener for the back area, the login button and the submit button,
 * telling them apart by resource id in onClick.
 */
public class ForgotSetPwdActivity extends BaseActivity implements View.OnClickListener
{
    private LinearLayout rootLayout;

    final String logTag = ForgotSetPwdActivity.class.getSimpleName();

    private LinearLayout passwordLayout;
    private RelativeLayout backLayout;
    private LinearLayout rightButtonLayout;

    /**
     * The SessionState holds the field's texts: its token is set to a title string and its user
     * name to the current prompt, which showStep copies into the hint.
     */
    private SessionState passwordState;
    EditText passwordEdit;
    InputFieldView inputView;
    Button submitButton;
    private ImageView clearIcon;

    /**
     * firstPassword is taken when the first entry is submitted and compared with secondPassword on
     * the second. Both are reset to null when the user steps back.
     */
    String firstPassword;
    private String secondPassword;

    String username;
    String smsCode;
    private boolean phoneOccupied;
    private boolean paySuccess;

    public final int stepInput = 1;
    public final int stepConfirm = 2;

    private final int timeoutShort = 1000;
    private final int timeoutMedium = 2000;
    private final int timeoutLong = 3000;
    private final int pollInterval = 100;
    /**
     * Stays 0 until onCreate sets stepInput. While it is 0, back and submit do nothing.
     */
    public int currentStep = 0;

    public final int requestCode = 6411;
    public final int resultCode = 352;
    public final int limitValue = 99999;
    public final int initialValue = 0;

    /**
     * Created in a field initializer, so it exists before onCreate. postStepMessage delivers step
     * values to it in Message.what.
     */
    private Handler messageHandler = new ForgotSetPwdHandler(this);

    private void showStep(int step)
    {
        if (step == stepInput)
        {
            passwordState.setUserName(ResourceHelper.getString(this, "halo_id_input_new_pwd"));
            submitButton.setText(ResourceHelper.getString(this, "halo_login_btn_complete"));
        } else if (step == stepConfirm)
        {
            passwordState.setUserName( ResourceHelper.getString(this, "halo_id_input_new_pwd_again"));
            submitButton.setText(ResourceHelper.getString(this, "halo_id_button_complete"));
        }
        passwordEdit.setHint(passwordState.getUserName());
    }

    // Hands the reset data to the shared account service and starts the reset request.
    static void requestResetPassword(ForgotSetPwdActivity activity, String userName, String verifyCode, String password)
    {
        // The values travel through shared fields of the AccountManager singleton instead of
        // arguments, so all of them must be set before resetPassword is called.
        AccountManager.getInstance().userName = userName;
        AccountManager.getInstance().verifyCode = verifyCode;
        // A null password leaves whatever password the singleton already holds.
        if (password != null)
        {
            AccountManager.getInstance().password = password;
        }
        AccountManager.getInstance().resetPassword(activity, new ForgotSetPwdCallback(activity, activity));
    }

    // Shows the clear button only while the focused field holds text.
    static void updateClearIcon(InputFieldView inputView)
    {
        // For example, text "ab" in a focused field shows the button. The same text after focus
        // has moved away, or an empty focused field, hides it.
        String text = inputView.getCardNumberEdit().getText().toString();
        boolean focused = inputView.getCardNumberEdit().isFocused();
        if (!TextUtils.isEmpty(text) && focused)
        {
            setClearIconVisible(true, inputView);
        } else
        {
            setClearIconVisible(false, inputView);
        }
    }

    private void showGiveUpDialog(String title, String content)
    {
        // A null or empty title or message falls back to the default resource text.
        if (title == null || "".equals(title))
            title = ResourceHelper.getString(this, "halo_common_dialog_title");
        if (content == null || "".equals(content))
            content = ResourceHelper.getString(this, "halo_id_is_give_up_find_pwd");

        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setMessageCenter(true);
        builder.setNegativeButton(ResourceHelper.getString(this, "ui_dialog_cancel"),
                new ForgotSetPwdDismissListener(this));
        builder.setPositiveButton(ResourceHelper.getString(this, "halo_id_dialog_sure"),
                new ForgotSetPwdExitListener(this));
        builder.show();
    }

    private static void setClearIconVisible(boolean visible, InputFieldView inputView)
    {
        int visibility = inputView.getClearButton().getVisibility();

        if (visible)
        {
            if (visibility != View.VISIBLE)
            {
                inputView.getClearButton().setVisibility(View.VISIBLE);
            }
        } else
        {
            // Hiding uses INVISIBLE, not GONE, so the button keeps its space and the field does
            // not shift.
            if (visibility != View.INVISIBLE)
            {
                inputView.getClearButton().setVisibility(View.INVISIBLE);
            }
        }
    }

    private void postStepMessage(int stepVal)
    {
        Message msg = new Message();
        msg.what = stepVal;
        this.messageHandler.sendMessage(msg);
    }

    public void onBackPressed()
    {
        // Stepping back from confirmation resets the prompt, the step, both stored passwords and
        // the field text.
        if (currentStep == stepConfirm)
        {
            showStep(stepInput);
            currentStep = stepInput;
            firstPassword = null;
            secondPassword = null;
            passwordEdit.setText("");
        } else if (currentStep == stepInput)
        {
            showGiveUpDialog(ResourceHelper.getString(this, "halo_common_dialog_title"),
                    ResourceHelper.getString(this, "halo_id_is_give_up_find_pwd"));
        }
    }

    public void onClick(View v)
    {
        // The title-bar back area follows the same rules as the back key in onBackPressed.
        if (v.getId() == ResourceHelper.getId(this, "title_bar_layout_back"))
        {
            if (currentStep == stepConfirm)
            {
                showStep(stepInput);
                currentStep = stepInput;
                firstPassword = null;
                secondPassword = null;
                passwordEdit.setText("");
            } else if (currentStep == stepInput)
            {
                showGiveUpDialog(ResourceHelper.getString(this, "halo_common_dialog_title"),
                        ResourceHelper.getString(this, "halo_id_is_give_up_find_pwd"));
            }
        } else if (v.getId() == ResourceHelper.getId(this, "ll_right_activity_btn"))
        {
            Logger.log("点击登录按钮");

            // Opens LoginActivity with a LoginEntity under IpayOpenidApi.TAG, which
            // LoginActivity.onCreate reads back. Registration type 1 and this screen's
            // phoneOccupied flag are passed on, and this screen stays open.
            Intent loginIntent = new Intent();
            LoginEntity loginEntity = new LoginEntity();
            loginEntity.setRegType(1);
            loginEntity.setPhoneOccupied(phoneOccupied);
            loginEntity.setLogin(true);
            loginEntity.setIsAccountSw(true);
            loginEntity.setShowReg(true);
            loginEntity.setCanBack(true);
            loginIntent.putExtra(IpayOpenidApi.TAG, loginEntity);
            loginIntent.setClass(this, LoginActivity.class);
            startActivity(loginIntent);
        } else if (v.getId() == ResourceHelper.getId(this, "btn_submit"))
        {
            if (currentStep == stepInput)
            {
                // The step value is posted, the prompt switches to confirmation and the trimmed
                // first entry is kept. currentStep itself is not set in this method.
                postStepMessage(stepInput);
                showStep(stepConfirm);
                firstPassword = passwordEdit.getText().toString().trim();
            } else if (currentStep == stepConfirm)
            {
                secondPassword = passwordEdit.getText().toString().trim();

                // Both entries are trimmed before the comparison, so "abc " and "abc" count as
                // equal.
                if (secondPassword.equals(firstPassword) && secondPassword != null)
                {
                    postStepMessage(stepConfirm);
                    Logger.log("点击完成，走重置密码流程");
                } else
                {
                    Logger.log("点击完成，但是两次密码不一致");
                    showToastAtCenter(ResourceHelper.getString(this, "halo_id_two_pwd_not_equal_input_again"));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        // FEATURE_NO_TITLE must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The form layout is inflated without a parent and becomes the content view, so the title
        // bar added next is placed inside it.
        rootLayout = (LinearLayout) LayoutInflater.from(this).inflate(ResourceHelper.getLayoutId(this, "melsavan_openid_forgetpwd_modify_pwd"), null);
        setContentView(rootLayout);

        // Because a parent is given, inflate attaches the title bar to rootLayout and returns
        // rootLayout itself, so the lookups below search the whole form.
        View titleView = LayoutInflater.from(this).inflate(ResourceHelper.getLayoutId(this, "melsavan_openid_title_bar"), rootLayout);
        backLayout = (RelativeLayout) titleView.findViewById(ResourceHelper.getId(this, "title_bar_layout_back"));
        backLayout.setOnClickListener(this);
        ((TextView) titleView.findViewById(ResourceHelper.getId(this, "tv_left_title_master"))).setText("New Password");

        rightButtonLayout = (LinearLayout) titleView.findViewById(ResourceHelper.getId(this, "ll_right_activity_btn"));
        rightButtonLayout.setOnClickListener(this);
        ((TextView) titleView.findViewById(ResourceHelper.getId(this, "tv_right_activity_msg")))
                .setText(ResourceHelper.getString(this, "halo_id_login"));


        submitButton = ((Button) findViewById(ResourceHelper.getId(this, "btn_submit")));
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        passwordLayout = ((LinearLayout) findViewById(ResourceHelper.getId(this, "et_password_layout")));
        passwordState = new SessionState();
        passwordState.markReady();
        passwordState.setToken(ResourceHelper.getString(this, "halo_login_title_newpwd"));
        passwordState.setUserName(ResourceHelper.getString(this, "halo_id_input_new_pwd"));
        passwordState.clearPending();
        inputView = new InputFieldView(this, passwordState, new ForgotSetPwdTextWatcher(this));
        // These are the widgets InputFieldView builds, and updateClearIcon acts on the same views.
        passwordEdit = inputView.getCardNumberEdit();
        clearIcon = inputView.getClearButton();

        // keyListener is declared at the bottom of the class, but field initializers run before
        // onCreate, so it is already set here.
        passwordEdit.setKeyListener(keyListener);
        // At most 20 characters are accepted, as on the login form. Longer input, including pasted
        // text, is cut to 20.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordLayout.addView(inputView);
        currentStep = stepInput;
        showStep(stepInput);
        // The intent must carry extras. A missing user name or SMS code is read as null, and the
        // two flags default to false.
        username = getIntent().getExtras().getString("REQUEST_STRING_USERNAME");
        smsCode = getIntent().getExtras().getString("REQUEST_STRING_SMSCODE");
        phoneOccupied = getIntent().getExtras().getBoolean("REQUEST_STRING_ISPHONE_OCCUPID", false);
        paySuccess = getIntent().getExtras().getBoolean("REQUEST_STRING_ISPAYSUCCESS", false);
        Logger.log("username:" + username);
        // The SMS code itself is never logged: a present code shows as stars, and a missing or
        // empty one as nothing.
        Logger.log("mailcode:" + (TextUtils.isEmpty(smsCode) ? "" : "***"));
    }

    @Override
    public void showToastAtCenter(String message)
    {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * As a NumberKeyListener, it limits typing to the characters in its accepted set.
     */
    private NumberKeyListener keyListener = new ForgotSetPwdKeyListener(this);
}
