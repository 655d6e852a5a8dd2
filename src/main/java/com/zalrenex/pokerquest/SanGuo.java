/*
 * Hosts the cocos2d-x game and bridges it to platform services. The static do* entry points are
 * called from the native side and forward to the live instance held in _instance, doing nothing
 * while it is null; results go back through the native* callbacks. Payments run either through
 * MelsaVan or through Google Play billing on a bound service, whose result returns via
 * onActivityResult. Facebook login results come back through callbackManager. The class also
 * gathers device identifiers, asks before quitting, lays a WebView over the GL view and passes
 * notification calls to AlarmReceiver.
 */
package com.zalrenex.pokerquest;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.melsavan.interfaces.callback.IPayResultCallback;
import com.melsavan.sdk.main.MelsaVan;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class SanGuo extends Cocos2dxActivity{
	/**
	 * Used both to initialise MelsaVan and in every payment request string.
	 */
	public static String APP_ID = "YOUR_MELSAVAN_APP_ID";
	static {
        // The native game library must be loaded before any native method here can be called.
        System.loadLibrary("cocos2dcpp");
    }

	/**
	 * Assigned only at the end of onCreate, so the static entry points stay no-ops until setup has
	 * run.
	 */
	protected static SanGuo _instance = null;
	
	public static SanGuo getInstance()
	{
		return _instance;
	}
	
	//IInAppBillingService 
	IInAppBillingService mService;
	// whether the billing service is bound: connected or not, a binding is undone when the game goes
	boolean mServiceBound;
	/**
	 * Request code for the Play purchase screen; onActivityResult uses it to keep purchase results
	 * apart from Facebook's.
	 */
	final int GOOGLEPAY_INTENT_ID = 10294;
	

	/**
	 * Returns 0 while no activity exists.
	 */
	public static int doGetApkVersion(){
		if(_instance != null){
			return _instance.getApkVersionProcess();
		}
		else{
			return 0;
		}
	}

	private int getApkVersionProcess(){
		int verCode = 0;
		try {
			String verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// Keeps the text after the last dot, so "1.4.37" gives 37; a name with no dot is
			// parsed whole, and a non-numeric tail throws, is logged, and leaves 0.
			String code = verName.substring(verName.lastIndexOf('.')+1);
			verCode = Integer.parseInt(code);
		} catch (Exception e) {
			Log.e("Get name error","Package name not found", e);
		}
		return verCode;
	}
	
	public static void openWebsite(String link){
		if(_instance != null){
			_instance.openWebsiteProcess(link);
		}
	}
	
	public void openWebsiteProcess(String link)
	{
		try{
		Log.e("facebookLike!", link);
		// ACTION_VIEW lets the system pick an app for the link; if none can take it, the exception
		// is caught below and a toast is shown.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		}
		catch (Exception e) {
				Toast.makeText(this, "No application can handle this request."
				+ " Please install a webbrowser",  Toast.LENGTH_LONG).show();
				e.printStackTrace();
		}
	}
	



	/**
	 * Facebook Annotation start
	 */
	CallbackManager callbackManager;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	 
	    // Every other request code is passed to the Facebook callback manager.
	    if(requestCode == GOOGLEPAY_INTENT_ID)
	    {
	    	onGooglePlayPaymentResult(resultCode, data);
	    }
	    else
	    {
	    	// Facebook callback
	    	callbackManager.onActivityResult(requestCode, resultCode, data);
	    }
	    
	}

	/**
	 * Facebook Annotation end
	 */


	public static void doPay(String orderNumber){
		Log.e("Payment", "Payment start :" + orderNumber);
		if(_instance != null){
			_instance.doPayProcess(orderNumber);
		}
	}
	
	public static void doPayGooglePlay(String itemID){
		Log.e("Payment", "Payment start :" + itemID);
		if(_instance != null){
			_instance.doPayGooglePlayProcess(itemID);
		}
	}

	public void doPayProcess(final String orderNumber){
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An order number "A1" gives "transid=A1&appid=" followed by APP_ID.
                String params = "transid=" + orderNumber + "&appid=" + APP_ID;
                // This runs on the UI thread through the posted Runnable, and the callback reports
                // the outcome to native.
                MelsaVan.getInstance().startPay(SanGuo.this, params, new IPayResultCallback() {
                    @Override
                    public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                        Log.d("SanguoPayment", "requestCode:" + resultCode + ",signvalue:" + signvalue + ",resultInfo:" + resultInfo);
                        // Any nonzero MelsaVan code is reported to native as failure 1.
                        if(resultCode == 0){//支付成功
                        	nativePayCallback(0);
                        } else {
                        	nativePayCallback(1);
                        }
                    }
                });
            }
        });
	}
	
	public void doPayGooglePlayProcess(String itemID){
		try {
		        // Uses billing API version 3 with item type "inapp"; the payload is the item id
		        // followed by the current time in ms. If the service is not connected, the
		        // exception is caught and printed, and nothing reaches native.
		        Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), itemID, "inapp", itemID + System.currentTimeMillis());
		        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		       startIntentSenderForResult(pendingIntent.getIntentSender(), GOOGLEPAY_INTENT_ID, new Intent(), 0, 0, 0);
		   
		} catch (Exception e) {
		   e.printStackTrace();
		} 
	}
	
	protected void onGooglePlayPaymentResult(int resultCode, Intent data)
	{
		// A missing response code reads as 0.
		int iResponseCode = data.getIntExtra("RESPONSE_CODE",0);
	    String sPurchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
	    String sPurchaseDataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
	    
	    if(sPurchaseDataSignature != null)
	    {
	    	// Every "+" in the signature is sent to native as "%2B", so "ab+c" becomes "ab%2Bc".
	    	sPurchaseDataSignature = sPurchaseDataSignature.replace("+", "%2B");
	    }

	    //Payment succesful
	    if(resultCode == RESULT_OK)
	    {
	    	try
	    	{
	    		// Consuming the purchase lets the item be bought again before success is reported.
	    		// A JSON or remote error reports code 1 with the raw data instead.
	    		JSONObject jo = new JSONObject(sPurchaseData);
		        String sku = jo.getString("productId");
		        
    			mService.consumePurchase(3, getPackageName(), jo.getString("purchaseToken"));
    			nativeGooglePlayCallback(0, sPurchaseData, sPurchaseDataSignature);
	    	}
	        catch (Exception e) 
	        {
	            nativeGooglePlayCallback(1, sPurchaseData, sPurchaseDataSignature);
	            e.printStackTrace();
	        }
	    }
	    else
	    {
	    	//Payment canceled
	    	nativeGooglePlayCallback(1, "", "");
	    }
	}

	private static native void nativePayCallback(int resultCode);
	private static native void nativeGooglePlayCallback(int resultCode, String purchaseData, String purchaseDataSignature);


	public static void doGetDeviceIds(){
		if(_instance != null){
			_instance.doGetDeviceIdsProcess();
		}
	}
	
	/**
	 * Collects the OS version, the model and several device identifiers, turning null into an
	 * empty string or a fallback, and passes all seven values to native in one call.
	 */
	public void doGetDeviceIdsProcess(){
		String version = Build.VERSION.RELEASE;
		if(version == null) version = "";
		String model = Build.MODEL;
		if(model == null) model = "";

		
		Context context = getApplicationContext();

		TelephonyManager telephonymanager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = null;
		// From API 29 only privileged apps may read the IMEI; others get a SecurityException.
		try {
			IMEI = telephonymanager.getDeviceId();
		} catch (SecurityException e) {
		}
		// With no readable IMEI, the build serial is sent in its place.
		if(IMEI == null) IMEI = Build.SERIAL;
		
		context = getApplicationContext();
		WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		android.net.wifi.WifiInfo wInfo = wifiManager.getConnectionInfo();
		String Mac = wInfo.getMacAddress();
		if(Mac == null) Mac = "";
		
		
		
		String UDID = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID); 
		if(UDID == null) UDID = "";
		
		String IDFA = "";
		try {
			// Any failure to read the advertising id leaves it empty.
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
			IDFA = adInfo.getId();
		} catch (Exception e) {
		}
		if(IDFA == null) IDFA = "";
		
		String appflyerID = AppsFlyerLib.getAppsFlyerUID(this);
		
		nativeGetDeviceIdCallback(version, model, IMEI, Mac, UDID, IDFA, appflyerID);
	}
	
	protected static native void nativeGetDeviceIdCallback(String version, String model, String IMEI, String Mac, String UDID, String IDFA, String appflyerID);


	
	private void processPaymentActivityResult(int requestCode, Intent data) 
	{
		
	}
	
	
	//onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
		AppsFlyerLib.sendTracking(getApplicationContext());
		
		//Google Payment
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// The result is kept so that onDestroy unbinds only when a binding was actually made.
		mServiceBound = bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		//Google Payment End

		//Facebook Annotation start
		FacebookSdk.sdkInitialize(this.getApplicationContext());

	    callbackManager = CallbackManager.Factory.create();
	    LoginManager.getInstance().registerCallback(callbackManager,
	            new FacebookCallback<LoginResult>() {
	                @Override
	                public void onSuccess(LoginResult loginResult) {
	                	// Channel "12" is passed as it stands. Success sends ANDROID_ID, the
	                	// access token and the AppsFlyer uid.
	                	nativeLoginCallback(0, "12", Settings.Secure.getString(SanGuo.this.getApplicationContext().getContentResolver(),
	                            Settings.Secure.ANDROID_ID),
	                            loginResult.getAccessToken().getToken(), AppsFlyerLib.getAppsFlyerUID(SanGuo.this.getApplicationContext()));
	                }

	                @Override
	                public void onCancel() {
	                	// Cancel and error both send code 1, with a message in the account slot
	                	// and empty ids.
	                	nativeLoginCallback(1, "12", "", "Facebook login canceled. ", "");
	                }

	                @Override
	                public void onError(FacebookException exception) {
	                	nativeLoginCallback(1, "12", "", "Facebook login error. ", "");
	                }
	        });
		//Facebook Annotation end
	    
	    //Sanguo Payment
	    MelsaVan.getInstance().init(this, MelsaVan.LANDSCAPE, APP_ID);

		// Set only after the SDKs and billing binding are started, so calls from native arrive
		// once setup is done.
		_instance = this;
		
		_webviewLayout = new LinearLayout(this);
		// This layout covers the screen and hosts the WebView over the GL view.
		addContentView(_webviewLayout, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ));
	}
	
	//Google Payment
	ServiceConnection mServiceConn = new ServiceConnection() {
	   @Override
	   public void onServiceDisconnected(ComponentName name) {
	       // Clearing the service makes later purchase calls fail and be caught until the service
	       // reconnects.
	       mService = null;
	   }

	   @Override
	   public void onServiceConnected(ComponentName name, 
	      IBinder service) {
	       mService = IInAppBillingService.Stub.asInterface(service);
	   }
	};
	//Google Payment End
	
	public void onDestroy() {
	    super.onDestroy();
	    // A binding that was made is undone, even while disconnected or not yet connected.
	    if (mServiceBound) {
	        unbindService(mServiceConn);
	    }
	}
	
	/**
	 * A current, unexpired token is reported at once. Otherwise a login screen starts, and its
	 * result arrives through the callback registered in onCreate.
	 */
	public void doPublishLoginProcess(){
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if( accessToken != null && 
				!accessToken.isExpired() && accessToken.getToken() != null)
			nativeLoginCallback(0, "12", Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID), accessToken.getToken(), AppsFlyerLib.getAppsFlyerUID(this));
		else
			LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
	}
	
	public static boolean doIsFacebookLoggedIn(){
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if( accessToken != null && 
				!accessToken.isExpired() && accessToken.getToken() != null)
			return true;
		else
			return false;
	}
	
	public void doPublishLogoutProcess(){
		LoginManager.getInstance().logOut();
		nativeLogoutCallback();
	}
	
	public static void doPublishLogin(){
		if(_instance != null){
			_instance.doPublishLoginProcess();
		}
	}
	
	public static void doPublishLogout(){
		if(_instance != null){
			_instance.doPublishLogoutProcess();
		}
	}
	
	

	protected static native void nativeLoginCallback(int resultCode, String channel, String UDID, String userAccount, String appflyerID);
	private static native void nativeLogoutCallback();
	
	@Override
	protected void onResume() {
		super.onResume();

		/* Log 'install' and 'app activate' App Events. */
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		/* Log 'app deactivate' App Event. */
		AppEventsLogger.deactivateApp(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// SanGuo should create stencil buffer
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 24, 8);

		return glSurfaceView;
	}

	/**
	 * Stops a second exit dialog from stacking on the first. Only "no" resets it, since "yes"
	 * hands control to native to close.
	 */
	private boolean isShowingCloseAlert = false;
	
	public void doCloseApp(){
		if (!isShowingCloseAlert) {
			isShowingCloseAlert = true;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The dialog cannot be dismissed by tapping outside it or pressing back; only
					// one of the two buttons closes it.
					new AlertDialog.Builder(SanGuo.getContext())
			            .setCancelable(false)
			            .setTitle("退出游戏")
			            .setMessage("您确认要退出游戏?")
			            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) { 
			                    dialog.cancel();
			                    nativeCloseApp();
			                }
			             })
			            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			            	public void onClick(DialogInterface dialog, int which) { 
			                    dialog.cancel();
			                    isShowingCloseAlert = false;
			                }
			            })
			            .setIcon(android.R.drawable.ic_dialog_alert)
			            .show();
				}
			});
		}
	}
	
	public static void closeApp(){
		getInstance().doCloseApp();
	}
	
	private native static void nativeCloseApp();
	
	private WebView _webview = null;
	private LinearLayout _webviewLayout = null;
	public void showWebview(final int x, final int y, final int width, final int height) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Already on the UI thread, so this removal runs at once and the old WebView is
				// gone before the new one is added.
				removeWebview();
				
				_webview = new WebView( SanGuo.getInstance() );
				_webviewLayout.addView(_webview);
				_webview.requestFocus();
				// Fully transparent, so the game shows through around the page content.
				_webview.setBackgroundColor(Color.TRANSPARENT);
				_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				_webview.getSettings().setAppCacheEnabled(false);
				_webview.getSettings().setJavaScriptEnabled(true);
				
				// addView gave the WebView LinearLayout params. The margins place it inside the
				// full-screen layout, so x=100, y=50 puts its top-left corner 100 px right and 50
				// px down.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)_webview.getLayoutParams();
				layoutParams.leftMargin = x;
				layoutParams.topMargin = y;
				layoutParams.width = width;
				layoutParams.height = height;
				_webview.setLayoutParams(layoutParams);
						
				_webview.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Every link the page follows loads in this WebView rather than being
						// handed to another app.
						view.loadUrl(url);
						return true;
					}
				});
			}
		});
	}
	
	public void loadWebviewUrl(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Queued behind any earlier showWebview Runnable, so a URL loaded right after
				// showWebview finds the new view. With no view it does nothing.
				if (_webview != null) {
					_webview.loadUrl(url);
				}
			}
		});
	}
	
	public void removeWebview() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_webview != null) {
					// The view is taken out of the layout before it is destroyed, and the field is
					// cleared so later loads are ignored.
					_webviewLayout.removeView(_webview);
					_webview.destroy();
					_webview = null;
				}
			}
		});
	}
	
	//notification
	public static int sendNotification(String content, float delay)
	{
		// The returned id is what cancelNotification later expects.
		return AlarmReceiver.getInstance().sendAlarm(content, delay);
	}
	public static void cancelNotification(int id)
	{
		AlarmReceiver.getInstance().cancelAlarm(id);
	}
}
