/*
 * Shows a list of recharge options and sends a tap to the next screen. The outer object holds the
 * option list, a map of per-option notes read from ViewInfoCache when it is constructed, and the
 * Context. initLayout wraps a MyListView fed by ChargeTypeListAdapter and registers this object as
 * its click listener. The adapter and onItemClick both index the same beans list, so a row
 * position maps straight to the tapped option. showDialog separately builds a card-number input
 * dialog whose listeners all receive this instance.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavan.interfaces.bean.ViewInfoCache;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.activity.PutAmountForChargeActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.CommonDialog;
import com.melsavan.utils.EditTextFormatter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChargeTypeListView implements AdapterView.OnItemClickListener {

	/**
	 * Holds the dialog built by the latest showDialog call; each call replaces it.
	 */
	CommonDialog dialog;
	
	/**
	 * Reset to false at the start of every showDialog call.
	 */
	boolean confirmed = false;
	
	/**
	 * Maps a pay type code to a drawable resource id by comparing it against Paytype_Schema
	 * constants in order; the first match wins. Several codes share one icon: any of the three
	 * INDOMOG codes yields melsavan_icon_paytype_indomog. A code that matches no branch falls
	 * through to the same drawable as PAY_ACCOUNT_ViRTUAL. It uses the outer context field, so the
	 * constructor must have run first.
	 */
	private int getPayTypeIcon(int payType) {
		if (payType == Paytype_Schema.PAY_ACCOUNT_GUDANGVOUCHER) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_paytype_gudangvoucher");
		} else if (payType == Paytype_Schema.PAY_ACCOUNT_ViRTUAL) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_paytype_aibeibi");
		} else if (payType == Paytype_Schema.PAY_ACCOUNT_INDOMOG_1 || payType == Paytype_Schema.PAY_ACCOUNT_INDOMOG_2 || payType == Paytype_Schema.PAY_ACCOUNT_INDOMOG_3) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_paytype_indomog");
		} else if (payType == Paytype_Schema.PAY_ACCOUNT_MIMOPAY_SEVELIN) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_sevelin");
		} else if (payType == Paytype_Schema.PAY_ACCOUNT_MIMOPAY_SMARTFREN) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_smartfren");
		} else if (payType == Paytype_Schema.PAY_ACCOUNT_MIMOPAY_UPOINT) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_upoint");
		} else if (payType == Paytype_Schema.PAY_ACCOUNT_MIMOPAY_XL) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_xl");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_UNIPIN_1) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_paytype_unipin_1");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_UNIPIN_2) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_paytype_unipin_2");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_UNIPIN_3) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_paytype_unipin_3");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_CHERRY_CREDDITS) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_cherry");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_MOLPAYOUT_POINTS
				|| payType == Paytype_Schema.PAY_ACCOUNT_MOLPAYOUT_WALLET
				|| payType == Paytype_Schema.PAY_ACCOUNT_MOLPAYOUT_EASYTOPUP
				|| payType == Paytype_Schema.PAY_ACCOUNT_MOLPAYOUT_GAMESULTAN) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_molpoint");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_PEACESOFT
				|| payType == Paytype_Schema.PAY_ACCOUNT_PEACESOFT_NAGNLUONG) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_peacesoft");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_1PAY) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_1pay");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_MOL_NGANLUONG) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_nganluong");
		} else if(payType ==Paytype_Schema.PAY_ACCOUNT_MOL_AFFIN 
				|| payType ==Paytype_Schema.PAY_ACCOUNT_MOL_AM 
				|| payType ==Paytype_Schema.PAY_ACCOUNT_MOL_CIMB 
				|| payType ==Paytype_Schema.PAY_ACCOUNT_MOL_DRAGONPAY 
				|| payType ==Paytype_Schema.PAY_ACCOUNT_MOL_ENETS 
				|| payType ==Paytype_Schema.PAY_ACCOUNT_MOL_HONGLEONG 
				|| payType ==Paytype_Schema.PAY_ACCOUNT_MOL_MAYBANK2U 
				|| payType ==Paytype_Schema.PAY_ACCOUNT_MOL_MYCLEARFPX 
				|| payType ==Paytype_Schema.PAY_ACCOUNT_MOL_RHB 
				|| payType ==Paytype_Schema.PAY_ACCOUNT_MOL_SINGPOST 
				|| payType ==Paytype_Schema.PAY_ACCOUNT_MOL_VISA) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_molpay");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_XSOLLA_PROMSVYAZBANK) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_promsvyazbank");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_XSOLLA_CREDIT) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_credit");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_XSOLLA_MOBILE) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_mobilepayment");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_XSOLLA_QIWI) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_qiwi");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_XSOLLA_WEBMONEY) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_webmoney");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_XSOLLA_CYBERPLAT) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_cyberplat");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_XSOLLA_DELTAPAY) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_deltapay");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_XSOLLA_QIWI_CASH) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_qiwicash");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_XSOLLA_YANDEXMONEY) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_yandexmoney");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_XSOLLA_RAPIDA) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_rapida");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_PAYPAL) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_paypal");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_MIMOPAY_XLAIRTIME) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_xl_atitime");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_MIMOPAY_TELKOMSEL) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_telkomsel_atitime");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_BOKU) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_boku");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_CASHU) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_cashu");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_YANDEX) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_yandex_money");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_PAYMASTER) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_paymaster");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_CHRONOPAY) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_chronopay");
		} else if(payType == Paytype_Schema.PAY_ACCOUNT_CODAPAY) {
			return ResourceHelper.getDrawableId(context,
					"melsavan_icon_codapay");
		}

		return ResourceHelper.getDrawableId(context,
				"melsavan_icon_paytype_aibeibi");
	}
	
	/**
	 * 关闭软键盘方法
	 * 
	 * @param view 当前view
	 */
	public void closedSoftKeyBoard(View view) {
		// The view must be attached to a window, because its window token identifies whose
		// keyboard to hide. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
		// SHOW_FORCED.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Caches the four child views of a row so that a recycled row skips the findViewById lookups.
	 */
	final class ViewHolder {
		ImageView icon;
		TextView name;
		TextView discount;
		TextView message;
	}
	
	/**
	 * Adapter over the outer beans list; every element must be a Recharge_Schema, because getView
	 * casts it.
	 */
	public class ChargeTypeListAdapter extends BaseAdapter{
		private Context context;

		/**
		 * Built once from the adapter's context in the constructor and reused for every new row.
		 */
		LayoutInflater inflater = null;

		public ChargeTypeListAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			// Reads the outer list live, so the row count is whatever beans holds when the
			// ListView asks.
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A null convertView means no recycled row is available, so one is inflated and its
			// holder is stored as the tag. Otherwise the holder from the earlier inflation is read
			// back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();

				// Passing parent with attachToRoot false gives the row layout params for the
				// parent's type without adding the row to it.
				convertView = inflater
						.inflate(ResourceHelper.getLayoutId(context,
								"melsavan_ui_pay_type_item"), parent, false);

				holder.icon = (ImageView) convertView
						.findViewById(ResourceHelper.getId(context,
								"iv_pay_type_icon"));
				holder.name = (TextView) convertView
					.findViewById(ResourceHelper.getId(context,
					"tv_pay_type_name"));
				holder.discount = (TextView) convertView
					.findViewById(ResourceHelper.getId(context,
				"tv_pay_type_discount"));
				holder.message = (TextView) convertView
					.findViewById(ResourceHelper.getId(context,
					"tv_pay_type_msg"));
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Recharge_Schema bean = (Recharge_Schema) beans.get(position);
			holder.icon.setBackgroundResource(getPayTypeIcon(bean.PayType));
			holder.name.setText(bean.PayTypeDesc);
			// The discount view is hidden on every row, new or recycled.
			holder.discount.setVisibility(View.GONE);
			
			// Every branch below sets the message visibility explicitly, because a recycled row
			// may still show the note of the option it displayed before.
			if (allShows != null) {
				// Notes are keyed by the pay type written as a decimal string; PayType 12, for
				// example, is looked up as "12". A missing, null or empty value hides the note.
				String showmsg = (String) allShows
						.get(String.valueOf(bean.PayType));
				if (showmsg != null
						&& !"".equals(showmsg)) {
					holder.message.setText(showmsg);
					holder.message.setVisibility(View.VISIBLE);
				} else {
					holder.message.setVisibility(View.GONE);
				}
			} else {
				holder.message.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	
	Context context;
	/**
	 * Shared with the adapter and onItemClick, and returned as the same reference by getListBeans,
	 * so whatever this list holds is what the rows show.
	 */
	List beans;
	/**
	 * Obtained once in the constructor; the adapter treats null as no notes at all.
	 */
	Map allShows;
	public ChargeTypeListView(Context context, List beans) {
		this.context = context;
		this.beans = beans;
		allShows = ViewInfoCache.getInstance().getAllShows();
	}
	
	public List getListBeans(){
		return this.beans;
	}
	
	/**
	 * Forces an AT_MOST height spec so the list measures all of its rows and reports their total
	 * height rather than a bounded scrolling window. Integer.MAX_VALUE >> 2 is the largest size
	 * that fits in the 30 bits MeasureSpec keeps for the size. As a non-static inner class it
	 * needs an enclosing ChargeTypeListView instance, which initLayout supplies.
	 */
	public class MyListView extends ListView {

		public MyListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}
	
	/**
	 * Same full-height measuring override as MyListView, applied to a grid.
	 */
	public class MyGridView extends GridView {

		public MyGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}
	
	/**
	 * Builds a new container, list and adapter on each call; the caller adds the returned layout
	 * to its own hierarchy. The list is WRAP_CONTENT inside a MATCH_PARENT vertical container, so
	 * with MyListView's measuring it takes the height of all its rows.
	 */
	public LinearLayout initLayout() {
		LinearLayout main = new LinearLayout(context);
		main.setOrientation(LinearLayout.VERTICAL);
		main.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		MyListView pay_listview = new MyListView(context, null);
		pay_listview.setDividerHeight(0);
		pay_listview.setAdapter(new ChargeTypeListAdapter(context));

		// Sends taps back to onItemClick on this object.
		pay_listview.setOnItemClickListener(this);

		main.addView(pay_listview, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return main;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The clicked position indexes beans directly, which relies on the adapter having one row
		// per element and no header rows.
		Recharge_Schema bean = (Recharge_Schema) beans.get(position);
		String groupName = bean.groupName;
		
		// A null or empty group list skips the search and goes straight to amount entry.
		List grouplist = MelsaVanFactory.mSDKMain.getRechargeGroupList();
		if(grouplist != null && grouplist.size() > 0){
			Iterator it = grouplist.iterator();
			boolean goToEnterAmount = true;
			while(it.hasNext()){
				
				Recharge_Schema gBean = (Recharge_Schema) it.next();
				// An option with an empty groupName never matches a group, so it always ends in
				// amount entry. Example: groupName "A" with a group list holding an entry whose
				// groupName is "A" opens PayTypeGroupsActivity once and breaks the loop; if no
				// entry matches, goToEnterAmount stays true.
				if(!TextUtils.isEmpty(groupName)){
					if(groupName.equals(gBean.groupName)){
						goToEnterAmount = false;
						Intent intent = new Intent(context,
								PayTypeGroupsActivity.class);
						intent.putExtra(PayTypeGroupsActivity.TAG, bean);
						intent.putExtra(PayTypeGroupsActivity.SOURCE, 2);
						context.startActivity(intent);
						break;
					}
				}
			}
			
			if(goToEnterAmount){
				Intent intent = new Intent();
				intent.putExtra(PutAmountForChargeActivity.TAG,bean);
				intent.setClass(context, PutAmountForChargeActivity.class);
				context.startActivity(intent);
			}
		}else{
			Intent intent = new Intent();
			intent.putExtra(PutAmountForChargeActivity.TAG,bean);
			intent.setClass(context, PutAmountForChargeActivity.class);
			context.startActivity(intent);
		}
		
	}
	
	/**
	 * Builds and shows a card-number dialog for the given option, with type choosing the title.
	 * The input field gets a text watcher, a formatter, a length cap, a key listener and an
	 * editor-action listener, each given this instance. The two buttons get listeners that carry
	 * the EditText, type and schema.
	 */
	public void showDialog(final Recharge_Schema schema, int type){

		confirmed = false;

		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the root's layout params are ignored until the dialog places
		// the layout.
		View layout = inflater
				.inflate(
						ResourceHelper.getLayoutId(context, "melsavan_input_cardno_layout"),
						null);
		final EditText etCardNo = (EditText) layout.findViewById(ResourceHelper.getId(context, "aiapy_truemoney_cardno"));
		etCardNo.addTextChangedListener(new ChargeAmountTextWatcher(ChargeTypeListView.this));
		
		// The formatter is constructed only for its effect on etCardNo; the instance is not kept.
		// The next line caps input at cardNoLength + cardNoLength/3 characters; with 14 that is 14
		// + 4 = 18 by integer division, read when this method runs.
		new EditTextFormatter(etCardNo);
		
		//设置长度
		etCardNo.setFilters(new InputFilter[] {new InputFilter.LengthFilter(cardNoLength+cardNoLength/3)});
		etCardNo.setKeyListener(new CardNoKeyListener(ChargeTypeListView.this));
		etCardNo.setOnEditorActionListener(new ChargeEditorActionListener(ChargeTypeListView.this, etCardNo));
		
		// Only type 1 and 2 get a fixed title; any other value leaves the title empty.
		String title = "";
		if(type == 1){
			title = "TrueMoney";
		}else if(type == 2){
			title = "GsCash";
		}
		// Stored in the field so this instance keeps a handle on the dialog after show() returns.
		dialog = builder
				.setTitle(title)
				.setContentView(layout)
				.setCancelable(true)
				.setNegativeButton(
						ResourceHelper.getString2(context, "halo_truemoney_buy"),
						new ChargeCardConfirmListener(ChargeTypeListView.this, etCardNo, type, schema))
				.setPositiveButton(
						ResourceHelper.getString2(context, "ui_dialog_cancel"),
						new ChargeInputCancelListener(ChargeTypeListView.this))
				.show();
	}

	/**
	 * Called on each edit of the card number while the dialog is open. The number is read only
	 * when the buy button is pressed, so nothing is fetched again here.
	 */
	void reGetAmount() {
	}

	/**
	 * Base card-number length used by showDialog's length filter.
	 */
	int cardNoLength = 14;
	int cardNoMaxLength = 20;
	int position = 0;
}
