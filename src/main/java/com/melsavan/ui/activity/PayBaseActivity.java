/*
 * Base screen for the payment flow: subclasses supply proceed(), and this class turns SDK result
 * messages into dialogs, toasts, registration, web pages and pay callbacks. onCreate hands the
 * activity's MessageHandler to SDKMain.getInstance, and onResume hands it to
 * MelsaVanFactory.mSDKMain. handleMessage reads an error code from arg1, a registration-lead flag
 * from arg2 and the text from obj, then branches on msg.what. finishOnResult, set only by a
 * successful query, gates most success callbacks. The static pendingRetry flag asks the next
 * onResume to run proceed() once more.
 */
package com.melsavan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.melsavan.interfaces.activity.ActivityManager;
import com.melsavan.interfaces.activity.BaseActivity;
import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.interfaces.bean.MessageConstants;
import com.melsavan.interfaces.bean.ViewInfoCache;
import com.melsavan.interfaces.callback.CallbackUtil;
import com.melsavan.interfaces.callback.IPayResultCallback;
import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.interfaces.paycode.PayRetCode;
import com.melsavan.openid.channel.ui.WebActivity;
import com.melsavan.sdk.main.MelsaVan;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.sdk.main.SDKMain;
import com.melsavan.ui.activity.normalpay.ChargeActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.CommonDialog;
import com.melsavan.utils.Logger;

public abstract class PayBaseActivity extends BaseActivity {
	private final String tag = PayBaseActivity.class.getSimpleName();
	private String webUrl = "";
	/**
	 * Bound to the looper of the thread that constructs the activity, so messages are handled on
	 * that thread; this field initializer runs before onCreate passes the handler on.
	 */
	protected MessageHandler handler = new MessageHandler(Looper.myLooper());
	/**
	 * Becomes true only on MSG_QUERY_SUCCESED and is not reset in this class, so each later
	 * success branch guarded by it reports PAY_SUCCESS and closes the hub.
	 */
	boolean finishOnResult = false;
	public IPayResultCallback payCallback = CallbackUtil.getCallback();

	/**
	 * Static, so a retry flagged by one instance is consumed by whichever PayBaseActivity resumes
	 * next, not only by the one that set it.
	 */
	private static boolean pendingRetry = false;
	PreferencesHelper preferencesHelper;

	/**
	 * 由子类实现的处理函数
	 */
	protected abstract void proceed();

	/**
	 * 浏览器调用请使用此处的openWebUrl;
	 */
	protected final void openWebUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			Logger.debug("webUrl:" + url);
			if (!TextUtils.isEmpty(url)) {
				// Starts WebActivity from MelsaVanFactory.mActivity rather than from this
				// activity; a null or empty url opens nothing.
				Intent i = new Intent(MelsaVanFactory.mActivity, WebActivity.class);
				i.putExtra("PARAM_REQUIRED_STRING_URL", url);

				MelsaVanFactory.mActivity.startActivity(i);
			}
		}
	}

	/**
	 * 注册用户
	 */
	private void registerUser(boolean isRegistFirstStep, boolean paySuccess) {
		// regType is 4 for the first registration step and 1 otherwise.
		LoginEntity loginEntity = new LoginEntity();
		loginEntity.setLogin(false);
		// Apart from the registration type, both branches set the same fields, and the entity goes
		// out as a registration because login is false.
		if (isRegistFirstStep) {
			loginEntity.setRegType(LoginEntity.REG_TYPE_FROM_WIND_CONTROL);
			loginEntity.setPhoneOccupied(true);
			loginEntity.setPaySuccess(paySuccess);
		} else {
			loginEntity.setRegType(LoginEntity.REG_TYPE_FROM_PAY_SUCCESS);
			loginEntity.setPhoneOccupied(true);
			loginEntity.setPaySuccess(paySuccess);
		}
		MelsaVanFactory.mSDKMain.userRegister(this, loginEntity);
	}

	/**
	 * 处理需要特殊提示的错误码
	 */
	private void handleSpecialCode(int code, int regLeadFlag, String errMsg) {
		Logger.debug("handleSpecialCode()   code:" + code);
		Logger.debug("handleSpecialCode() errMsg:" + errMsg);
		// Reached from MSG_QUERY_FAILED and MSG_ORDER_FAILED for the codes in their routing lists.
		// A code with no case here, such as 6420 or 338, shows nothing at all unless it equals
		// PAY_OR_CHARGE.
		switch (code) {
		case 340:
		case 341:
		case 342:
		case 343:
		case 344:
		case 6250:
		case 6251:
		case 6252:
		case 6253:
		case 6254:
		case 6255:
			// The confirm button's listener is given this activity together with regLeadFlag.
			new CommonDialog.Builder(this)
					.setTitle(ResourceHelper.getString2(this, "halo_common_dialog_title")).setMessage(errMsg)
					.setPositiveButton(ResourceHelper.getString2(this, "ui_dialog_positive"),
							new FinishOrSmsClickListener(this, regLeadFlag)).show();
			break;
		case 6903:
			// Unwinds to the pay hub before proceed() runs again.
			ActivityManager.getInstance().finishToPayHub();
			proceed();
			break;
		case 6999:
			// Reports result 999 to payCallback with the SDK's response sign, then closes the
			// whole hub.
			payCallback.onPayResult(999, MelsaVanFactory.mSDKMain.getAppRespSign(), errMsg);
			finishFullPyaHub();
			break;
		case PayRetCode.PAY_OR_CHARGE:
			Intent intent = new Intent();
			intent.setClass(this, ChargeActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 按结果类型结束支付或进入注册
	 */
	void handleRegisterResult(int resultType, String msg, boolean paySuccess, boolean registFirstStep) {
		// Example: resultType 2 with an empty msg becomes 1; both lead to registerUser, while 0
		// reports PAY_SUCCESS only once finishOnResult is set, and any other value does nothing.
		if (resultType == 2 && TextUtils.isEmpty(msg)) {
			resultType = 1;
		}
		switch (resultType) {
		case 0:
			if (finishOnResult) {
				finishFullPyaHub();
				payCallback.onPayResult(MelsaVan.PAY_SUCCESS, MelsaVanFactory.mSDKMain.getAppRespSign(), "");
			}
			break;
		case 1:
			registerUser(registFirstStep, paySuccess);
			break;
		case 2:
			registerUser(registFirstStep, paySuccess);
			break;
		default:
			break;
		}
	}

	final class MessageHandler extends Handler {
		final PayBaseActivity activity = PayBaseActivity.this;

		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message msg) {
			// obj must be a String or null; the cast throws ClassCastException otherwise.
			int errCode = msg.arg1;
			int regLeadFlag = msg.arg2;
			String errMsg = (String) msg.obj;
			Bundle data = msg.getData();
			// Only a non-empty url replaces webUrl, so a url from an earlier message survives
			// later messages that carry none.
			if (data != null && !TextUtils.isEmpty(data.getString("url"))) {
				webUrl = data.getString("url");
			}
			// Codes 2010 and 2020 skip the what-switch entirely, whatever msg.what is, and show a
			// non-cancelable dialog whose button hands the code and text to
			// PayResultClickListener.
			if (errCode != 2010 && errCode != 2020) {
				switch (msg.what) {
				case MessageConstants.MSG_ACCOUNT_CHANGE_SUCCESSED:
					// Setting pendingRetry here makes the next onResume call proceed() a second
					// time, after the call just below.
					pendingRetry = true;
					proceed();
					if (finishOnResult) {
						finishFullPyaHub();
						payCallback.onPayResult(MelsaVan.PAY_SUCCESS, MelsaVanFactory.mSDKMain.getAppRespSign(), "");
					}
					break;
				case MessageConstants.MSG_ACCOUNT_CHANGE_FAILED:
					proceed();
					if (finishOnResult) {
						// After a successful query, an account-change failure is still reported as
						// PAY_SUCCESS; here the callback fires before the hub closes, the reverse
						// of the order in the success branch.
						payCallback.onPayResult(MelsaVan.PAY_SUCCESS, MelsaVanFactory.mSDKMain.getAppRespSign(), "");
						finishFullPyaHub();
					} else
						showToastAtCenter(errMsg);
					break;
				case MessageConstants.MSG_PAY_FAILED:
				case MessageConstants.MSG_REGIST_FAILED:
				case MessageConstants.MSG_REGIST_ERROR:
					break;
				case MessageConstants.MSG_PAY_PREVORDER_UNKNOW:
				case MessageConstants.MSG_CHARGE_PREVORDER_UNKNOW:
					// Both unknown-previous-order messages are passed to on512Call with this
					// activity and the text.
					MelsaVanFactory.mSDKMain.on512Call(PayBaseActivity.this, errMsg);
					break;
				case MessageConstants.MSG_QUERY_SUCCESED:
					// The first successful query arms finishOnResult for this instance. A
					// regLeadFlag of 0 opens any stored webUrl, closes the hub and reports errCode
					// as the result; otherwise registration follows, with paySuccess true and not
					// as the first step.
					finishOnResult = true;
					if (regLeadFlag == 0) {
						openWebUrl(webUrl);
						finishFullPyaHub();
						payCallback.onPayResult(errCode, MelsaVanFactory.mSDKMain.getAppRespSign(), "");
					} else {
						ViewInfoCache.getInstance().getSmsCode();
						handleRegisterResult(regLeadFlag, errMsg, true, false);
					}
					break;
				case MessageConstants.MSG_QUERY_FAILED:
					// Codes in this list go to handleSpecialCode instead of a toast; 6999 is
					// routed here, but 9876 and 6900 are not.
					if (errCode != 123 && errCode != 6903 && errCode != 6420 && errCode != 6421 && errCode != 6251 && errCode != 6254
							&& errCode != 6252 && errCode != 6255 && errCode != 6253 && errCode != 338 && errCode != 339
							&& errCode != 6251 && errCode != 6254 && errCode != 6252 && errCode != 6255 && errCode != 6253
							&& errCode != 6410 && errCode != -1010 && errCode != 6411 && errCode != 6999) {
						showToastAtCenter(errMsg);
					} else {
						handleSpecialCode(errCode, regLeadFlag, errMsg);
					}
					break;
				case MessageConstants.MSG_REGIST_SUCCESSD:
					// Same retry scheduling as an account change; with finishOnResult set, the
					// stored webUrl opens before the hub closes and success is reported.
					pendingRetry = true;
					proceed();
					if (finishOnResult) {
						openWebUrl(webUrl);
						finishFullPyaHub();
						payCallback.onPayResult(MelsaVan.PAY_SUCCESS, MelsaVanFactory.mSDKMain.getAppRespSign(), "");
					}
					break;
				case MessageConstants.MSG_REGIST_CANCEL:
					// Cancelling registration still reports PAY_SUCCESS once a query has succeeded
					// on this instance.
					if (finishOnResult) {
						payCallback.onPayResult(MelsaVan.PAY_SUCCESS, MelsaVanFactory.mSDKMain.getAppRespSign(), "");
						finishFullPyaHub();
					}
					break;
				case MessageConstants.MSG_ORDER_FAILED:
					// A non-zero regLeadFlag is a registration result type and takes priority over
					// errCode.
					if (regLeadFlag != 0) {
						ViewInfoCache.getInstance().getSmsCode();
						handleRegisterResult(regLeadFlag, errMsg, false, true);
						break;
					}
					// Unlike the query-failed list, this one routes 9876 and 6900 to
					// handleSpecialCode and leaves 6999 to the toast.
					if (errCode != 123 && errCode != 9876 && errCode != 6903 && errCode != 6420 && errCode != 6421 && errCode != 6900
							&& errCode != 6251 && errCode != 6254 && errCode != 6252 && errCode != 6255 && errCode != 6253
							&& errCode != 338 && errCode != 339 && errCode != 6251 && errCode != 6254 && errCode != 6252
							&& errCode != 6255 && errCode != 6253 && errCode != 6410 && errCode != -1010 && errCode != 6411) {
						showToastAtCenter(errMsg);
					} else {
						handleSpecialCode(errCode, regLeadFlag, errMsg);
					}
					break;
				case MessageConstants.MSG_CHARGE_SUCCESSED:// 充值成功
					showToastAtCenter(ResourceHelper.getString2(PayBaseActivity.this, "ui_toast_msg_recharge_success"));
					ActivityManager.getInstance().finishToPayHub();
					// proceed() runs after returning to the pay hub. When regLeadFlag is set,
					// registration follows instead.
					if (regLeadFlag == 0) {
						proceed();
					} else {
						ViewInfoCache.getInstance().getSmsCode();
						// Registration after a recharge is marked as paid and as not the first
						// step, the same as on the query-success path.
						handleRegisterResult(regLeadFlag, errMsg, true, false);
					}
					break;
				case MessageConstants.MSG_CHARGE_FAILED:
					showToastAtCenter(errMsg);
					// Only this activity closes, not the whole hub as on the result paths.
					finish();
					break;
				case MessageConstants.MSG_SMS_ONORDER_SUCCESED:
					finishFullPyaHub();
					// An SMS order reports PAY_SMSING with an empty sign and message, not
					// PAY_SUCCESS.
					payCallback.onPayResult(MelsaVan.PAY_SMSING, "", "");
					break;
				default:
					// Any other what value shows its text unless the code is 0.
					if (errCode != 0) {
						showToastAtCenter(errMsg);
					}
					break;

				}
			} else {
				new CommonDialog.Builder(PayBaseActivity.this).setMessage(errMsg)
						.setTitle(ResourceHelper.getString2(PayBaseActivity.this, "halo_common_dialog_title"))
						.setCancelable(false)
						.setPositiveButton(ResourceHelper.getString2(PayBaseActivity.this, "ui_dialog_positive"),
								new PayResultClickListener(this, errCode, errMsg)).show();
			}
		}

	}

	/**
	 * 授权登录界面
	 *
	 * @param showReg
	 *            是否展示注册界面(false 则相反)
	 */
	public void acount(boolean isAccountSw, boolean showReg) {
		// Builds a normal login request that can be backed out of; isAccountSw and showReg go to
		// userAuth unchanged.
		LoginEntity loginEntity = new LoginEntity();
		loginEntity.setRegType(LoginEntity.REG_TYPE_FROM_NORMAL);
		loginEntity.setIsAccountSw(isAccountSw);
		loginEntity.setShowReg(showReg);
		loginEntity.setLogin(true);
		loginEntity.setPhoneOccupied(true);
		loginEntity.setCanBack(true);
		MelsaVanFactory.mSDKMain.userAuth(this, loginEntity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug("requestCode:" + requestCode);
		// Every returning child activity triggers proceed(), whatever its request or result code.
		proceed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created at most once per instance, and only if not already set.
		if (null == preferencesHelper)
			preferencesHelper = new PreferencesHelper();

		SDKMain.getInstance(this).setHandler(handler);
	}

	@Override
	protected void onDestroy() {
		if(finishOnResult) webUrl = "";
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The SDK is handed this instance's handler again each time the activity comes to the
		// front.
		MelsaVanFactory.mSDKMain.setHandler(handler);

		// Consumes a retry scheduled by a success message; the static flag is reset after
		// proceed(), so the retry fires once.
		if (pendingRetry) {
			proceed();
			pendingRetry = false;
		}

	}

}
