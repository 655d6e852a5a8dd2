/*
 * Builds the combined login and register form inside a LinearLayout and holds the views its helper
 * listeners act on. The constructor inflates the layout and picks watchers and focus listeners by
 * loginEntity.isLogin(). It adds account and password InputFieldViews to input_layout, then sets
 * titles and visibilities for the chosen mode. The watchers and the check-box listener share
 * package-private fields such as accountInput, passwordInput, agreeCheckBox and submitButton, so
 * those must be assigned before the listeners read them. onClick copies the stripped inputs into
 * loginEntity and the AccountManager singleton, then starts login or registration with a callback
 * that reports through OpenidState's handler.
 */
package com.melsavan.openid.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavan.interfaces.authentactor.AccountBean;
import com.melsavan.interfaces.authentactor.AccountCacheHelper;
import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.interfaces.bean.PayConfigHelper;
import com.melsavan.openid.channel.account.AccountManager;
import com.melsavan.openid.channel.session.SessionState;
import com.melsavan.openid.channel.ui.LoginActivity;
import com.melsavan.openid.channel.ui.RegistActivity;
import com.melsavan.openid.channel.view.InputFieldView;
import com.melsavan.openid.channel.view.TitleBar;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.EventTracker;


public class LoginFormView extends LinearLayout
  implements View.OnClickListener
{
  /**
   * Log tag shared by the text watchers and the agreement listener, which log only lengths and the
   * minimums.
   */
  static final String TAG = LoginFormView.class.getSimpleName();
  private int countdownSeconds = 60;
  Button countdownButton;
  private final int countdownMessage = 10001;
  private final int enableMessage = 10002;
  private NumberKeyListener accountKeyListener;
  
  private NumberKeyListener passwordKeyListener;
  
  /**
   * Starts at 60 because countdownSeconds is declared, and so initialised, before this field.
   */
  int remainingSeconds = countdownSeconds;
  /**
   * Package-private so the listener classes in this package can read it; null until the
   * constructor reaches the account branch.
   */
  EditText accountInput;                  // 用户输入框
  EditText passwordInput;
  LinearLayout accountUnderline;         // 用户输入框的下线
  LinearLayout passwordUnderline;
  ImageView accountClearIcon;           // 删除用户输入信息
  Button submitButton;                    // 提交
  CheckBox agreeCheckBox;                // 同意协议
  /**
   * The constructor's context cast to Activity; LoginCallback and RegisterCallback finish it after
   * a successful result.
   */
  Activity activity;
  /**
   * Built during field initialisation, so the handler is given this form before any of its views
   * exist.
   */
  private Handler countdownHandler = new CountdownHandler(this);

  private TitleBar titleBar;           // 标题
  private ImageView backIcon;         // 返回
  private RelativeLayout backLayout;     // 返回
  private TextView forgotPasswordText;   // 忘记密码
  private LinearLayout registerTipLayout;  // 注册提示
  private TextView registerTipText;
  private LinearLayout rightActivityLayout;
  private TextView rightActivityText;
  private LinearLayout protocolLayout;
  private LoginEntity loginEntity;

  private AccountCacheHelper accountCache = AccountCacheHelper.getInstance();
  /**
   * Package-private so PasswordFocusHighlighter can forward focus changes to it.
   */
  View.OnFocusChangeListener emailFocusListener;
  /**
   * Account and password rows; accountInput, accountClearIcon, accountUnderline and their password
   * counterparts are taken from these views.
   */
  InputFieldView accountField;
  InputFieldView passwordField;
  private LinearLayout inputLayout;                // 整个输入框的布局

  /**
   * paramContext must be an Activity because it is cast to one. paramLoginEntity must be non-null.
   * isPortrait also opens the soft keyboard on the account field.
   */
  public LoginFormView(Context paramContext, boolean isPortrait, LoginEntity paramLoginEntity)
  {
    super(paramContext);
      // 初始化输入限制
      this.accountKeyListener = new AccountKeyListener(this);
      this.passwordKeyListener = new PasswordKeyListener(this);
      this.emailFocusListener = new EmailFocusListener(this);
      
    this.activity = ((Activity)paramContext);
    this.loginEntity = paramLoginEntity;
    
    // 设置参数布局
    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    // The params above fill the parent. The layout is inflated straight into this view.
    LayoutInflater.from(paramContext).inflate(ResourceHelper.getLayoutId(paramContext, "melsavan_openid_login_h"), this);
    // 副标题
    ((TextView)findViewById(ResourceHelper.getId(this.activity, "v_title_aipay")).findViewById(ResourceHelper.getId(this.activity, "tv_left_title_sub"))).setText(PayConfigHelper.getInstance().getPayHub_title());
    // 注册提示
    this.registerTipLayout = ((LinearLayout)findViewById(ResourceHelper.getId(paramContext, "relativeLayout_login_register_tip")));
    this.registerTipText = ((TextView)findViewById(ResourceHelper.getId(paramContext, "tv_tips")));
    this.registerTipText.setText(ResourceHelper.getStringId(paramContext, "halo_id_tip_register2"));
    // 输入部分布局
    this.inputLayout = ((LinearLayout)findViewById(ResourceHelper.getId(paramContext, "input_layout")));
      // 协议
    this.protocolLayout = ((LinearLayout)findViewById(ResourceHelper.getId(paramContext, "ll_protocol")));
    this.agreeCheckBox = ((CheckBox)findViewById(ResourceHelper.getId(paramContext, "cb_had_read")));
    this.agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
      // 提交按钮
    this.submitButton = ((Button)findViewById(ResourceHelper.getId(paramContext, "btn_submit")));
    this.submitButton.setOnClickListener(this);
    // Starts disabled until a watcher or the agreement listener finds the 4/6/checked rule met.
    this.submitButton.setEnabled(false);
    // 忘记密码
    this.forgotPasswordText = ((TextView)findViewById(ResourceHelper.getId(paramContext, "tv_goto_forgotpsw")));
    // 用户名
      SessionState sessionState = new SessionState();
      sessionState.markReady();
      // Login mode prefills the cached account and uses the login watchers; the else branch is
      // register mode, with no prefill.
      if (paramLoginEntity.isLogin())
      {
        // 账户名
        sessionState.setUserName("Email");
        sessionState.clearPending();
        this.accountField = new InputFieldView(this.activity, sessionState, new AccountWatcher(this));
        // 输入框
        this.accountInput = this.accountField.getCardNumberEdit();
        // 清除图标
        this.accountClearIcon = this.accountField.getClearButton();
        // 下线
        this.accountUnderline = this.accountField.getCardNoArea();
        this.accountInput.setKeyListener(this.accountKeyListener);
        // setFilters replaces the field's whole filter array, so any filters it had before are
        // dropped in favour of this 40-character cap.
        accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        // 用户信息
        AccountBean localAccount = AccountCacheHelper.getInstance().getCurAccount();
        String cachedLoginName = "";
        if (localAccount != null) {
          cachedLoginName = localAccount.getLoginName();
        }
        // 设置默认用户信息
        if (!TextUtils.isEmpty(cachedLoginName))
        {
          this.accountInput.setText(cachedLoginName);
          // Puts the cursor after the prefilled name, for example at index 9 for "user@mail";
          // passwordInput is still null here, so a watcher run by setText leaves submit disabled.
          this.accountInput.setSelection(cachedLoginName.length());
        }
        this.accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
      }
      else
      {
          // 设置账户名称
          sessionState.setUserName("Email");
          sessionState.clearPending();
          this.accountField = new InputFieldView(this.activity, sessionState, new AccountTextWatcher(this));
          this.accountInput = this.accountField.getCardNumberEdit();
          this.accountUnderline = this.accountField.getCardNoArea();
          this.accountClearIcon = this.accountField.getClearButton();
          this.accountInput.setKeyListener(this.accountKeyListener);
          this.accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
          this.accountInput.setOnFocusChangeListener(new UnderlineFocusListener(this));
      }

      // 添加账户输入框
      this.inputLayout.addView(this.accountField);
      
      // 密码
      SessionState sessionState2 = new SessionState();
      sessionState2.markReady();
      if (paramLoginEntity.isLogin())
      {
          // 设置密码提示
        sessionState2.setUserName(ResourceHelper.getString(this.activity, "halo_id_please_input_pwd"));
        this.passwordField = new InputFieldView(this.activity, sessionState2, new PasswordTextWatcher(this));
        this.passwordInput = this.passwordField.getCardNumberEdit();
        this.passwordUnderline = this.passwordField.getCardNoArea();
        this.passwordInput.setKeyListener(this.passwordKeyListener);
        // A password takes 6 to 20 characters: the watchers' minimum of 6, this cap of 20.
        this.passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        // Masks the typed characters; the register branch sets no transformation here.
        this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
      }
      else
      {
        sessionState2.setToken("Password");
        sessionState2.setUserName(ResourceHelper.getString(this.activity, "halo_id_please_input_pwd"));
        this.passwordField = new InputFieldView(this.activity, sessionState2, new PasswordWatcher(this));
        this.passwordInput = this.passwordField.getCardNumberEdit();
        this.passwordUnderline = this.passwordField.getCardNoArea();
        this.passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        // A View keeps a single focus-change listener, so the call below replaces this one;
        // PasswordFocusHighlighter still forwards each change to emailFocusListener.
        this.passwordInput.setOnFocusChangeListener(this.emailFocusListener);
        this.passwordInput.setKeyListener(this.passwordKeyListener);
        this.passwordInput.setOnFocusChangeListener(new PasswordFocusHighlighter(this));
      }
      sessionState2.clearPending();
      this.inputLayout.addView(this.passwordField);
      // 标题部分
    View localView = LayoutInflater.from(this.activity).inflate(ResourceHelper.getLayoutId(this.activity, "melsavan_openid_login_title_bar"), this);
    this.titleBar = new TitleBar(this.activity, localView);
    this.titleBar.hideAipayButton();
    this.backIcon = ((ImageView)localView.findViewById(ResourceHelper.getId(this.activity, "iv_left_button_back")));
    this.backLayout = ((RelativeLayout)localView.findViewById(ResourceHelper.getId(this.activity, "title_bar_layout_back")));
    this.backLayout.setOnClickListener(this);
    this.rightActivityLayout = ((LinearLayout)localView.findViewById(ResourceHelper.getId(this.activity, "ll_right_activity_btn")));
    this.rightActivityLayout.setOnClickListener(this);
    this.rightActivityText = ((TextView)localView.findViewById(ResourceHelper.getId(this.activity, "tv_right_activity_msg")));
      // 根据不同类型设置界面
    if (this.loginEntity != null)
    {
      if (!paramLoginEntity.isLogin())
      {
        // 注册状态
        if ((paramLoginEntity.getRegType() == 4) || (OpenidState.launchMode != 1)) {
          this.backIcon.setVisibility(View.VISIBLE);
        } else {
          this.backIcon.setVisibility(View.GONE);
        }
        this.registerTipLayout.setVisibility(View.VISIBLE);
        // regType 1 swaps in the halo_id_tip_register text; other types keep the
        // halo_id_tip_register2 text set earlier.
        if (paramLoginEntity.getRegType() == 1) {
          this.registerTipText.setText(ResourceHelper.getString(this.activity, "halo_id_tip_register"));
        } else {
          this.registerTipLayout.setVisibility(View.VISIBLE);
        }
        this.titleBar.setTitle(ResourceHelper.getString(this.activity, "halo_id_register"));
        this.submitButton.setText(ResourceHelper.getString(this.activity, "halo_id_register"));
        this.forgotPasswordText.setVisibility(View.VISIBLE);
        this.forgotPasswordText.setText(ResourceHelper.getString(this.activity, "halo_id_forgotpwd_tv_forgotpwd"));
        this.rightActivityText.setText(ResourceHelper.getString(this.activity, "halo_id_login"));
        // Only register mode makes the protocol row visible here; login mode leaves it at the
        // layout's visibility, while the watchers require agreeCheckBox to be checked in both
        // modes.
        this.protocolLayout.setVisibility(View.VISIBLE);
      }
      else
      {
        this.registerTipLayout.setVisibility(View.GONE);
        this.titleBar.setTitle(ResourceHelper.getString(this.activity, "halo_id_login"));
        this.registerTipLayout.setVisibility(View.GONE);
        this.forgotPasswordText.setVisibility(View.VISIBLE);
        this.forgotPasswordText.setText(ResourceHelper.getString(this.activity, "halo_id_forgotpwd_tv_forgotpwd"));
        this.rightActivityText.setText(ResourceHelper.getString(this.activity, "halo_id_register"));
        this.backIcon.setVisibility(View.VISIBLE);
        this.submitButton.setText(ResourceHelper.getString(this.activity, "halo_id_login"));
      }
    }
    // Portrait also opens the keyboard after 200 ms. Otherwise the account field only takes
    // focus.
    if (isPortrait) {
      requestInputFocus(this.accountInput);
    } else {
      this.accountInput.setFocusable(true);
      // Touch-mode focusability is needed too, because in touch mode requestFocus does nothing for
      // a view that is not focusable in touch mode.
      this.accountInput.setFocusableInTouchMode(true);
      this.accountInput.requestFocus();
    }
  }

  /**
   * Visibility changes only when it differs. Hidden uses INVISIBLE, so the clear button keeps
   * its space in the row.
   */
  static void setClearIconVisible(boolean visible, InputFieldView field)
  {
    if (visible)
    {
      if (field.getClearButton().getVisibility() != View.VISIBLE) {
        field.getClearButton().setVisibility(View.VISIBLE);
      }
    }
    else if (field.getClearButton().getVisibility() != View.INVISIBLE) {
      field.getClearButton().setVisibility(View.INVISIBLE);
    }

  }

  /**
   * The submit rule the watchers apply: stripped account at least 4 characters, password at least 6,
   * agreement checked.
   */
  static void updateSubmitState(LoginFormView paramLoginFormView)
  {
    if ((paramLoginFormView.accountInput == null) || (paramLoginFormView.passwordInput == null) || (!paramLoginFormView.agreeCheckBox.isChecked()))
    {
      paramLoginFormView.submitButton.setEnabled(false);
      return;
    }
    // An EditText's text is never null here, so an empty field just counts 0; "  a b cd " trims
    // and strips to "abcd" and counts 4.
    int accountLength = paramLoginFormView.accountInput.getText().toString().trim().replace(" ", "").length();
    int passwordLength = paramLoginFormView.passwordInput.getText().toString().trim().replace(" ", "").length();
    // Unlike the watchers, the agreement box is tested only in the guard above.
    paramLoginFormView.submitButton.setEnabled((accountLength >= 4) && (passwordLength >= 6));
  }

  /**
   * The clear icon shows only while the field is focused and non-empty.
   */
  static void updateClearIcon(InputFieldView paramInputFieldView)
  {
    EditText localEditText = paramInputFieldView.getCardNumberEdit();
    setClearIconVisible(!TextUtils.isEmpty(localEditText.getText().toString()) && localEditText.isFocused(), paramInputFieldView);
  }

  /**
   * Hides the soft keyboard for the activity's window; peekDecorView returns null before the
   * window's decor exists, and then nothing is done.
   */
  private void hideKeyboard()
  {
      // 只要谁获取了焦点就隐藏键盘
    View view = activity.getWindow().peekDecorView();
    if (view != null) {
      ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);//强制隐藏键盘  
    }
  }

  /**
   * Makes the field focusable and focuses it. The soft keyboard is requested 200 ms later on the
   * field's own thread, once the focus request has been issued; no thread is started for it.
   */
  public final void requestInputFocus(EditText paramEditText)
  {
    paramEditText.setFocusable(true);
    paramEditText.setFocusableInTouchMode(true);
    paramEditText.requestFocus();
    paramEditText.postDelayed(new ShowKeyboardTask(this, paramEditText), 200L);
  }

    @Override
  public void onClick(View paramView)
  {
    // Each branch compares the clicked view against an id resolved by name through ResourceHelper.
    if (paramView.getId() == ResourceHelper.getId(this.activity, "btn_submit"))
    {
      // 隐藏键盘
      hideKeyboard();
      // 去除所有空格
      this.loginEntity.setUserName(this.accountInput.getText().toString().trim().replace(" ", ""));
      this.loginEntity.setPassword(this.passwordInput.getText().toString().trim().replace(" ", ""));
      // 是否是登录状态还是处于注册状态
      if (this.loginEntity.isLogin())
      {
        String userName = this.loginEntity.getUserName();
        String passWord = this.loginEntity.getPassword();
        // requestType 1 is set only on this login path; registration leaves whatever value the
        // singleton already holds.
        AccountManager.getInstance().requestType = 1;
        AccountManager.getInstance().userName = userName;
        AccountManager.getInstance().password = passWord;
        AccountManager.getInstance().login(this.activity, new LoginCallback(this, this.activity), this.loginEntity.isAccountSw());
      }
      else
      {
        String userName = this.loginEntity.getUserName();
        String passWord = this.loginEntity.getPassword();
        AccountManager.getInstance().userName = userName;
        AccountManager.getInstance().password = passWord;
        // Registration is given no isAccountSw flag, unlike login.
        AccountManager.getInstance().register(this.activity, new RegisterCallback(this, this.activity));
      }
    }
      else if (paramView.getId() == ResourceHelper.getId(this.activity, "title_bar_layout_back"))
    {
      // 返回按钮
      hideKeyboard();
      // Back in login mode always finishes; launchMode 2 also closes any current RegistActivity.
      if (this.loginEntity.isLogin()) {
        if (OpenidState.launchMode == 2)
        {
          this.activity.finish();
          if (RegistActivity.currentInstance != null)
            RegistActivity.currentInstance.finish();
        }
        else
        {
          this.activity.finish();
        }
      }
      else if (this.loginEntity.getRegType() == 4) {
        this.activity.finish();
      } else if (OpenidState.launchMode != 1) {
        this.activity.finish();
      }
    } else if (paramView.getId() == ResourceHelper.getId(this.activity, "ll_right_activity_btn"))
      if (this.loginEntity.isLogin())
      {
        EventTracker.track("cashier_click_register", null);
        Intent localIntent = new Intent();
        LoginEntity localLoginEntity = new LoginEntity();
        // From login it opens RegistActivity as register type 3 with back allowed; the else branch
        // opens LoginActivity as type 1 with isAccountSw, showReg and canBack set.
        localLoginEntity.setRegType(3);
        localLoginEntity.setPhoneOccupied(this.loginEntity.isPhoneOccupied());
        localLoginEntity.setLogin(false);
        localLoginEntity.setCanBack(true);
        localIntent.putExtra(IpayOpenidApi.TAG, localLoginEntity);
        localIntent.setClass(this.activity, RegistActivity.class);
        this.activity.startActivity(localIntent);
      }
      else
      {
        Intent localIntent = new Intent();
        LoginEntity localLoginEntity = new LoginEntity();
        localLoginEntity.setRegType(1);
        localLoginEntity.setPhoneOccupied(this.loginEntity.isPhoneOccupied());
        localLoginEntity.setLogin(true);
        localLoginEntity.setIsAccountSw(true);
        localLoginEntity.setShowReg(true);
        localLoginEntity.setCanBack(true);
        localIntent.putExtra(IpayOpenidApi.TAG, localLoginEntity);
        localIntent.setClass(this.activity, LoginActivity.class);
        this.activity.startActivity(localIntent); 
      }
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
