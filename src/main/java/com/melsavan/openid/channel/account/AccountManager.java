/*
 * Starts the account requests of an Android client (registration, login, mail verification code
 * and password reset) through one shared singleton. Callers first set the public fields such as
 * userName, password, userDc, verifyCode, codeType and requestType, then call a request method.
 * That method reads the fields, builds a request object, shows a loading dialog and hands the
 * request to HttpReqTask with a callback. The callback classes read back manager.requestType and
 * manager.userName and dismiss manager.loadingDialog when the answer arrives. Every request
 * overwrites loadingDialog, so the field holds only the dialog of the most recent request.
 */
package com.melsavan.openid.channel.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.melsavan.interfaces.Cryptor.PwdCryptor;
import com.melsavan.interfaces.network.HttpReqTask;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.request.LoginReq;
import com.melsavan.interfaces.network.protocol.request.RegisterReq;
import com.melsavan.interfaces.network.protocol.request.ResetPassWordReq;
import com.melsavan.interfaces.network.protocol.request.SendMailCodeReq;
import com.melsavan.interfaces.paycode.OpenIDRetCode;
import com.melsavan.ui.widget.IPayLoadingDialog;
import com.melsavan.utils.Logger;

/**
 * Single shared holder of request fields that callers fill in before calling register, login,
 * sendMailCode or resetPassword; each call reads them when it runs.
 */
public class AccountManager {

	static final String TAG = AccountManager.class.getSimpleName();

	/**
	 * Created lazily by the synchronized getInstance, so all callers read and write the same field
	 * values.
	 */
	private static AccountManager instance;
	/**
	 * Replaced by each request method and dismissed by the matching callback, which reads it from
	 * this field when the response arrives.
	 */
	IPayLoadingDialog loadingDialog;
	/**
	 * 当前请求类型
	 */
	public int requestType = 0; 
	/**
	 * 登录凭证：userDc
	 */
	public String userDc="";
	/**
	 * 用户名：UserName
	 */
	public String userName="";
	/**
	 * 登陆密码：Password
	 */
	public String password="" ; 
	
	public String extra ="";
	
	/**
	 * 验证码code :VerifyCode
	 */
	public String verifyCode = "";
	
	/**
	 * 验证码类型：CodeType
	 */
	public int codeType = 1;
	
	

	public interface ResultCallback {
		void onResult(int retCode, String userName, String userDc,
				String token, Response response);
	}
	
	public interface CodeCallback {
		void onSendResult(int retCode, String message, int waitTime);
	}
	
	
	
	private AccountManager() {
	}

	/**
	 * 单例初始化
	 * @return AccountManager
	 */
	public static synchronized AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	/**
	 * 在屏幕中央显示提示
	 */
	static void showCenterToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 日志中不输出凭证原文
	 */
	static String maskSecret(String secret) {
		// Hides a credential in logs: null or "" gives "" and any other value gives "****", so log
		// lines still show whether a voucher or token was present.
		return TextUtils.isEmpty(secret) ? "" : "****";
	}

	
	public final void register(Activity activity, ResultCallback listener) {
		// Stays 3 after the call; a later login that does not set requestType again takes the last
		// branch of login.
		requestType	= 3;						// 注册
		Logger.info("----Register start----");
		if (listener == null) {
			Logger.info("_userReg"
					+ "'s param listener is null.");
			return;
		}
		// Checked before any dialog is shown, so an empty name or password reports
		// PASSWORD_INVALID with all-null arguments and sends nothing.
		if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)){
			listener.onResult(OpenIDRetCode.PASSWORD_INVALID,  null, null, null, null);
			return;
		}
		RegisterReq req	= new RegisterReq(
				userName,
				PwdCryptor.encodePwd(password),
				null);
		loadingDialog=new IPayLoadingDialog(activity);
		loadingDialog.setMessage("Loading...");
		loadingDialog.show();
		HttpReqTask.getInstance().userRegister(req, new RegisterCallback(this, activity, listener));
	}

	
	public final void login(Activity activity, ResultCallback listener, boolean isRemember) {
		Logger.verbose("----Login start----");
		Logger.verbose("requestType："+requestType);
		LoginReq req;
		// Picks the secret to send: requestType 2 sends userDc as stored, 1 sends the password
		// encoded by PwdCryptor, and any other value passes requestType and the password field
		// unchanged.
		if(requestType == 2)		{	// 免密登陆
			Logger.verbose("证书登陆userDc:"+maskSecret(userDc));
			if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(userDc)){
				listener.onResult(OpenIDRetCode.DC_INVALID, "", "", "", null);
				return;
			}
			req = new LoginReq(
					2,
					userName,
					userDc,
					isRemember);
		}
		else if ( requestType == 1)	{
			if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)){
				listener.onResult(OpenIDRetCode.PASSWORD_INVALID, "", "", "", null);
				return;
			}
			req = new LoginReq(
					1,
					userName,
					PwdCryptor.encodePwd(password),
					isRemember); 
		}
		else	{
			req = new LoginReq(requestType, userName, password, isRemember);
		}
		Logger.verbose("----Login request----:   " + req.execute());
		loadingDialog=new IPayLoadingDialog(activity);
		loadingDialog.setMessage("Loading...");
		loadingDialog.show();
		// isRemember goes both into the request and to userAuth.
		HttpReqTask.getInstance().userAuth(req, new LoginCallback(this, activity, listener), isRemember);
	}
	
	public final void sendMailCode(Activity activity, CodeCallback listener)	{
		SendMailCodeReq req = new SendMailCodeReq(userName, 1);
		loadingDialog=new IPayLoadingDialog(activity);
		loadingDialog.setMessage("Loading...");
		loadingDialog.show();
		Logger.debug("开始请求邮箱验证码，mUserName=" + userName);
		HttpReqTask.getInstance().sendMailCode(req, new MailCodeCallback(this, listener));
	}
	public final void resetPassword(Activity activity, ResultCallback listener) {
		if(userName==null   || userName.equals("") ||
		        password==null  || password.equals("") ||
				verifyCode==null || verifyCode.equals(""))	{
			Logger.debug("用户名或者密码或者验证码不能为空！！！！！");
			// Returns without calling the listener and without a dialog, so the caller gets no
			// result when a field is missing.
			return;
		}
		if(codeType <= 0)	{
			// Written back to the field, so a codeType of 0 or -3 becomes 1 for this reset and for
			// later ones.
			codeType	= 1;
		}
		ResetPassWordReq req = new ResetPassWordReq(
				userName,
				PwdCryptor.encodePwd(password),
				verifyCode,
				codeType);
		loadingDialog=new IPayLoadingDialog(activity);
		loadingDialog.setMessage("Loading...");
		loadingDialog.show();
		HttpReqTask.getInstance().resetPassword(req, new ResetPasswordCallback(this, activity, listener));
	}
	public static class ActivityResultListener implements ResultCallback	{

		private Activity activity = null;
		public ActivityResultListener(Activity activity)	{
			// A null activity leaves the field at null, and onResult then returns at once.
			if(activity == null)	{
				return;
			}
			this.activity = activity;
		}
		/**
		 * 子类需要重写 onResult()
		 */
		@Override
		public void onResult(int retCode, String userName, String userDc, String token,
				Response response) {
			if(activity == null)	{
				return;
			}
		}
	}

}
