/*
 * Implements the payment entry point on process-wide static state shared between calls. init
 * checks its arguments, stores the orientation in preferences, starts a location request, records
 * mAppID and starts statistics. setLang saves country, currency and language through a lazily made
 * PreferencesHelper. startPay needs init first, since it rejects an empty mAppID, and keeps the
 * caller's callback in mPayResultCallback to allow one payment at a time. It then either passes
 * saved settings to SDKMain and opens the pay hub, or asks SDKMain to locate the user and falls
 * back to a settings screen.
 */
package com.melsavan.sdk.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.melsavan.DeviceInfo;
import com.melsavan.androidlocation.MelsavanLocation;
import com.melsavan.androidlocation.MelsavanLocationListener;
import com.melsavan.androidlocation.LocationAPI;
import com.melsavan.interfaces.AppLaungageEntity;
import com.melsavan.interfaces.callback.CallbackUtil;
import com.melsavan.interfaces.callback.IPayResultCallback;
import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.interfaces.network.framwork.ABSHeader;
import com.melsavan.interfaces.network.protocol.response.LocationResponse;
import com.melsavan.network.JsonCallback;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.AcIdProvider;
import com.melsavan.utils.EventTracker;
import com.melsavan.utils.Logger;
import com.melsavan.utils.StringUtils;
import com.iapppay.statistics.core.StatisticsManager;
import com.iapppay.statistics.model.AppInfo;
import com.iapppay.statistics.model.ClientInfo;
import com.iapppay.statistics.model.SessionInfo;

import org.json.JSONObject;

public class MelsaVanFactory extends MelsaVan {

	/**
	 * 日志TAG
	 */
	public final static String TAG = MelsaVanFactory.class.getSimpleName();

	/**
	 * Defaults to PORTRAIT and is replaced only by an init whose arguments pass its checks.
	 */
	private static int mScreenType = PORTRAIT;

	private LocationAPI locationAPI;


	/**
	 * Set only by startPay; setLang falls back to it when given no activity.
	 */
	public static Activity mActivity;

	/**
	 * Doubles as the busy flag: non-null means a payment is running and startPay returns early.
	 * The wrapper callback and the IllegalArgumentException handler reset it to null.
	 */
	public static IPayResultCallback mPayResultCallback;// 支付结果回调函数

	/**
	 * Stays empty until init accepts its arguments, so startPay uses emptiness to detect a missing
	 * init.
	 */
	public static String mAppID = "";
	public static String mCpOrderID = "";

	public static SDKMain mSDKMain;

	/**
	 * 保存国家、币种、语言等设置
	 */
	static PreferencesHelper mHelper;

	@Override
	public String getAcid(){
		final String acid = AcIdProvider.getAcId();
		// An empty id or the exact string "999" both give the fixed text; any other value is
		// returned as is.
		return TextUtils.isEmpty(acid) || acid.equals("999") ? "No channel identification" : acid;
	}
	
	@Override
	public void init(Activity activity, int orientation, String appId) {
		
		Logger.info("开始调用应用init接口!!");

		// Only a non-empty appId, a non-null activity and an orientation no greater than PORTRAIT
		// pass, so LANDSCAPE (0), PORTRAIT (1) and any negative value are accepted; otherwise init
		// just logs and changes nothing.
		if (!TextUtils.isEmpty(appId)
				&& orientation <= PORTRAIT
				&& activity != null) {
			// 保存 横竖屏
			try {
				// The orientation is stored under "mark_landscape" in the "iapppay_config"
				// preferences; a failure here is logged and init carries on.
				SharedPreferences mSharedPreferences = activity.getSharedPreferences(
						"iapppay_config",  Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor= mSharedPreferences.edit();
				editor.putInt("mark_landscape", orientation);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("screenType saved to sharedPrefences failed");
			}

			//获取定位
			locationAPI = new LocationAPI(activity.getApplicationContext());
			// The listener only logs latitude and longitude; the other callbacks ignore their
			// events.
			locationAPI.getChangeCurLocation(new MelsavanLocationListener() {
				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {

				}

				@Override
				public void onProviderDisabled(String provider) {

				}

				@Override
				public void onLocationChanged(MelsavanLocation location) {
					Logger.info("纬度:" + location.getLatitude());
					Logger.info("经度:" + location.getLongitude());
				}

				@Override
				public void onLocationFail(String msg) {

				}
			});

			//用于访问所需要的参数
			mAppID = appId;
			mScreenType = orientation;


			/**
			 * 初始化
			 */
			DeviceInfo.getInstance().setContext(activity.getApplicationContext());
			// Runs after mAppID is assigned, so the device channel takes the app id; statistics
			// start last, once DeviceInfo has its context for the device id.
			DeviceInfo.getInstance().channel = mAppID;
			initStat(activity, appId, orientation);
		} else {
			Logger.info("init:appId=" + appId + "screenType" + orientation );
		}

	}

	/**
	 * 设置 支付国家 和 币种 以及语言，语言缺省为 "EN"
	 */
	@Override
	public void setLang(Activity activity, String country, String currency, String language) {
		/**
		 * 商户传入平台信息
		 */
		Logger.debug("商户传入 country ： " + country);
		Logger.debug("商户传入 currency ： " + currency);
		Logger.debug("商户传入 language ： " + language);
		// With no activity passed, the one from the last startPay is used; if neither exists
		// nothing is saved.
		if(activity == null && mActivity == null ){
			return;
		}else{
			if(activity == null){
				activity = mActivity;
			}
		}
		// Created once and reused by startPay, which also creates it if setLang never ran.
		if(mHelper == null) {
			mHelper = new PreferencesHelper(activity);
		}
		// Settings are written only when both country and currency are non-empty and known to
		// AppLaungageEntity; a language alone, or an unknown country or currency, saves nothing.
		if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(currency)) {
			if(!AppLaungageEntity.isExistCountry(country) || !AppLaungageEntity.isExistCurrency(currency)){
				return;
			}

			/**
			 * 商户传入国家
			 */
			mHelper.setCountry(country);

			/**
			 * 商户传入币种
			 */
			mHelper.setCurrency(currency);
			mHelper.setCountryLocName(AppLaungageEntity.getCountryLocName(country));

			// For example, a null or empty language is saved as "EN".
			language = TextUtils.isEmpty(language) ? "EN" : language;

			mHelper.setLang(language);
		}


	}



	private static void initStat(Activity context, String appid,int screenType) {
		// Statistics are initialized before the init event is tracked and before StatisticsManager
		// is started.
		statisticsInit(context, appid);
		EventTracker.init();
		EventTracker.onEvent("init", null);
		StatisticsManager.start();
	}
	private static void statisticsInit(Context context, String appid) {
		ClientInfo deviceInfo = new ClientInfo(
				ABSHeader.Version,
				ABSHeader.Version_SDK,
				DeviceInfo.getInstance().getDeviceId(),
				appid, "phone");
		// Stays null if the package lookup throws, and is then passed to StatisticsManager.init as
		// null.
		AppInfo appInfo = null;
		PackageManager localPackageManager = context.getPackageManager();
		try {
			ApplicationInfo localApplicationInfo = localPackageManager
					.getApplicationInfo(context.getPackageName(), 0);
			PackageInfo localPackageInfo = localPackageManager
					.getPackageInfo(context.getPackageName(), 0);
			String installTime = "";
			// firstInstallTime is read only above API level 8; older devices report an empty
			// install time.
			if (Build.VERSION.SDK_INT > 8) {
				installTime = "" + localPackageInfo.firstInstallTime;
			}
			appInfo = new AppInfo(localApplicationInfo.name,
					localApplicationInfo.packageName,
					localPackageInfo.versionCode + "", installTime, "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Logger.error("statistics package name not found");
		}

		SessionInfo appSession = new SessionInfo(
				"N/A",
				"N/A",
				"N/A",
				"N/A",
				"N/A",
				"N/A");

		StatisticsManager.init(context, deviceInfo, appInfo, appSession);
	}


	/**
	 * 开始支付
	 * @param orderCallback 支付完成后的回调，由用户设置
	 */
	@Override
	public void startPay(final Activity activity, final String cpOrder,
			final IPayResultCallback orderCallback) {
		// Each check returns before any shared field changes; a null activity is only logged
		// because no Toast can be shown without it.
		if (activity == null) {
			Logger.debug("startPay -- activity is null ");
			return;
		}
		if (TextUtils.isEmpty(mAppID)) {
			Toast.makeText(activity, "Please first init", Toast.LENGTH_SHORT).show();
			Logger.debug("appid is null ");
			return;
		}
		if (orderCallback == null) {
			Toast.makeText(activity, "startPay -- IPayResultCallback is null ",
					Toast.LENGTH_SHORT).show();
			Logger.debug("startPay 回调地址不能为空");
			return;
		}
		if (StringUtils.isEmpty(cpOrder)) {
			Toast.makeText(activity, "startPay -- params is null ",
					Toast.LENGTH_SHORT).show();
			Logger.debug("startPay paramUrl 参数不能为空");
			return;
		}
		Logger.debug("CpOrder :" + cpOrder);

		// Rejects a second payment while the first one's callback is still pending.
		if (mPayResultCallback != null) {
			Logger.debug("请勿重复提交");
			return;
		}
		try {
			Logger.info("开始提交");
			// Shared fields are filled before SDKMain is used, so later code and setLang see this
			// payment's activity and order.
			mPayResultCallback = orderCallback;
			mCpOrderID = cpOrder;
			mActivity = activity;

			mSDKMain = SDKMain.getInstance(activity);
			mSDKMain.setStrPayInfo(cpOrder);


			EventTracker.startSession();

			// The wrapper passes the result to the caller first and then clears
			// mPayResultCallback, which lets the next startPay through.
			CallbackUtil.setCallback(new IPayResultCallback() {

				@Override
				public void onPayResult(int retcode, String retmsg,
										String appTransID) {
					orderCallback.onPayResult(retcode, retmsg, appTransID);
					/**
					 * 支付完成过后置空
					 */
					mPayResultCallback = null;
					Logger.info("支付完成 RetCode :" + retcode + "  ResultInfo :" + appTransID);
				}
			});
			EventTracker.onEvent("call_startpay", null);


			if (mHelper == null) {
				mHelper = new PreferencesHelper(activity);
			}
			
			/**
			 * 是否设置国家 货币 语言
			 */
			if (mHelper.isSetAppLaungage()) {



				mHelper.getSupportCountry();

				// Reached when settings were already saved: SDKMain gets the saved language,
				// country and currency, and the pay hub opens straight away.
				mSDKMain.init(mAppID, mHelper.getLang(), mHelper.getCountry(), mHelper.getCurrency(),"");


				mSDKMain.onPreCallPayHub(mSDKMain.getTransID(), activity);
			} else {
				/**
				 * 定位并获取支持的国家列表，失败时跳转到国家选择界面
				 */
				mSDKMain.location(new JsonCallback() {


					public void onPreExecute() {
					}

					@Override
					public void onPostExeute(JSONObject json) {
						// The progress bar is dismissed first in every callback path, success or
						// failure.
						mSDKMain.prograssBarDismiss();
						Logger.debug("location_json" + json);
						LocationResponse response = (LocationResponse) LocationResponse.decodeJson(LocationResponse.class, json);
						// Only a decoded response with RetCode 0 caches the country list and
						// position; any other response is a failed location.
						if (null != response && response.getmHeader().RetCode == 0) {
							/**
							 * 缓存支持国家列表
							 */
							mHelper.setSupportedCountry(json.toString());
							mSDKMain.cacheLocationPosition(response, mHelper, mAppID);

						} else {
							// A failed response takes the same path as an error and opens the
							// settings screen.
							onError(json);
						}
					}

					@Override
					public void onError(JSONObject json) {
						mSDKMain.prograssBarDismiss();

						/**
						 * 跳转到国家选择界面
						 */
						try {
							// The settings activity is loaded by class name; if it is absent, the
							// error is only logged.
							Class<?> mCls = Class.forName("com.melsavan.ui.activity.SelectSettingsActivity");
							Intent mIntent = new Intent(activity, mCls);
							mIntent.setFlags(mIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
							// The extra is keyed by this class's TAG, with the value false.
							mIntent.putExtra(TAG, false);
							activity.startActivity(mIntent);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
							Logger.error(e.getMessage());
						}
					}

					public void dismissPD() {
						mSDKMain.prograssBarDismiss();
					}
				}, false, 0L);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// On a bad argument, the caller gets PAY_FAIL_DEFAULT (999) with a system error text,
			// and the busy flag is cleared so a new startPay is accepted.
			mSDKMain.prograssBarDismiss();
			Logger.info("开始支付异常：参数异常");
			orderCallback.onPayResult(PAY_FAIL_DEFAULT, "",
					ResourceHelper.getString(activity,"ui_callback_system_error"));
			mPayResultCallback = null;
		}
	}

}
