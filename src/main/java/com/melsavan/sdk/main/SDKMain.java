/*
 * Runs one payment or recharge session as a process-wide singleton: it keeps the current activity,
 * the session settings (language, country, currency) and the order in flight, and reports outcomes
 * as messages to a Handler set through setHandler. The entry flow goes location(), then
 * cacheLocationPosition, which calls init and then onPreCallPayHub. That sends begSession, and
 * BegSessionListener fills the Cashier and opens a pay hub screen. A payment goes from startPay or
 * startCharge to callSubPay and then to a channel plugin from HubFactory; that plugin's
 * PayCallback (OrderPayCallback by default) starts a result query handled by OrderQuery or
 * ChargeOrderQuery. The fields IgnoreLast, isCharge and the prev* order fields are shared state
 * that these callbacks read and overwrite, and mHandler must be set before any path that posts a
 * message.
 */
package com.melsavan.sdk.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.melsavan.DeviceInfo;
import com.melsavan.network.JsonCallback;
import com.melsavan.androidlocation.LocationAPI;
import com.melsavan.interfaces.AppLaungage;
import com.melsavan.interfaces.AppLaungageEntity;
import com.melsavan.interfaces.IDSDKInterface;
import com.melsavan.interfaces.PayChannelInterface;
import com.melsavan.interfaces.activity.ActivityManager;
import com.melsavan.interfaces.authentactor.AccountCacheHelper;
import com.melsavan.interfaces.bean.ADCache;
import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.interfaces.bean.MessageConstants;
import com.melsavan.interfaces.bean.OrderBean;
import com.melsavan.interfaces.bean.PayConfigHelper;
import com.melsavan.interfaces.bean.ViewInfoCache;
import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.callback.IAuthCallback;
import com.melsavan.interfaces.callback.PayCallback;
import com.melsavan.interfaces.callback.QueryPayResultCallback;
import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.interfaces.network.HttpReqTask;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.payhubCode.OrderRetCode;
import com.melsavan.interfaces.network.protocol.payhubCode.QueryRetCode;
import com.melsavan.interfaces.network.protocol.request.BegSessionCardPayReq;
import com.melsavan.interfaces.network.protocol.request.LocationRequest;
import com.melsavan.interfaces.network.protocol.response.AccountChangeRsp;
import com.melsavan.interfaces.network.protocol.response.BegSessionCardPayRsp;
import com.melsavan.interfaces.network.protocol.response.LocationResponse;
import com.melsavan.interfaces.network.protocol.response.QueryRsp;
import com.melsavan.interfaces.network.protocol.schemas.Account_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Country_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Currency_Info_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Currency_Rate_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Feeinfo_Schema;
import com.melsavan.interfaces.network.protocol.schemas.ID_Shenma;
import com.melsavan.interfaces.network.protocol.schemas.Notify_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Order_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.interfaces.network.protocol.schemas.View_Schema;
import com.melsavan.interfaces.paycode.PayRetCode;
import com.melsavan.interfaces.task.QueryPayResult;
import com.melsavan.openid.channel.response.UserAccountNullSafeResponse;
import com.melsavan.openid.channel.response.UserAccountRawResponse;
import com.melsavan.openid.channel.response.UserAccountResponse;
import com.melsavan.openid.channel.ui.WebActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.CommonDialog;
import com.melsavan.ui.widget.IPayLoadingDialog;
import com.melsavan.utils.TerminalIdProvider;
import com.melsavan.utils.Logger;
import com.melsavan.utils.EventTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the identity and the pay-channel interfaces but does neither job itself: each
 * call creates the matching plugin through HubFactory and forwards to it, while this class keeps
 * the session state around those calls.
 */
public class SDKMain implements IDSDKInterface ,PayChannelInterface{

	private final String TAG = SDKMain.class.getSimpleName();
	
	/**
	 * Order currently in flight; startPay and the build*Info methods replace it, and the "pay
	 * again" button in on512Call starts it again.
	 */
	OrderBean orderBean;
	/**
	 * Every status message from this class goes here with a MessageConstants code in what; it is
	 * dereferenced without a null check, so setHandler must run before any call that can post.
	 */
	private Handler mHandler;
	/**
	 * Set by userAuth or userRegister; clearUserDC calls it directly, so one of those two must
	 * have run first.
	 */
	private IDSDKInterface idsdks;
	/**
	 * Plugin chosen by the last callSubPay from the order's channel name and entry; it is
	 * recreated on each payment.
	 */
	private PayChannelInterface payChannel;
	private HubFactory mHubFactory;
	
	private boolean ThirdLogin;
	/**
	 * Static and overwritten by getInstance, begSession (when args are given) and startPay; every
	 * dialog, intent, toast and query uses whichever activity was stored last.
	 */
	private static Activity activity;
	
	private static SDKMain instance;

	/**
	 * Null until init runs; the getters below and the response callbacks all go through it.
	 */
	private Cashier cashier;
	
	private String chargeValue;

	/**
	 * The single loading dialog this class tracks; showPrograssBar replaces it and
	 * prograssBarDismiss clears it.
	 */
	private ProgressDialog progressDialog;
	
	//临时记录先前订单号，用于continue支付使用。
	String prevOrderID = "";
	/**
	 * Updated by the pay callbacks with the order id each one reports, so it holds the id of the
	 * latest outcome.
	 */
	private String curOrderID = "";
	/**
	 * Filled by onQueryPrev from prepaidID; on512Call's "continue query" button sends it along
	 * with prevOrderID.
	 */
	String preTransID = "";
	/**
	 * Filled by onQueryPrev from out_trade_sn, for the same query in on512Call.
	 */
	String preChannelReturn = "";
	
	
	
	public void setPrevOrdeID(String orderID)
	{
		prevOrderID = orderID;
	}
	public String getPrevOrderID()
	{
		return prevOrderID;
	}
	public String getCurOrderID()
	{
		return curOrderID;
	}
	public void setCurOrderID(String orderid)
	{
		curOrderID = orderid;
	}
	
	/**
	 * The channel stored here supplies the PayType for on512Call's continue query, so it must be
	 * non-null by the time that button is pressed.
	 */
	public void setPrevPayChannel(Paytype_Schema payChannel)
	{
		prevOrderPayChannel = payChannel;
	}
	public Paytype_Schema getPrevPayChannel()
	{
		return prevOrderPayChannel;
	}
	
	private String appid = "";
	/**
	 * Sent to the server as the cpOrder of begSession when onPreCallPayHub starts the session.
	 */
	private String strPayInfo = "";
	
	public void setStrPayInfo(String strPayInfo){
		this.strPayInfo = strPayInfo;
	}
	
	public String getStrPayInfo(){
		return strPayInfo;
	}

	//临时记录上一次支付的渠道信息
	Paytype_Schema prevOrderPayChannel;
	
	/**
	 * Every country from the last location response; cacheLocationPosition refills it.
	 */
	private List mCountries = new ArrayList();
	/**
	 * Currencies of the country the location response matched; the first entry becomes the session
	 * currency.
	 */
	private List mLocCurrencies = new ArrayList();  
	/**
	 * Languages of the matched country, from which AppLaungageEntity.getExistLanguage picks the
	 * session language.
	 */
	private List mLocLanguages = new ArrayList();
	private String mLang = "";
	private String mCountry = "";
	private String mCurrency = "";
	/**
	 * When non-empty, a successful begSession writes country, this name, language and currency to
	 * preferences.
	 */
	private String mLocCountry = "";//location 国家.
	
	/**
	 * Copied into each order through setIgnoreLast; the callbacks below reset it to 0 or 1 after
	 * each outcome, and the startPay and startCharge overloads without this argument reuse its
	 * latest value.
	 */
	int IgnoreLast;
	
	public static final int OPER_NULL = 0;
	public static final String STATE_Q = "Q";
	public static final String STATE_R = "R";
	public static final String STATE_T = "T";
	
	/**
	 * Callback handed to the channel plugin for the current payment.
	 */
	private PayCallback payCallback;
	
	/**
	 * Set only by OrderQuery on a successful purchase query and returned by getAppRespSign.
	 */
	private String mAppRespSign;
	
	/**
	 * Private: the only instance comes from getInstance.
	 */
	private SDKMain(){
		
		mHubFactory = HubFactory.getInstance();
	}


	/**
	 * Creates the instance on first use. Every call, not just the first, also replaces the static
	 * activity and the DeviceInfo context with a, so callers should pass the activity that is
	 * showing now.
	 */
	public static synchronized SDKMain getInstance(Activity a){
		if(instance == null){
			instance = new SDKMain();
		}
		SDKMain.activity = a;
		DeviceInfo.getInstance().setContext(a);
		return instance;
	}
	
	/**
	 * Binds the Cashier and stores the settings that begSession sends and that BegSessionListener
	 * persists; until this runs, cashier is null and the settings keep their "" defaults.
	 */
	public void init(String appid, String lang, String country, String currency, String locCountry)
	{
		this.appid = appid;
		
		mLang = lang;
		mCountry = country;
		mCurrency = currency;
		mLocCountry = locCountry;
		
		cashier = Cashier.instance();
	}
	
	public String getApp_Id()
	{
		return appid;
	}
	
	/**
	 * Shows the loading dialog, builds the request from cpOrder, the current config version,
	 * transID and the init settings, and posts it; the answer arrives in BegSessionListener. When
	 * args is non-null, args[0] must be an Activity, since it becomes the static activity.
	 */
	public void begSession( String cpOrder, String transID, Object... args){
		
		Logger.debug("---this is BegSession---");
		if (args != null) {
			SDKMain.activity = ((Activity) args[0]);
		}
		showPrograssBar(activity,"Loading...");
		
		String currv=PayConfigHelper.getInstance().getCfgVersion();
				
		Logger.debug("CpOrder :" + cpOrder);
		
		BegSessionCardPayReq begpayreq = new BegSessionCardPayReq(cpOrder, currv, transID, mCountry, mCurrency, mLang);

		Logger.debug("begSession request :" + begpayreq.toString());
		
		HttpReqTask.getInstance().begSession(begpayreq, new BegSessionListener());
	}
	
	/**
	 * Reuses whatever IgnoreLast the last outcome left, as a purchase.
	 */
	public void startPay(OrderBean orderbean, Activity a){
		startPay(orderbean, a, IgnoreLast);
	}
	
	/**
	 * Marks a purchase, stores nIgnoreLast on this class and the order, and passes a null callback
	 * so OrderPayCallback handles the results.
	 */
	public void startPay(OrderBean orderbean, Activity a, int nIgnoreLast){
		isCharge = false;
		IgnoreLast = nIgnoreLast;
		orderbean.setIgnoreLast(IgnoreLast);
		startPay(orderbean, (PayCallback)null, a);
	}
	
	public void startCharge(OrderBean orderbean, Activity a){
		startCharge(orderbean, a, IgnoreLast);
	}
	
	/**
	 * Same as the purchase form but sets isCharge, which later routes queries to ChargeOrderQuery
	 * and keeps IgnoreLast from being changed by most purchase-only branches.
	 */
	public void startCharge(OrderBean orderbean, Activity a, int nIgnoreLast){
		isCharge = true;
		IgnoreLast = nIgnoreLast;
		orderbean.setIgnoreLast(IgnoreLast);
		startPay(orderbean, (PayCallback)null, a);	
	}
	
	/**
	 * Unlike the other charge overloads, this one uses the caller's callback, so results bypass
	 * OrderPayCallback and its handler messages.
	 */
	public void startCharge(OrderBean orderbean, Activity a, PayCallback paycallback)
	{
		isCharge = true;
		orderbean.setIgnoreLast(IgnoreLast);
		startPay(orderbean, paycallback, a);
	}
	
	
	@Override
	public void startPay(OrderBean orderbean, PayCallback paycallback, Activity a){
		Logger.info("---this is start pay---");
		orderBean = orderbean;
		SDKMain.activity = a;
		
		if (paycallback == null) {
			payCallback = new OrderPayCallback();
		}
		else
		{
			payCallback = paycallback;
		}
		
		callSubPay(orderbean, payCallback, activity);
	}
	
	/**
	 * Creates a fresh channel plugin from the order's channel name and entry each time, and leaves
	 * the loading dialog open for the plugin's callbacks to close.
	 */
	private void callSubPay(OrderBean orderbean, PayCallback paycallback, Activity a) {
		
		showPrograssBar(a,"Loading...");
		
		payChannel = mHubFactory.creatPayChannel(orderbean.getPayChannelName(), orderbean.getPayChannelEntry());
		if(payChannel!=null){
			payChannel.startPay(orderbean, paycallback, a);
		}
		else
		{
			//sorry 无支付渠道插件能处理此支付。
			Message msg = MessageCreater.creatMessage(MessageConstants.MSG_PAY_FAILED, "", 20001, -1, "");
			// Reports failure with arg1 20001 and arg2 -1, then closes the dialog opened at the
			// start, because no callback will arrive.
			mHandler.sendMessage(msg);
			prograssBarDismiss();
			return;
		}
	}
	
	public void onPreCallPayHub(String transID, Activity a){

		// Loads the cached account list using the static activity, even though begSession below
		// receives a.
		AccountCacheHelper.getInstance().getAcccountList(activity);
		// strPayInfo fills the cpOrder parameter of begSession.
		begSession(strPayInfo, transID, a);
	}
	
	
	/**
	 * Flag 1 opens IAppPayHubActivity with PAY_TYPE_MARK set to PAY_ACCOUNT_ViRTUAL; any other
	 * value, for example 0, opens PayHubActivity with mark 0. Both classes are loaded by name, and
	 * any failure is only printed, so no screen opens and no message is posted.
	 */
	public void onCallPayHub(int payHubFlag){
		try{			
			String str_school_payhub = "com.melsavan.ui.activity.normalpay.PayHubActivity";
			String str_iapp_payhub = "com.melsavan.ui.activity.iapppay.IAppPayHubActivity";
			
			Class clazz = null;
			//依据Ui flag判断跳转至哪一个UI
			int PAY_TYPE_MARK = 0;
			switch (payHubFlag) {
			
			case 1: //iapppay
				clazz = Class.forName(str_iapp_payhub);
				PAY_TYPE_MARK = Paytype_Schema.PAY_ACCOUNT_ViRTUAL;
				break;
			default: //schoolpay
				clazz = Class.forName(str_school_payhub);
				break;
			}
			
			// Runs before the new activity starts, so its resources resolve in mLang and mCountry.
			AppLaungage.setPluginLang(activity, mLang, mCountry);
			ResourceHelper.language = mLang;
			Logger.info("设置过的语言:" + mLang);
			
			// Closes every activity ActivityManager tracks, so the hub opens without the screens
			// from an earlier attempt.
			ActivityManager.getInstance().finishAllActivity();

			Intent pay_hub_intent = new Intent(activity, clazz);
			pay_hub_intent.putExtra("PAY_TYPE_MARK", PAY_TYPE_MARK);
			pay_hub_intent.setFlags(pay_hub_intent.getFlags() | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			activity.startActivity(pay_hub_intent);

		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	
	/**
	 * This getter and the ones below read the Cashier bound in init, whose content
	 * BegSessionListener, the query callbacks and UserRegistListener keep refreshing.
	 */
	public String getUserName()
	{
		return cashier.getLoginName();
	}
	
	public String getUserStatus()
	{
		return cashier.getUserType();
	}
	
	public int getNoPwdLimit()
	{
		return cashier.getNoPwdLimit();
	}
	
	public List getPaytypeGroupList()
	{
		return cashier.getmPaytypeGroupList();
	}
	
	public List getRechargeGroupList()
	{
		return cashier.getmRechargeGroupList();
	}
	public String getWaresName()
	{
		return cashier.getWaresName();
	}
	
	public long getBalance()
	{
		return cashier.getBalance();	
	}
	
	public String getTransID(){
		return cashier.getTransID();
	}
	
	/**
	 * 获取商户名称
	 */
	public String getAppName(){
		return cashier.getAppName();
	}
	
	/**
	 * Uses only the first fee entry; a null or empty list gives null.
	 */
	public Feeinfo_Schema getFeeInfo(){
		List fees = getFeeType();
		if(fees==null || fees.size()==0){
			return null;
		}
		else
		{
			return (Feeinfo_Schema) fees.get(0);
		}
	}
	
	public List getFeeType(){
		return cashier.getmFeeinfoSchema();
	}
	
	/**
	 * Concatenating with "" turns the cashier's value into text; the overload below takes a pay
	 * type and returns the cashier's text as is.
	 */
	public String getFinalPay(){
		return cashier.getFinalPay()+"";
	}
	
	public String getFinalPay(Paytype_Schema paySchema){
		return cashier.getFinalPay(paySchema);
	}
	
	public List getmPayType()
	{
		return cashier.getmPaytypeSchema();
	}
	
	public String getCurrency()
	{
		return mCurrency;
	}
	
	public String getLang()
	{
		return mLang;
	}
	
	public String getCountry()
	{
		return mCountry;
	}
	
	/**
	 * Returns the same value as getCurFeeInfo.
	 */
	public Feeinfo_Schema getmCurrFeeInfo(){
		return cashier.getmCurrFeeinfoSchema();
	}
	
	public Feeinfo_Schema getCurFeeInfo(){
		return cashier.getmCurrFeeinfoSchema();
	}
	
	public Feeinfo_Schema getCurVcFeeinfo(){
		return cashier.getmCurrVcFeeinfoSchema();
	}
	
	public Currency_Rate_Schema getCurrencyRate(){
		return cashier.amount_currency_rate;
	}
	
	public Currency_Rate_Schema getVCRate(){
		return cashier.vc_currency_rate;
	}
	
	public Paytype_Schema getmCurrPayType(){
		return cashier.getmCurrPaytypeSchema();
	}
	
	public boolean isSupportWallet()
	{
		return cashier.isSupportWallet();
	}
	
	public List getCurCardInfo()
	{
		return cashier.getmCards_Schema();
	}
	
	public List getmFilterPayType(){
		return cashier.getmFilterPaytypeSchema();
	}
	
	public Paytype_Schema getVirtualSchema(){
		return cashier.getVitaulSchema();
	}
	
	/**
	 * Set by buildChargeInfo or setChargeValue; nothing here checks its format.
	 */
	public String getChargeValue()
	{
		return chargeValue;
	}
	
	public void setChargeValue(String value)
	{
		chargeValue = value;
	}
	public int getFinalChargePay(int selTypeId)
	{
		return cashier.getFinalChargePrice(selTypeId);
	}
	
	public List getChargeType(){
		return cashier.getmChargetypeSchema();
	}
	
	/**
	 * Without wallet support it posts what=1 to the handler but still builds and returns the bean.
	 * The selection change runs first so that getCurFeeInfo below reflects the chosen recharge
	 * type. payinfo and currency are copied only when they differ from "", and a null value also
	 * differs, so null is copied too.
	 */
	public OrderBean buildChargeInfo(Recharge_Schema rechargeSchema, String value)
	{
		if (!isSupportWallet()) {
			mHandler.sendEmptyMessage(1);
		}
		
		chargeValue = value;
		this.cashier.notifyPayTypeSelChanged(rechargeSchema);
		OrderBean bean = new OrderBean();
		
		if(!"".equals(rechargeSchema.payinfo))
		{
			bean.setPayInfo(rechargeSchema.payinfo);
		}
		
		if (!"".equals(rechargeSchema.currency_third_party))
		{
			bean.setCurrency(rechargeSchema.currency_third_party);//使用第三方的货币.
		}
		bean.setChargeChannel(rechargeSchema);
		bean.setFinalPayPrice(value);
		bean.setCharge(true);
		bean.setSupportWallet(isSupportWallet());
		bean.setBalance(getBalance());
		bean.setFeeInfo(getCurFeeInfo());
		this.orderBean = bean;
		
		return bean;
	}
	
	/**
	 * notifyPayTypeSelChanged runs first so that the price, the current pay type's Discount and
	 * IfSplit, and the fee read afterwards come from the cashier after the selection. Unlike
	 * bulidBindCardInfo, it sets payinfo but no final price.
	 */
	public OrderBean bulidPayInfo(Paytype_Schema paytypeSchema){
		
		this.cashier.notifyPayTypeSelChanged(paytypeSchema);
		OrderBean bean = new OrderBean();
		if(!"".equals(paytypeSchema.payinfo))
		{
			bean.setPayInfo(paytypeSchema.payinfo);
		}
		
		bean.setPayChannel(paytypeSchema);
		bean.setOriginalPrice(getFinalPay());
		bean.setDiscount(getmCurrPayType().Discount);
		bean.setIfSplit(getmCurrPayType().IfSplit);
		bean.setSupportWallet(isSupportWallet());
		bean.setBalance(getBalance());
		bean.setFeeInfo(getCurFeeInfo());
		bean.setTransID(Cashier.instance().getTransID());
		bean.setCharge(false);
		this.orderBean = bean;
		return orderBean;
	}
	
	/**
	 * Same as bulidPayInfo but without payinfo, and with the final price set equal to the original
	 * price.
	 */
	public OrderBean bulidBindCardInfo(Paytype_Schema paytypeSchema){
		this.cashier.notifyPayTypeSelChanged(paytypeSchema);
		OrderBean bean = new OrderBean();
		bean.setPayChannel(paytypeSchema);
		bean.setOriginalPrice(getFinalPay());
		bean.setDiscount(getmCurrPayType().Discount);
		bean.setIfSplit(getmCurrPayType().IfSplit);
		bean.setFinalPayPrice(getFinalPay());
		bean.setSupportWallet(isSupportWallet());
		bean.setBalance(getBalance());
		bean.setFeeInfo(getCurFeeInfo());
		bean.setTransID(Cashier.instance().getTransID());
		bean.setCharge(false);
		
		this.orderBean = bean;
		
		return orderBean;
	}
	
	
	public void userAuth( Activity a, LoginEntity entity) {
		
		userAuth(a, entity, null);
	}
	
	@Override
	public void userAuth( Activity a, LoginEntity entity, IAuthCallback authcall) {
		
		String idName = ID_Shenma.IAPPPAY.getidSDKName();
		String idEntry = ID_Shenma.IAPPPAY.getidSDKEntry();
		idsdks = mHubFactory.creatIDInterface(idName, idEntry);
		
		// A null callback falls back to UserRegistListener, which pushes the returned account data
		// into the cashier and posts MSG_REGIST_* messages.
		if(authcall==null)
			authcall = new UserRegistListener();
		
		if(idsdks==null)
		{
			Message msg = new Message();
			msg.what = MessageConstants.MSG_REGIST_ERROR;
			msg.arg1 = 1000;
			mHandler.sendMessage(msg);
		}
		else
			idsdks.userAuth(a, entity, authcall);
	}
	
	public void userRegister(Activity a, LoginEntity entity){
		
		userRegister(a, entity, null);
	}
	
	@Override
	public void userRegister(Activity a, LoginEntity entity, IAuthCallback authcall) {
		
		String idName = ID_Shenma.IAPPPAY.getidSDKName();
		String idEntry = ID_Shenma.IAPPPAY.getidSDKEntry();
		idsdks = mHubFactory.creatIDInterface(idName, idEntry);
		
		if(authcall==null)
			authcall = new UserRegistListener();
		
		if(idsdks==null)
		{
			Message msg = new Message();
			msg.what = MessageConstants.MSG_REGIST_ERROR;
			msg.arg1 = 1000;
			this.mHandler.sendMessage(msg);
		}
		else
			idsdks.userRegister(a, entity, authcall);
	}

	
	public boolean isThirdLogin() {
		return ThirdLogin;
	}

	public void setThirdLogin(boolean thirdLogin) {
		ThirdLogin = thirdLogin;
	}

	@Override
	public void clearUserDC(Activity a){
		idsdks.clearUserDC(a);
	}
	
	/**
	 * With onlyGetCfg, it sends an empty LocationRequest. Otherwise it adds the IMSI, which stays
	 * "" unless the SIM is ready, the last known coordinates, which stay null when there is no
	 * fix, and lastModified. The reply goes to the caller's callback, and the dialog opened here
	 * is closed in cacheLocationPosition.
	 */
	public void location(JsonCallback callback, boolean onlyGetCfg, long lastModified)
	{
		
		showPrograssBar(activity,"Loading...");
		Logger.debug("---this is Location----");
		
		LocationRequest locationReq=null;
		
		if(onlyGetCfg)
		{
			//just loc config
			locationReq = new LocationRequest();
		}
		else
		{
			String IMSI="";
			// Uses the static activity, so getInstance must already have stored one; reading the
			// subscriber id needs Android's phone-state permission.
			TelephonyManager telephonemanager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			if(telephonemanager.getSimState()==TelephonyManager.SIM_STATE_READY)
				IMSI=telephonemanager.getSubscriberId();
			
			Double latitude = null;
			Double longtitude = null;
			
			if(LocationAPI.getLastKnownLocation()!=null)
			{
				latitude = LocationAPI.getLastKnownLocation().getLatitude();
				longtitude = LocationAPI.getLastKnownLocation().getLongitude();
			}
			
			locationReq = new LocationRequest(IMSI, latitude, longtitude, lastModified);
			
			Logger.info("IMSI:" + IMSI);
		}
		
		Logger.debug("location request:" + locationReq.toString());
		
		HttpReqTask.getInstance().location(locationReq, callback);
	}
	
	
	/**
	 * Reads locCountryCode as JSON array text and uses only its first entry. For example,
	 * ["TH","MY"] picks TH; the Country_Schema with that code supplies the currencies and
	 * languages, and the first currency becomes the session currency. A missing, empty or
	 * unparsable code, or a code no country matches, ends in SelectSettingsActivity instead. A
	 * null locrsp does nothing, and the loading dialog stays open.
	 */
	public void cacheLocationPosition(LocationResponse locrsp, PreferencesHelper helper, String appid)
	{
		try {
			if(locrsp!=null)
			{
				if(!TextUtils.isEmpty(locrsp.locCountryCode)){
					JSONArray array = new JSONArray(locrsp.locCountryCode);
					
					if(array.length()>0){
						String country = array.getString(0);
						if(locrsp!=null)
						{
							// The lists are cleared only on this path, so the settings-screen
							// branches leave the previous lists as they were.
							mCountries.clear();
							mLocCurrencies.clear();
							mLocLanguages.clear();
						}
						
						if(locrsp.countrys!=null){
							Country_Schema temp;
							
							for (int i = 0; i < locrsp.countrys.length; i++) {
								temp = locrsp.countrys[i];
								mCountries.add(temp);
							}
						}
						
						String loc_countryname = "";
						//查找良好相对应国家的国家名称，货币，语言等.
						for(Object c : mCountries)
						{
							Country_Schema temp = (Country_Schema)c;
							if(temp.country_code.equals(country))
							{
								loc_countryname = temp.country_name_loc;
								
								for(Object currency : temp.currencyInfos)
									mLocCurrencies.add(currency);
								
								for(Object language : temp.langInfos)
									mLocLanguages.add(language);
							}
						}
						
						// a country the list lacks names no country: the same settings screen opens
						if (mLocCurrencies.isEmpty()) {
							locrsp.locCountryCode = null;
							// The recursion stops after one level: with locCountryCode null,
							// TextUtils.isEmpty is true and the settings-screen branch runs.
							cacheLocationPosition(locrsp, helper, appid);
							return;
						}
						helper.setCountry(country);
						helper.setLastModifed(locrsp.lastModifed);
						helper.setCountryLocName(loc_countryname);
						String lang = AppLaungageEntity.getExistLanguage(mLocLanguages);
						helper.setLang(lang);
						helper.setCurrency(((Currency_Info_Schema) mLocCurrencies.get(0)).code);
						//初始化paytools参数
						init(appid, lang, country, ((Currency_Info_Schema) mLocCurrencies.get(0)).code, loc_countryname);
						onPreCallPayHub(getTransID(), activity);
					}
					else
					{
						// An empty array opens SelectSettingsActivity with MelsaVanFactory.TAG set
						// to false.
						prograssBarDismiss();
						Class clazz = null;
						
						try {
							String SelectSettingUI = "com.melsavan.ui.activity.SelectSettingsActivity";
							
							clazz = Class.forName(SelectSettingUI);
							Intent intent = new Intent(activity, clazz);
							intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
							intent.putExtra(MelsaVanFactory.TAG, false);
							activity.startActivity(intent);
							
						} catch (ClassNotFoundException e1) {
							e1.printStackTrace();
							Logger.error(e1.getMessage());
						}
					}
				}
				else
				{
					// An empty country code opens the same settings screen with MelsaVanFactory.TAG
					// set to false.
					prograssBarDismiss();
					Class clazz = null;
					
					try {
						clazz = Class.forName("com.melsavan.ui.activity.SelectSettingsActivity");
						Intent intent = new Intent(activity, clazz);
						intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
						intent.putExtra(MelsaVanFactory.TAG, false);
						activity.startActivity(intent);
						
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
						Logger.error(e1.getMessage());
					}
				}
			}
		} catch (JSONException e) {
			// An unparsable locCountryCode names no country: the same settings screen opens.
			e.printStackTrace();
			locrsp.locCountryCode = null;
			// Same one-level recursion as the unmatched-country case above.
			cacheLocationPosition(locrsp, helper, appid);
		}
	}
	
	/**
	 * Only a showing dialog is dismissed and dropped; a dialog that is no longer showing stays
	 * referenced until the next showPrograssBar replaces it.
	 */
	public void prograssBarDismiss( )
	{
		Logger.info("---this is dismiss prograss---");
		if (progressDialog!=null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}
	/**
	 * The activity parameter shadows the static field, so the dialog belongs to the caller's
	 * activity.
	 */
	public void showPrograssBar(Activity activity, String message )
	{
		Logger.info("---this is show prograss---");
		// Each call replaces the tracked dialog; one still showing is dismissed first.
		prograssBarDismiss();
		progressDialog = new IPayLoadingDialog(activity);
		progressDialog.setMessage(message);
		progressDialog.show();
	}
	
	/**
	 * Picks the result handler from the flag: ChargeOrderQuery for a recharge, OrderQuery for a
	 * purchase.
	 */
	public void query(boolean isCharge, String paytype, String orderid, String out_trade_sn, int payType)
	{
		query(isCharge, paytype, orderid, out_trade_sn, payType, isCharge ? (new ChargeOrderQuery()) : (new OrderQuery()));	
	}
	
	/**
	 * Each call makes a new QueryPayResult bound to the static activity; the result comes back
	 * only through the given callback.
	 */
	public void query(boolean isCharge, String paytype, String orderid, String out_trade_sn, int payType, final QueryPayResultCallback queryPayReturnCallback)
	{
		QueryPayResult mQueryResult = new QueryPayResult(activity);
		mQueryResult.queryPayResult(isCharge, paytype, orderid, out_trade_sn, payType, queryPayReturnCallback);
	}
	
	/**
	 * "Pay again" applies only to a purchase: it forces IgnoreLast to 1 and restarts the stored
	 * order, and the two-argument startPay keeps that 1. "Continue query" re-queries the order
	 * recorded by onQueryPrev, always with OrderQuery, and needs prevOrderPayChannel to be
	 * non-null.
	 */
	public void on512Call(final Activity activity, String errMsg)
	{
		new CommonDialog.Builder(activity)
		.setTitle(
				ResourceHelper.getString2(activity, "halo_common_dialog_title"))
				.setCancelable(false)
		.setMessage(errMsg)
		.setPositiveButton(ResourceHelper.getString2(activity, "ui_dialog_msg_to_pay_again"),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(!isCharge()){
							IgnoreLast = 1;
							orderBean.setIgnoreLast(IgnoreLast);
							startPay(orderBean, activity);
						}
						dialog.dismiss();
						dialog.cancel();
					}})
		.setNegativeButton(ResourceHelper.getString2(activity, "ui_dialog_msg_to_continue_query"),
				new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						query(isCharge, prevOrderID, preTransID, preChannelReturn, prevOrderPayChannel.PayType,
								new OrderQuery());
						dialog.dismiss();
						dialog.cancel();						
					}})
		.show();
	}
	
	/**
	 * The dialog cannot be cancelled; pressing OK reports respCode and respMsg to
	 * MelsaVanFactory.mPayResultCallback at most once, because the callback is cleared after use.
	 */
	private void onBegSessionError(final int respCode, final String respMsg)
	{
		new CommonDialog.Builder(activity)
		.setMessage(respMsg)
		.setTitle(ResourceHelper.getString2(activity, "halo_common_dialog_title"))
		.setCancelable(false)
		.setPositiveButton(ResourceHelper.getString2(activity, "ui_dialog_positive"),
				new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialog.cancel();
						if (MelsaVanFactory.mPayResultCallback != null) {
							MelsaVanFactory.mPayResultCallback.onPayResult(respCode, "", respMsg);
							MelsaVanFactory.mPayResultCallback = null;
						}
					}})
		.show();
	}
	
	
	public void setOrderBean(OrderBean ordbean)
	{
		orderBean = ordbean;
	}
	
	public OrderBean getOrderBean(){
		return this.orderBean;
	}
	
	//set get func
	public void setHandler(Handler handler)
	{
		mHandler = handler;
	}
	
	public boolean isCharge() {
		return isCharge;
	}

	public void setCharge(boolean isCharge) {
		this.isCharge = isCharge;
	}

	/**
	 * Set by the startPay and startCharge overloads or setCharge; it selects the query callback
	 * and keeps most IgnoreLast updates to purchases only.
	 */
	boolean isCharge;

	///////////////////////////////////////////call back/////////////////////////////////////////////////////////
	class BegSessionListener implements JsonCallback {

		/**
		 * getString runs before getInt, so a missing ErrMsg throws before RetCode is read and err
		 * stays -1; an empty message becomes the network-error text before the dialog shows.
		 */
		@Override
		public void onError(JSONObject jobj) {

			prograssBarDismiss();
			
			String errMsg = "";
			int err = -1;
			try {
				errMsg = jobj.getString("ErrMsg");
				err = jobj.getInt("RetCode");
			} catch (JSONException e1) {
				
				e1.printStackTrace();
			}

			if(TextUtils.isEmpty(errMsg))
				errMsg = ResourceHelper.getString2(DeviceInfo.getInstance().getContext(), "halo_network_unconnent");
			
			Logger.info("BegSession失败" + jobj.toString());
			
			onBegSessionError(err, errMsg);
		}

		@Override
		public void onPostExeute(JSONObject jobj) {

			Logger.info("---this is BegSession finish---");
			prograssBarDismiss();
			
			BegSessionCardPayRsp begsessionRsp = (BegSessionCardPayRsp) BegSessionCardPayRsp
			.decodeJson(BegSessionCardPayRsp.class, jobj);
			
			if (begsessionRsp != null && begsessionRsp.getmHeader().RetCode==0) {
				// Runs before every notify call below, so each one applies to a freshly
				// initialised cashier.
				cashier.init();

				if (begsessionRsp.clientCfg != null) {
					PayConfigHelper.getInstance().updateClientCfg(begsessionRsp.clientCfg);
				}

				if (begsessionRsp.exRateList!=null) {
					cashier.notifyRateInfo(begsessionRsp.exRateList);
				}

				if (begsessionRsp.cardsList!=null) {
					cashier.notifyCardsInfo(begsessionRsp.cardsList);
				}


				if (begsessionRsp.getOrderInfo()!=null) {
					cashier.notifyFeeInfo(begsessionRsp.getOrderInfo());
					cashier.notifyPayTypeInfo(begsessionRsp.getOrderInfo());
				}

				if (begsessionRsp.userInfo!=null) {
					///加入账户信息列表中
					AccountCacheHelper.getInstance().addOrUpdateAccount(SDKMain.activity, begsessionRsp.userInfo);
					// The user token returned by the session becomes the DeviceInfo payload.
					DeviceInfo.getInstance().setPayload(begsessionRsp.userInfo.token);
				}

				if (begsessionRsp.viewInfo!=null) {
					ViewInfoCache.getInstance().notifyInitOrUpdate(begsessionRsp.viewInfo);
				}

				if (begsessionRsp.adInfo!=null) {
					ADCache.getInstance().notifyInitOrUpdate(begsessionRsp.adInfo);
				}

				
				if (begsessionRsp.RechrTypeList != null) {
					cashier.notifyChargeTypeInfo(begsessionRsp.RechrTypeList, begsessionRsp.RechrGroupList);
				}
				
				if (begsessionRsp.AccountInfo != null) {
					cashier.notifyAccountChanged(begsessionRsp.AccountInfo);
				}

				// Runs after notifyRateInfo, so the rate list from this response is in place when
				// the session currency is applied.
				cashier.notifyCurrencyRate(mCurrency);


				// Writes all four settings only when a localized country name is known, as
				// cacheLocationPosition or a caller's init provides.
				if (!"".equals(mLocCountry)) {
					//保存相关的值
					PreferencesHelper helper = new PreferencesHelper();
					helper.setCountry(mCountry);
					helper.setCountryLocName(mLocCountry);
					helper.setLang(mLang);
					helper.setCurrency(mCurrency);
				}

				// The server's lead flag in ViewInfoCache picks the hub screen in onCallPayHub.
				onCallPayHub(ViewInfoCache.getInstance().getPayHubLeadFlag());
				
				// the response carries the user token, so its body is not logged
				Logger.info("BegSession成功");
				EventTracker.track("cashier_show", null);
			}
			else {
				
				// The dialog was already dismissed above, so this call finds none to close.
				prograssBarDismiss();

				String errMsg  = "";
				int retcode = -1;
				if(begsessionRsp!=null)
				{
					errMsg = begsessionRsp.getmHeader().ErrMsg;
					retcode = begsessionRsp.getmHeader().RetCode;
				}
				else
				{
					errMsg = ResourceHelper.getString2(DeviceInfo.getInstance().getContext(), "halo_network_unconnent");
				}
				// As in onBegSessionError: a payment already ended is not called back again.
				if (MelsaVanFactory.mPayResultCallback != null) {
					MelsaVanFactory.mPayResultCallback.onPayResult(retcode, "", errMsg);
					MelsaVanFactory.mPayResultCallback = null;
				}
				showToastCenter(SDKMain.activity,errMsg);
				Logger.info("BegSession失败" + jobj.toString());
				EventTracker.track("cashier_failed", null);
			}

		}

		/**
		 * The loading dialog is shown by begSession itself, so nothing happens here.
		 */
		public void onPreExecute() {

		}
		
		public void dismissPD() {
			prograssBarDismiss();
		}

	}

	class AccountChangeListener implements JsonCallback {

		/**
		 * Posts MSG_ACCOUNT_CHANGE_FAILED with arg1 -1 and the message in obj, falling back to the
		 * network-error text when ErrMsg is missing or empty.
		 */
		@Override
		public void onError(JSONObject obj) {

			String errMsg = "";
			try {
				errMsg = obj.getString("ErrMsg");
			} catch (JSONException exp) {
				exp.printStackTrace();
			}
			
			if(TextUtils.isEmpty(errMsg))
				errMsg = ResourceHelper.getString2(DeviceInfo.getInstance().getContext(), "halo_network_unconnent");
			
			Logger.info("切换账户失败" + obj.toString());
			Message msg = new Message();
			msg.what = MessageConstants.MSG_ACCOUNT_CHANGE_FAILED;
			msg.arg1 =  -1;
			msg.obj = errMsg;

			mHandler.sendMessage(msg);
		}

		@Override
		public void onPostExeute(JSONObject obj) {

			// A decoded reply with RetCode 0 updates the account and, when present, the recharge
			// types. A decoded reply with any other code posts the server's message and code. Both
			// of these paths reset TerminalIdProvider, but an undecodable reply does not.
			AccountChangeRsp rsp = (AccountChangeRsp) AccountChangeRsp
			.decodeJson(AccountChangeRsp.class, obj);
			if (rsp != null
					&& rsp.getmHeader().RetCode==0) {

				Cashier.instance().notifyAccountChanged(rsp.getAccountInfo());
				if (rsp.RechrTypeList != null) {
					cashier.notifyChargeTypeInfo(rsp.RechrTypeList, rsp.RechrGroupList);
				}
				TerminalIdProvider.reset();
				mHandler.sendEmptyMessage(MessageConstants.MSG_ACCOUNT_CHANGE_SUCCESSED);
			}
			else if (rsp!=null){
				TerminalIdProvider.reset();
				Message msg = MessageCreater.creatMessage(MessageConstants.MSG_ACCOUNT_CHANGE_FAILED, rsp.getmHeader().ErrMsg, rsp.getmHeader().RetCode, -1, "");
				mHandler.sendMessage(msg);
			}
			else{
				Message msg = MessageCreater.creatMessage(MessageConstants.MSG_ACCOUNT_CHANGE_FAILED, ResourceHelper.getString2(DeviceInfo.getInstance().getContext(), "halo_network_unconnent"), -1, -1, "");
				mHandler.sendMessage(msg);
			}
		}

		public void onPreExecute() {
			
		}
		
		public void dismissPD() {
			
		}
	}


	////////////////////////////////////////////////////////登陆注册回调后的查询操作。//////////////////////////////////////////
	class UserRegistListener implements IAuthCallback{

		/**
		 * operType 0 means success, 1 failure and 2 cancel; any other value posts nothing.
		 */
		@Override
		public void onCallBack(int operType, Response responseQuery) {

			Logger.info("---this is user Regist---");
			switch (operType) {
			// All three response types update the same caches from their non-null parts, in
			// slightly different orders. MSG_REGIST_SUCCESSD is posted even when the response
			// matches none of them.
			case 0:
				if(responseQuery instanceof UserAccountResponse){
					UserAccountResponse rsp = (UserAccountResponse)responseQuery;
					if(rsp.getAccountInfo()!=null)
						cashier.notifyAccountChanged(rsp.getAccountInfo());

					if (rsp.orderInfo!=null) {
						cashier.notifyPayTypeInfo(rsp.getOrderInfo());
					}

					if (rsp.view!=null) {
						ViewInfoCache.getInstance().notifyInitOrUpdate(rsp.view);
					}
					
					if (rsp.rechargeTypes!=null) {
						cashier.notifyChargeTypeInfo(rsp.rechargeTypes, rsp.groups);
					}
				}
				else if(responseQuery instanceof UserAccountNullSafeResponse){
					UserAccountNullSafeResponse rsp = (UserAccountNullSafeResponse)responseQuery;
					if(rsp.getAccountInfo()!=null)
						cashier.notifyAccountChanged(rsp.getAccountInfo());
					
					if (rsp.rechargeTypes!=null) {
						cashier.notifyChargeTypeInfo(rsp.rechargeTypes, rsp.groups);
					}

					if (rsp.orderInfo!=null) {
						cashier.notifyPayTypeInfo(rsp.getOrderInfo());
					}

					if (rsp.view!=null) {
						ViewInfoCache.getInstance().notifyInitOrUpdate(rsp.view);
					}
				}
				else if(responseQuery instanceof UserAccountRawResponse){

					UserAccountRawResponse rsp = (UserAccountRawResponse)responseQuery;
					if(rsp.getAccountInfo()!=null)
						cashier.notifyAccountChanged(rsp.getAccountInfo());


					if (rsp.rechargeTypes!=null) {
						cashier.notifyChargeTypeInfo(rsp.rechargeTypes, rsp.groups);
					}

					if (rsp.orderInfo!=null) {
						cashier.notifyPayTypeInfo(rsp.getOrderInfo());
					}

					if (rsp.view!=null) {
						ViewInfoCache.getInstance().notifyInitOrUpdate(rsp.view);
					}

				}
				
				mHandler.sendEmptyMessage(MessageConstants.MSG_REGIST_SUCCESSD);
				break;
				
			case 1:

				// Reads the header of responseQuery, so a failure callback must come with a
				// response.
				Message msg = MessageCreater.creatMessage(MessageConstants.MSG_REGIST_FAILED, responseQuery.getmHeader().ErrMsg, responseQuery.getmHeader().RetCode, -1, "");
								
				mHandler.sendMessage(msg);
				break;
				
			case 2:
				mHandler.sendEmptyMessage(MessageConstants.MSG_REGIST_CANCEL);
				break;
			default:
				break;
				
			}
		}

		@Override
		public void onDismiss() {
			
		}
	}

	class OrderQuery implements QueryPayResultCallback {
		
		

		@Override
		public void onQueryPayResultSuccess(QueryRsp queryRsp) {
			
			Logger.info("---this is pay query succ---");
			
			
			// The account is pushed without a null check, unlike refreshData.
			cashier.notifyAccountChanged(queryRsp.getAccountInfo());
			prograssBarDismiss();
			
			ViewInfoCache.getInstance().notifyInitOrUpdate(queryRsp.getViewSchema());
			
			if (queryRsp.getOrderInfo()!=null) {
				cashier.notifyFeeInfo(queryRsp.getOrderInfo());
				cashier.notifyPayTypeInfo(queryRsp.getOrderInfo());
			}

			if (queryRsp.RechrTypeList!=null) {
				cashier.notifyChargeTypeInfo(queryRsp.RechrTypeList, queryRsp.RechrGroupList);
			}
			
			mAppRespSign = queryRsp.getAppRespSign();
			
			Notify_Schema[] nos = queryRsp.getNotifyUrl();
			String notifyUrl = "";
			if(nos!=null && nos.length>0)
			{
				notifyUrl = nos[0].notifyUrl;
			}
			
			Message msg = MessageCreater.creatMessage(MessageConstants.MSG_QUERY_SUCCESED, ViewInfoCache.getInstance().getRegInfo(), 0, ViewInfoCache.getInstance().getRegLeadFlag(), notifyUrl);
			mHandler.sendMessage(msg);
			
			Logger.info("支付成功 RetCode " + queryRsp.getmHeader().RetCode + " errMsg " + queryRsp.getmHeader().ErrMsg);
		}

		@Override
		public void onQueryPayResultFail(int errCode, String errMsg, Object... params) {
			
			Logger.info("onQueryPayResultFail(retCode:[" + errCode + "],errMsg:[" + errMsg + "])");
			prograssBarDismiss();

			if(errCode == QueryRetCode.Code_NoPay)
			{
				if(!isCharge()){
					IgnoreLast = 1;
				}
				showToastCenter(SDKMain.activity,errMsg);
			}
			else if (errCode == 6903)
			{
				if(params!=null && params.length>0 && params[0]!=null)
				{
					QueryRsp queryRsp = (QueryRsp)params[0];
					// params[0], when present, is the QueryRsp; its non-null account, order and
					// view parts are pushed.
					refreshData(queryRsp);
				}
				
				IgnoreLast = 1;

				Message msg = MessageCreater.creatMessage(MessageConstants.MSG_QUERY_FAILED, errMsg, errCode, -1, "");
				mHandler.sendMessage(msg);

				
				showToastCenter(SDKMain.activity,errMsg);
			}
			else if (errCode==6420 || errCode==6421)
			{
				// The cast works only when the caller passed a String[] as the varargs array
				// itself; ChargeOrderQuery copies the array instead of casting.
				cashier.notifyAccountChangedCardBind((String [])params);
				IgnoreLast = 1;

				Message msg = MessageCreater.creatMessage(MessageConstants.MSG_QUERY_FAILED, errMsg, errCode, -1, "");
				mHandler.sendMessage(msg);
				
				showToastCenter(SDKMain.activity,errMsg);
			}
			else{

				Message msg = MessageCreater.creatMessage(MessageConstants.MSG_QUERY_FAILED, errMsg, errCode, -1, "");
				mHandler.sendMessage(msg);

				if(errCode==PayRetCode.PAY_CANCEL_QUERY)
					IgnoreLast = 0;
				else if(errCode==-1)
					 IgnoreLast = 0;
				else
					IgnoreLast = 1;

				Logger.info("支付失败" + " RetCode " + errCode + " errMsg " + errMsg);
			}
		}
	}

	class ChargeOrderQuery implements QueryPayResultCallback {

		@Override
		public void onQueryPayResultSuccess(QueryRsp rsp) {
			Logger.info("---this is charge query succ---");
			cashier.notifyAccountChanged(rsp.getAccountInfo());
			
			ViewInfoCache.getInstance().notifyInitOrUpdate(rsp.getViewSchema());
			
			if (rsp.getOrderInfo()!=null) {
				cashier.notifyFeeInfo(rsp.getOrderInfo());
				cashier.notifyPayTypeInfo(rsp.getOrderInfo());
			}

			if (rsp.RechrTypeList!=null) {
				cashier.notifyChargeTypeInfo(rsp.RechrTypeList, rsp.RechrGroupList);
			}
			
			Notify_Schema[] nos = rsp.getNotifyUrl(); 
			String url = "";
			if(nos!=null && nos.length>0)
			{
				url = nos[0].notifyUrl;
			}

			if(!TextUtils.isEmpty(url))
			{
				Intent intent = new Intent(SDKMain.activity, WebActivity.class);
				intent.putExtra("PARAM_REQUIRED_STRING_URL", url);
		        SDKMain.activity.startActivity(intent);
			}
			
			prograssBarDismiss();
			Message msg = MessageCreater.creatMessage(MessageConstants.MSG_CHARGE_SUCCESSED, rsp.getAppRespSign(), rsp.getmHeader().RetCode, ViewInfoCache.getInstance().getRegLeadFlag(), "");
			mHandler.sendMessage(msg);
			
			
			Logger.info("充值成功 RetCode " + rsp.getmHeader().RetCode + " errMsg " + rsp.getmHeader().ErrMsg);
		}

		@Override
		public void onQueryPayResultFail(int retCode, String errMsg, Object... params) {

			Logger.info("onQueryPayResultFail(retCode:[" + retCode + "],errMsg:[" + errMsg + "])");

			prograssBarDismiss();

			if(retCode == QueryRetCode.Code_NoPay)
			{
				if(!isCharge()){
					IgnoreLast = 1;
				}
				showToastCenter(SDKMain.activity, errMsg);
			}
			else if (retCode == 6903)
			{
				// params[0] is the QueryRsp, whose account part is pushed into the cashier.
				cashier.notifyAccountChanged(((QueryRsp)params[0]).getAccountInfo());
				// params[0] must be present here, since it is dereferenced without a check.
				mHandler.sendEmptyMessage(MessageConstants.MSG_REFRESH);
			}
			else if (retCode==6420 || retCode==6421)
			{
				// The extras arrive as Object[] ("" for 6420, none for 6421): copied into a String[].
				cashier.notifyAccountChangedCardBind(java.util.Arrays.copyOf(params, params.length, String[].class));
				mHandler.sendEmptyMessage(MessageConstants.MSG_REFRESH);
			}
			else{
				if(retCode != PayRetCode.PAY_CANCEL_QUERY)
				{
					Message msg = MessageCreater.creatMessage(MessageConstants.MSG_CHARGE_FAILED, errMsg, retCode, -1, "");
					mHandler.sendMessage(msg);
				}
				Logger.info("充值失败" + " RetCode " + retCode + " errMsg " + errMsg);
			}
		}
	}

	/**
	 * Pushes only the non-null parts, so a partial response leaves the other caches as they were.
	 */
	private void refreshData(QueryRsp queryRsp) {
		Account_Schema accountSchema = queryRsp.getAccountInfo();
		Order_Schema orderSchema = queryRsp.getOrderInfo();
		View_Schema  viewSchema =  queryRsp.getViewSchema();
		
		if (accountSchema!=null) {
			cashier.notifyAccountChanged(accountSchema);
		}
		
		if (orderSchema!=null) {
			cashier.notifyFeeInfo(orderSchema);
			cashier.notifyPayTypeInfo(orderSchema);
		}
		
		if (viewSchema!=null) {
			ViewInfoCache.getInstance().notifyInitOrUpdate(viewSchema);
		}
	}

	/**
	 * Builds messages as: what is the operation, obj the message text, arg1 the code and arg2 the
	 * registration flag; a "url" Bundle is attached only for a non-empty URL.
	 */
	private static class MessageCreater{
		public static Message creatMessage(int op, String errMsg, int errCode, int isReg, String notifyUrl)
		{
			Message msg = new Message();
			
			msg.what = op;
			msg.obj = errMsg;
			msg.arg1 = errCode;
			msg.arg2 = isReg;
			if(!TextUtils.isEmpty(notifyUrl) ) {
				Bundle bundle = new Bundle();
				bundle.putString("url", notifyUrl);
				msg.setData(bundle);
			}
			
			return msg;
		}
	}
	
	/**
	 * Default callback from startPay: it turns channel results into handler messages and starts
	 * server queries to confirm each result.
	 */
	class OrderPayCallback implements PayCallback{
		

		@Override
		public void OnorderSuccess() {
			prograssBarDismiss();
		}
		
		@Override
		public void onPaying(String transID, View_Schema viewSchema){
		}

		@Override
		public void onPaySuccess(String orderid, String out_trade_sn, String prepaidID, View_Schema viewInfo ){
			Logger.info("---this is pay succ---");
			
			setCurOrderID(orderid);
			
			prograssBarDismiss();
			mHandler.sendEmptyMessage(MessageConstants.MSG_PAY_SUCCESSED);
			
			if (isCharge()) {
				query(isCharge, orderid, out_trade_sn, prepaidID, getmCurrPayType().PayType, new ChargeOrderQuery());
			}
			else {
				query(isCharge, orderid, out_trade_sn, prepaidID, getmCurrPayType().PayType, new OrderQuery());
			}
			
			Logger.info("支付完成：成功 订单号:" + orderid);
		}

		@Override
		public void onPayFail(String orderid, String out_trade_sn, String prepaidID, int errCode, String errMsg, View_Schema viewInfo){
			Logger.info("---this is pay fail---");
			
			setCurOrderID(orderid);
			
			prograssBarDismiss();
			
			mHandler.sendEmptyMessage(MessageConstants.MSG_PAY_FAILED);
			
			if (errCode != PayRetCode.PAY_CANCEL_QUERY && errCode != PayRetCode.PAY_CANCEL) {
				
				if (isCharge()) {
					query(isCharge, orderid, out_trade_sn, prepaidID, getmCurrPayType().PayType, new ChargeOrderQuery());
				}
				else {
					query(isCharge, orderid, out_trade_sn, prepaidID, getmCurrPayType().PayType, new OrderQuery());
				}
				
				Logger.info("支付完成：失败  订单号：" + orderid + " errCode " + errCode + " errMsg " + errMsg);
			}
		}

		@Override
		public void onPayCancel(int errCode) {
			
			Logger.info("---this is pay cancel---");
			
			prograssBarDismiss();
			
			if(errCode!=PayRetCode.PAY_CANCEL_QUERY && !isCharge()){
				IgnoreLast = 1;
			}
			
			if(errCode != PayRetCode.PLUGIN_UPDATE)
			{
				mHandler.sendEmptyMessage(MessageConstants.MSG_PAY_CANCEL);
			}
			
			Logger.info("支付取消");
		}


		@Override
		public void onOrderFail(String transID, String prepaidID, String  out_trade_sn, int errCode, String errMsg, Object... extra) {
			Logger.info("---this is orderFail---");
			prograssBarDismiss();

			int curRegflag = 0;
			if (extra!=null) {
				View_Schema viewSchema = (View_Schema)extra[1];
				curRegflag  = viewSchema!=null ? viewSchema.getLeadRegFlag() : 0;
				if (errCode == 6420 || errCode == 6421) {
					String errValue = (String)extra[0];
					String bindid = "";
					try {
						JSONObject jsonObject = new JSONObject(errValue);  
						if(jsonObject.has("bindid"))
							bindid = (String) jsonObject.get("bindid");
					} catch (JSONException e) {
						Logger.error("320 errorcode, parse bindid's json error. json = " + errValue);
						bindid = "";
					}

					Cashier.instance().notifyAccountChangedCardBind(new String[]{bindid});

					if(!isCharge){
						IgnoreLast = 1;
					}
					Logger.info("下单失败：订单号 " + transID + " errCode " + errCode + " errMsg " + errMsg);				
				}
			}
			if (errCode == 6903) {
				if (isCharge()) {
					query(isCharge, transID, prepaidID, out_trade_sn, getmCurrPayType().PayType, new ChargeOrderQuery());
				}
				else {
					query(isCharge, transID, prepaidID, out_trade_sn, getmCurrPayType().PayType, new OrderQuery());
				}
			}
			else{
				// arg2 carries the registration lead flag from extra, or 0 without one. For a
				// purchase, PAY_CANCEL_QUERY sets IgnoreLast to 0, -1 leaves it unchanged, and any
				// other code sets it to 1.
				Message msg = MessageCreater.creatMessage(MessageConstants.MSG_ORDER_FAILED, errMsg, errCode, curRegflag, "");
				mHandler.sendMessage(msg);
				
				if(!isCharge())
				{
					if(errCode==PayRetCode.PAY_CANCEL_QUERY)
						IgnoreLast = 0;
					else if(errCode!=-1)
						IgnoreLast = 1;
				}
			}
		}

		@Override
		public void onQueryPrev(String transID, String prepaidID, String out_trade_sn,
				Paytype_Schema prevOrder, int errCode, String errMsg){
			
			Logger.info("---this is pay queryPrev---");
			
			prograssBarDismiss();
			
			//记录先前支付渠道信息
			prevOrderID = transID;
			prevOrderPayChannel = prevOrder;
			preTransID = prepaidID;
			preChannelReturn = out_trade_sn;
			
			setCurOrderID(transID);
			
			switch (errCode) {
			
			case OrderRetCode.ORDER_SUCCESS:
				
				if(!isCharge()){
					query(isCharge, transID, prepaidID, out_trade_sn, prevOrder.PayType, new OrderQuery());
				}
				break;
			case OrderRetCode.ORDER_DEALING:
				
				if(!isCharge()){
					Message msg = MessageCreater.creatMessage(MessageConstants.MSG_PAY_PREVORDER_UNKNOW, errMsg, prevOrder.PayType, -1, "");
					mHandler.sendMessage(msg);
				}
				break;
			default:
				break;
			}
			
			Logger.info("下单失败：errCode " + errCode);
		}

		@Override
		public void update(int lastpara) {
			IgnoreLast = lastpara;
			
			mHandler.sendEmptyMessage(MessageConstants.MSG_RELEASE_BACK);
		}

		@Override
		public void updateOrderID(String orderID) {
			setCurOrderID(orderID);
		}
}
	
	/**
	 * Empty until a purchase query succeeds; a recharge success never sets it.
	 */
	public String getAppRespSign()
	{
		return mAppRespSign;
	}
	
	/**
	 * A short toast centred on screen, used for query and session errors.
	 */
	private void showToastCenter(Context context, String toastStr)
	{
		Toast toast =Toast.makeText(context,toastStr,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER,0, 0);
		toast.show();
	}
	
}
