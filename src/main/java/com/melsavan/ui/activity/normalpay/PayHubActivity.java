/*
 * Runs the payment hub screen. onCreate picks a landscape or portrait layout, binds the title bar,
 * balance, price, notice, pay-list and ad overlay views, then calls proceed, which calls
 * refreshUI. onResume also calls refreshUI, so on first start it runs twice. refreshUI reads the
 * SDK and Cashier singletons to fill in text, switch views by user status, rebuild the pay type
 * list into payListLayout and decide whether the ad overlay shows. Clicks go through onClick,
 * which matches view ids resolved by name, and dialogs get listener objects that receive this
 * activity.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melsavan.interfaces.bean.ADCache;
import com.melsavan.interfaces.bean.PayConfigHelper;
import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.interfaces.network.protocol.schemas.Currency_Rate_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Feeinfo_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.activity.PayBaseActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.CommonDialog;
import com.melsavan.ui.widget.RemoteImageView;
import com.melsavan.utils.EventTracker;
import com.melsavan.utils.Logger;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayHubActivity extends PayBaseActivity implements View.OnClickListener {

	private static final String TAG = PayHubActivity.class.getSimpleName();

	RelativeLayout remoteImageLayout;
	private RemoteImageView remoteImageView;
	private ImageView remoteImageClose;
	private String adUri;
	
	LayoutInflater inflater;
	
	/**
	 * Created in onCreate; refreshUI uses it for the country name and the ad keys, and
	 * showVcChargeDialog uses it for the language.
	 */
	PreferencesHelper preferences;
	
	TextView waresNameView, priceView;
	TextView noticeView;
	ImageView noticeDeleteView;
	LinearLayout noticeLayout;
	LinearLayout helperLayout;
	TextView chargeButton;
	LinearLayout payListLayout;
	ScrollView payListScroll;
	
	RelativeLayout leftActivityLayout;
	LinearLayout rightActivityLayout;
	ImageView leftBackIcon;
	TextView titleView;
	TextView rightMsgView;
	
	TextView balanceView;
	
	/**
	 * Replaced with a new instance on every refreshUI.
	 */
	PayTypeListView payTypeListView;
	
	LinearLayout loginedLayout;
	TextView balanceTipView;
	
	Button loginButton;
	
	/**
	 * Raw list of Paytype_Schema, refilled by loadPayTypes on each refresh.
	 */
	List payTypes = new ArrayList();
	
	String getStringByName(String name) {
		return ResourceHelper.getString2(this, name);
	}
	
	/**
	 * Shows the virtual-currency charge prompt for a pay option. The amount is Cashier's final pay
	 * for the schema, parsed by BigDecimal, which throws NumberFormatException on a non-numeric
	 * string. It is formatted with rate.eUnit as a DecimalFormat pattern; pattern "0.00" and final
	 * pay "5" give "5.00". The fee text comes from the SDK's current virtual-currency fee info.
	 */
	void showVcChargeDialog(Paytype_Schema schema) {
		Currency_Rate_Schema rate = Cashier.instance().amount_currency_rate;
		DecimalFormat format = new DecimalFormat(rate.eUnit);
		String finalPay = Cashier.instance().getFinalPay(schema);
		BigDecimal amount = new BigDecimal(finalPay);
		String feeTip = MelsaVanFactory.mSDKMain.getCurVcFeeinfo().feeTip;
		// Arabic layout: spaces are removed from the fee text
		String fee = preferences.getLang().equalsIgnoreCase("AR")
				? feeTip.trim().replaceAll(" ", "") : feeTip;
		// getString fills the resource's format placeholders with the formatted amount first and
		// then the fee.
		String message = getString(ResourceHelper.getStringId(this, "halo_payhub_vc_to_charge"),
				format.format(amount.doubleValue()), fee);
		new CommonDialog.Builder(this)
				.setCancelable(true)
				.setTitle(
						ResourceHelper.getString2(this,
								"halo_common_dialog_title"))
				.setMessage(message)
				.setNegativeButton(
						ResourceHelper.getStringId(this, "halo_payhub_other_paylist"),
						new PayHubDialogCancelListener(this))
				.setPositiveButton(
						ResourceHelper.getStringId(this, "halo_payhub_to_charge"),
						new PayHubChargeClickListener(this)).show();
	}
	
	/**
	 * Clears the list first so repeated refreshes don't append duplicates, then copies the SDK's
	 * filtered pay types in order. The SDK list must be non-null for the for-each loop.
	 */
	private void loadPayTypes(){
		payTypes.clear();
		
		List<Paytype_Schema> paysList = MelsaVanFactory.mSDKMain.getmFilterPayType();
		for (Paytype_Schema bean : paysList) {
			payTypes.add(bean);
		}
	}
	
	/**
	 * 用户退出方法
	 */
	private void showExitDialog() {
		new CommonDialog.Builder(this)
				.setCancelable(true)
				.setTitle(
						ResourceHelper.getString2(this,
								"halo_common_dialog_title"))
				.setMessage(
						ResourceHelper.getString2(this,
								"ui_dialog_message_exit"))
				.setMessageCenter(true)
				.setNegativeButton(
						ResourceHelper.getString2(this, "ui_dialog_cancel"),
						new PayHubDialogDismissListener(this))
				.setPositiveButton(
						ResourceHelper.getString2(this, "ui_dialog_positive"),
						new PayHubCancelPayListener(this)).show();
	}
	
	/**
	 * Declared final, so subclasses can't change this first-render step; it only delegates to
	 * refreshUI.
	 */
	@Override
	protected final void proceed() {
		refreshUI();
	}
	
	@Override
	public void onBackPressed() {
		// While the ad overlay is on screen, back does nothing; otherwise it asks before exiting.
		// super.onBackPressed is never called, so back alone never finishes this activity.
		if(!remoteImageLayout.isShown()){
			showExitDialog();
		}
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by name on each click and compared in order; a view that matches none
		// of them, such as noticeView, is ignored.
		int vID = v.getId();
		if(vID == ResourceHelper.getId(this, "rl_left_activity")){
			showExitDialog();
		}else if(vID == ResourceHelper.getId(this, "ll_right_activity_btn")){
			try {
				// The class is loaded by name through reflection; if it is absent, the error is
				// only logged and nothing opens.
				Class clz = Class
						.forName("com.melsavan.ui.activity.SelectSettingsActivity");
				Intent intent = new Intent(PayHubActivity.this, clz);

				// FLAG_ACTIVITY_NO_USER_ACTION stops this launch from triggering onUserLeaveHint
				// in the current activity.
				intent.setFlags(intent.getFlags()
						| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				intent.putExtra(MelsaVanFactory.TAG, true);
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				Logger.error(e.getMessage());
			}
		}else if(vID == ResourceHelper.getId(this, "btn_charge")){
			EventTracker.track("cashier_click_recharge", null);
			Intent it = new Intent();
			it.setClass(this, ChargeActivity.class);
			this.startActivity(it);
		}else if(vID == ResourceHelper.getId(this, "iv_notice_del_aipay")){
			noticeLayout.setVisibility(View.GONE);
		}else if(vID == ResourceHelper.getId(this, "img_helper")){
			new CommonDialog.Builder(this).setCancelable(true).setTitle(
					ResourceHelper.getStringId(this,
							"halo_common_dialog_title")).setMessage(
					ResourceHelper.getStringId(this, "halo_payhub_hi_helper"))
					.setMessageCenter(true)
					.setPositiveButton(
							ResourceHelper
									.getString2(this, "ui_dialog_positive"),
							new PayHubDialogCloseListener(this)).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// the parent's onCreate runs on every creation, a restored one too: Android requires it
		super.onCreate(savedInstanceState);

		// Must exist before proceed runs, because refreshUI reads the country name and the ad keys
		// through it.
		preferences = new PreferencesHelper(PayHubActivity.this);
		
		inflater = getLayoutInflater();
		
		View layout;
		// Only an exact SCREEN_ORIENTATION_LANDSCAPE request picks the _h layout; any other value,
		// sensor landscape included, gets the _v layout.
		if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			layout = inflater.inflate(ResourceHelper.getLayoutId(this,
					"melsavan_ui_pay_hub_layout_h"), null);
		} else {
			layout = inflater.inflate(ResourceHelper.getLayoutId(this,
					"melsavan_ui_pay_hub_layout_v"), null);
		}
		setContentView(layout);
		
		loginedLayout = (LinearLayout) findViewById(ResourceHelper.getId(this,
				"linear_logined"));
		balanceTipView = (TextView) findViewById(ResourceHelper.getId(this,
				"tv_tip_banlance"));
		
		//============title start============
		rightMsgView = (TextView) findViewById(ResourceHelper.getId(this,
				"tv_right_activity_msg"));
		loginButton = (Button) findViewById(ResourceHelper.getId(this,
				"btn_login"));
		
		leftActivityLayout = (RelativeLayout) findViewById(ResourceHelper.getId(this, "rl_left_activity"));
		leftBackIcon = (ImageView) findViewById(ResourceHelper.getId(this, "iv_left_activity_back"));
		titleView = (TextView) findViewById(ResourceHelper.getId(this, "tv_left_activity_title"));
		
		helperLayout = (LinearLayout) findViewById(ResourceHelper.getId(this, "img_helper"));
		helperLayout.setOnClickListener(this);
		
		rightActivityLayout = (LinearLayout) findViewById(ResourceHelper.getId(this, "ll_right_activity_btn"));
		rightActivityLayout.setVisibility(View.VISIBLE);
		
		titleView.setText("Halo Pay");
		leftActivityLayout.setOnClickListener(this);
		rightActivityLayout.setOnClickListener(this);
		//============title end============

		balanceView = (TextView) layout
				.findViewById(ResourceHelper.getId(this,"tv_halo_payhub_balance"));
		// Set here and again in refreshUI; the text is the balance followed directly by the
		// configured unit.
		balanceView.setText(this.getString(ResourceHelper.getStringId(this,"halo_payhub_balance"), Cashier.instance().getBalance() + PayConfigHelper.getInstance().getUnit()));

		waresNameView = (TextView) layout
				.findViewById(ResourceHelper.getId(this,"tv_wares_name_aipay"));

		priceView = (TextView) layout.findViewById(ResourceHelper.getId(this,"tv_price_aipay"));
		
		noticeLayout = (LinearLayout) layout.findViewById(ResourceHelper.getId(this,"ll_notice_aipay"));
		noticeView = (TextView) layout.findViewById(ResourceHelper.getId(this,"tv_notice_aipay"));
		noticeDeleteView = (ImageView) layout.findViewById(ResourceHelper.getId(this,"iv_notice_del_aipay"));

		chargeButton = (TextView) layout.findViewById(ResourceHelper.getId(this,"btn_charge"));

		chargeButton.setOnClickListener(this);

		payListScroll = (ScrollView) layout.findViewById(ResourceHelper.getId(this,"sl_pay_list"));
		payListLayout = (LinearLayout) layout.findViewById(ResourceHelper.getId(this,"ll_pay_list"));
		
		findViewById(ResourceHelper.getId(this, "v_title_bar_aipay")).setOnLongClickListener(new VersionNoticeLongClickListener(this));
		
		noticeDeleteView.setOnClickListener(this);
		noticeView.setOnClickListener(this);
		
		// Must run before proceed, because refreshUI dereferences remoteImageView and
		// remoteImageLayout.
		initRemoteView(layout);
		proceed();
	}
	
	/**
	 * Setting a click listener makes the overlay clickable, so taps on its backdrop are consumed
	 * there. The close icon has its own listener.
	 */
	private void initRemoteView(View layout){
		remoteImageLayout = (RelativeLayout)layout.findViewById(ResourceHelper.getId(this,"remoteImageView_layout"));
		remoteImageLayout.setOnClickListener(new PayHubEmptyClickListener(this));
		remoteImageView = (RemoteImageView)layout.findViewById(ResourceHelper.getId(this,"remoteImageView"));
		remoteImageClose = (ImageView)layout.findViewById(ResourceHelper.getId(this,"remoteImageView_close"));
		remoteImageClose.setOnClickListener(new PayHubHideViewClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so balance, user status and the pay list are read
		// again each time.
		refreshUI();
	}

	/**
	 * curFeeInfo and getUserStatus() must be non-null, since both are dereferenced without a
	 * check.
	 */
	public void refreshUI() {
		Feeinfo_Schema curFeeInfo = MelsaVanFactory.mSDKMain.getCurFeeInfo();
		
		MelsaVanFactory.mSDKMain.getCurVcFeeinfo();
		
		waresNameView.setText(Cashier.instance().getWaresName());
		priceView.setText(curFeeInfo.feeTip);
		
		balanceView.setText(this.getString(ResourceHelper.getStringId(this,"halo_payhub_balance"), Cashier.instance().getBalance() + PayConfigHelper.getInstance().getUnit()));
		
		// Status "Q" hides the logged-in block and the charge button and gives loginButton the
		// login label with PayHubLoginClickListener. "R" or "T" shows both and gives it the pay
		// label with PayHubBalanceClickListener. Any other status only makes the right title
		// button invisible and leaves the other views as the last refresh set them.
		if(MelsaVanFactory.mSDKMain.getUserStatus().equals("Q") ){
			loginedLayout.setVisibility(View.GONE);
			
			loginButton.setText(ResourceHelper.getString2(this, "halo_id_login"));
			loginButton.setOnClickListener(new PayHubLoginClickListener(this));
			
			// The balance tip shows only when the balance is positive; zero or less hides it.
			if (Cashier.instance().getBalance() > 0) {
				balanceTipView.setVisibility(View.VISIBLE);
				balanceTipView.setText(this.getString(ResourceHelper.getStringId(
						this.getBaseContext(), "halo_payhub_balance_tip"),
						Cashier.instance().getBalance()));
			}else{
				balanceTipView.setVisibility(View.GONE);
			}
			
			rightActivityLayout.setVisibility(View.VISIBLE);
			
			chargeButton.setVisibility(View.GONE);
			
		}else if(MelsaVanFactory.mSDKMain.getUserStatus().equals("R") || MelsaVanFactory.mSDKMain.getUserStatus().equals("T")){
			loginedLayout.setVisibility(View.VISIBLE);
			
			loginButton.setText(ResourceHelper.getString2(this, "halo_payhub_pay"));
			loginButton.setOnClickListener(new PayHubBalanceClickListener(this));
			
			balanceTipView.setVisibility(View.GONE);
			
			rightActivityLayout.setVisibility(View.VISIBLE);
			
			chargeButton.setVisibility(View.VISIBLE);
		}else{
			rightActivityLayout.setVisibility(View.INVISIBLE);
		}
		
		// The notice is hidden on every refresh, whatever the user status.
		noticeLayout.setVisibility(View.GONE);

		loadPayTypes();
		
		// A new list view is built each time, and the old rows are removed before it is added, so
		// the container holds exactly one list.
		payTypeListView = new PayTypeListView(this, payTypes);
		payListLayout.removeAllViews();
		payListLayout.addView(payTypeListView.initLayout());
		
		rightMsgView.setText(preferences.getCountryLocName());
		
		// On the first run the flag defaults to true: a non-null URI is shown and saved and the
		// flag is turned off, while a null URI hides the overlay and leaves the flag set for a
		// later refresh. After that, the overlay shows only when a URI was saved before and
		// differs from the current one. Saved "u1" and current "u2" shows it and saves "u2"; an
		// unchanged URI hides it.
		adUri = ADCache.getInstance().getADUri();
		String adUriOld = preferences.getString(adImageUrlKey, "");
		if(preferences.getBoolean(adFirstKey, true)){
			if(null != adUri){
				remoteImageView.setImage(adUri, remoteImageLayout);
				preferences.put(adImageUrlKey,adUri);
				preferences.put(adFirstKey, false);
			}else{
				remoteImageLayout.setVisibility(View.GONE);
			}
		}else{
			if(!TextUtils.isEmpty(adUriOld) && !adUriOld.equals(adUri)){
				remoteImageView.setImage(adUri, remoteImageLayout);
				preferences.put(adImageUrlKey,adUri);
				preferences.put(adFirstKey, false);
			}else{
				remoteImageLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Preference keys for the first-run ad flag and the last ad URI shown.
	 */
	private final String adFirstKey = "key_ad_is_first";
	private final String adImageUrlKey = "key_ad_imageUrl_old";
	
	int retryCount = 0;
	
	boolean adShown = false;
}
