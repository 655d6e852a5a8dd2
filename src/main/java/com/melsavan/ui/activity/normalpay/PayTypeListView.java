/*
 * Renders the list of payment types on a PayHubActivity and routes a tap on one. initLayout wraps
 * a MyListView, which measures to full content height, in a vertical layout and feeds it from
 * PayTypeListAdapter over listBeans. Each row shows an icon chosen by PayType, the description, an
 * optional price tip and a discount label. A tap on the virtual-account type opens
 * IAppPayHubActivity; a type sharing its groupName with an entry of the SDK's group list opens
 * PayTypeGroupsActivity; any other goes to showPayConfirm, which may show a minimum-pay tip dialog
 * before startPayment. showDialog separately builds a card-number dialog whose listeners all
 * receive this object.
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
import com.melsavan.interfaces.network.protocol.schemas.Min_Pay_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.activity.iapppay.IAppPayHubActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.CommonDialog;
import com.melsavan.utils.EditTextFormatter;

import java.util.List;
import java.util.Map;

public class PayTypeListView implements AdapterView.OnItemClickListener {

	/**
	 * Cast to PayHubActivity when a tap finishes the host or starts payment, so it must be that
	 * activity.
	 */
	Context context;
	/**
	 * Paytype_Schema items read on every adapter call; setListBeans swaps the list without
	 * notifying an attached adapter.
	 */
	List listBeans;
	/**
	 * Reset to false in the constructor and whenever showDialog opens the card dialog.
	 */
	boolean cardDialogDismissed = false;

	/**
	 * Fetched once at construction from the ViewInfoCache singleton.
	 */
	Map allShows;

	/**
	 * showDialog's length filter adds one character per three allowed, giving 14 + 4 = 18 for
	 * TrueMoney and 20 + 6 = 26 for other cards.
	 */
	int trueMoneyMaxLength = 14;
	int otherMaxLength = 20;

	public PayTypeListView(Context context, List listBeans) {

		this.context = context;
		this.listBeans = listBeans;

		this.cardDialogDismissed = false;

		allShows = ViewInfoCache.getInstance().getAllShows();
	}

	/**
	 * Caches a row's child views in its tag so recycled rows skip the lookups.
	 */
	final class PayTypeItemHolder {

		ImageView iconView;
		TextView nameView;
		TextView discountView;
		TextView msgView;

		LinearLayout topLayout;
		LinearLayout bottomLayout;
	}

	public class PayTypeListAdapter extends BaseAdapter {

		private Context context;

		LayoutInflater inflater = null;

		public PayTypeListAdapter(Context context) {

			super();

			this.context = context;

			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			// Row count tracks listBeans at each call, so it must not be null once the list is
			// shown.
			return listBeans.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are not served through the adapter; onItemClick reads listBeans by position
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {

			PayTypeItemHolder holder = null;

			if (v == null) {

				holder = new PayTypeItemHolder();

				// Inflating with the parent but without attaching gives the row the list's layout
				// params while leaving attachment to the ListView.
				v = inflater.inflate(ResourceHelper.getLayoutId(context,
						"melsavan_ui_pay_type_item"), parent, false);

				holder.iconView = (ImageView) v.findViewById(ResourceHelper
						.getId(context, "iv_pay_type_icon"));
				holder.nameView = (TextView) v.findViewById(ResourceHelper
						.getId(context, "tv_pay_type_name"));
				holder.discountView = (TextView) v.findViewById(ResourceHelper
						.getId(context, "tv_pay_type_discount"));
				holder.msgView = (TextView) v.findViewById(ResourceHelper.getId(
						context, "tv_pay_type_msg"));
				holder.topLayout = (LinearLayout)v.findViewById(ResourceHelper.getId(
						context, "ll_pay_type_item_top"));
				holder.bottomLayout = (LinearLayout)v.findViewById(ResourceHelper.getId(
						context, "ll_pay_type_item_bottom"));

				v.setTag(holder);

			} else {

				holder = (PayTypeItemHolder) v.getTag();
			}

			Paytype_Schema paytypeSchema = (Paytype_Schema) listBeans
					.get(position);
			int resId;

			// Picks the icon by PayType; several providers share one icon, and any type not listed
			// falls back to the icon used for PAY_ACCOUNT_ViRTUAL.
			switch (paytypeSchema.PayType) {

			case Paytype_Schema.PAY_ACCOUNT_ViRTUAL:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_paytype_aibeibi");
				break;
			case Paytype_Schema.PAY_ACCOUNT_GUDANGVOUCHER:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_paytype_gudangvoucher");
				break;
			case Paytype_Schema.PAY_ACCOUNT_UNIPIN_1:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_paytype_unipin_1");
				break;
			case Paytype_Schema.PAY_ACCOUNT_UNIPIN_2:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_paytype_unipin_2");
				break;
			case Paytype_Schema.PAY_ACCOUNT_UNIPIN_3:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_paytype_unipin_3");
				break;

			case Paytype_Schema.PAY_ACCOUNT_INDOMOG_1:
			case Paytype_Schema.PAY_ACCOUNT_INDOMOG_2:
			case Paytype_Schema.PAY_ACCOUNT_INDOMOG_3:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_paytype_indomog");
				break;
			case Paytype_Schema.PAY_ACCOUNT_CHERRY_CREDDITS:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_cherry");
				break;
			case Paytype_Schema.PAY_ACCOUNT_MOLPAYOUT_POINTS:
			case Paytype_Schema.PAY_ACCOUNT_MOLPAYOUT_WALLET:
			case Paytype_Schema.PAY_ACCOUNT_MOLPAYOUT_EASYTOPUP:
			case Paytype_Schema.PAY_ACCOUNT_MOLPAYOUT_GAMESULTAN:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_molpoint");
				break;
			case Paytype_Schema.PAY_ACCOUNT_PEACESOFT:
			case Paytype_Schema.PAY_ACCOUNT_PEACESOFT_NAGNLUONG:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_peacesoft");
				break;
			case Paytype_Schema.PAY_ACCOUNT_1PAY:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_1pay");
				break;
			case Paytype_Schema.PAY_ACCOUNT_MOL_NGANLUONG:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_nganluong");
				break;
			case Paytype_Schema.PAY_ACCOUNT_MOL_AFFIN:
			case Paytype_Schema.PAY_ACCOUNT_MOL_AM:
			case Paytype_Schema.PAY_ACCOUNT_MOL_CIMB:
			case Paytype_Schema.PAY_ACCOUNT_MOL_DRAGONPAY:
			case Paytype_Schema.PAY_ACCOUNT_MOL_ENETS:
			case Paytype_Schema.PAY_ACCOUNT_MOL_HONGLEONG:
			case Paytype_Schema.PAY_ACCOUNT_MOL_MAYBANK2U:
			case Paytype_Schema.PAY_ACCOUNT_MOL_MYCLEARFPX:
			case Paytype_Schema.PAY_ACCOUNT_MOL_RHB:
			case Paytype_Schema.PAY_ACCOUNT_MOL_SINGPOST:
			case Paytype_Schema.PAY_ACCOUNT_MOL_VISA:

				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_molpay");
				break;

			case Paytype_Schema.PAY_ACCOUNT_MIMOPAY_UPOINT:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_upoint");
				break;

			case Paytype_Schema.PAY_ACCOUNT_MIMOPAY_XL:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_xl");
				break;

			case Paytype_Schema.PAY_ACCOUNT_MIMOPAY_SEVELIN:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_sevelin");
				break;

			case Paytype_Schema.PAY_ACCOUNT_MIMOPAY_SMARTFREN:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_smartfren");
				break;

			case Paytype_Schema.PAY_ACCOUNT_XSOLLA_PROMSVYAZBANK:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_promsvyazbank");
				break;

			case Paytype_Schema.PAY_ACCOUNT_XSOLLA_CREDIT:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_credit");
				break;

			case Paytype_Schema.PAY_ACCOUNT_XSOLLA_MOBILE:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_mobilepayment");
				break;

			case Paytype_Schema.PAY_ACCOUNT_XSOLLA_QIWI:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_qiwi");
				break;

			case Paytype_Schema.PAY_ACCOUNT_XSOLLA_WEBMONEY:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_webmoney");
				break;

			case Paytype_Schema.PAY_ACCOUNT_XSOLLA_CYBERPLAT:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_cyberplat");
				break;
			case Paytype_Schema.PAY_ACCOUNT_XSOLLA_DELTAPAY:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_deltapay");
				break;
			case Paytype_Schema.PAY_ACCOUNT_XSOLLA_QIWI_CASH:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_qiwicash");
				break;
			case Paytype_Schema.PAY_ACCOUNT_XSOLLA_YANDEXMONEY:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_yandexmoney");
				break;
			case Paytype_Schema.PAY_ACCOUNT_XSOLLA_RAPIDA:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_rapida");
				break;
			case Paytype_Schema.PAY_ACCOUNT_PAYPAL:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_paypal");
				break;
			case Paytype_Schema.PAY_ACCOUNT_MIMOPAY_XLAIRTIME:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_xl_atitime");
				break;
			case Paytype_Schema.PAY_ACCOUNT_MIMOPAY_TELKOMSEL:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_telkomsel_atitime");
				break;
			case Paytype_Schema.PAY_ACCOUNT_BOKU:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_boku");
				break;
			case Paytype_Schema.PAY_ACCOUNT_YANDEX:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_yandex_money");
				break;
			case Paytype_Schema.PAY_ACCOUNT_CASHU:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_cashu");
				break;
			case Paytype_Schema.PAY_ACCOUNT_PAYMASTER:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_paymaster");
				break;
			case Paytype_Schema.PAY_ACCOUNT_CHRONOPAY:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_chronopay");
				break;
			case Paytype_Schema.PAY_ACCOUNT_CODAPAY:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_codapay");
				break;
			default:
				resId = ResourceHelper.getDrawableId(context,
						"melsavan_icon_paytype_aibeibi");
			}

			// The icon is set as the background, so it stretches to the view's bounds.
			holder.iconView.setBackgroundResource(resId);

			// pricetip
			if (paytypeSchema.pricetip != null && !"".equals(paytypeSchema.pricetip)) {

				// Visibility is set on both paths so a recycled row never keeps a previous item's
				// tip; null and empty tips hide it.
				holder.msgView.setVisibility(View.VISIBLE);
				holder.msgView.setText(paytypeSchema.pricetip);

			} else {

				holder.msgView.setVisibility(View.GONE);
			}

			holder.nameView.setText(paytypeSchema.PayTypeDesc);

			// Discounts from 1 to 99 show in tenths with the 折 suffix: 80 becomes 8, and 85
			// becomes 8.5 through float division; 0, 100 and values outside that range hide the
			// label.
			if (paytypeSchema.Discount > 0 && paytypeSchema.Discount < 100) {
				String discountText = "";
				if (paytypeSchema.Discount % 10 == 0) {
					discountText += paytypeSchema.Discount / 10 + "";
				} else
					discountText += paytypeSchema.Discount / 10f + "";

				holder.discountView.setText(discountText + "折");

				holder.discountView.setVisibility(View.VISIBLE);
			} else {
				holder.discountView.setVisibility(View.GONE);
			}

			return v;
		}
	}

	/**
	 * Last card dialog built by showDialog.
	 */
	CommonDialog dialog;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Paytype_Schema paytypeSchema = (Paytype_Schema) listBeans
				.get(position);
		String groupName = paytypeSchema.groupName;
		List paytypeGroups = MelsaVanFactory.mSDKMain.getPaytypeGroupList();

		// The virtual-account type opens IAppPayHubActivity and finishes the host instead of
		// paying here.
		if (paytypeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_ViRTUAL) {

			Intent intent = new Intent();
			
			if (Paytype_Schema.PAY_ACCOUNT_ViRTUAL == paytypeSchema.PayType)
				intent.setClass(context, IAppPayHubActivity.class);
			
			intent.putExtra("COME_TYPE", 1);
			intent.putExtra("PAY_TYPE_MARK", paytypeSchema.PayType);
			intent.putExtra("PAY_TYPE_ISCHAEGE_MARK", false);
			// The host is finished right after the start, relying on context being a
			// PayHubActivity.
			context.startActivity(intent);
			((PayHubActivity) context).finish();

		} else if (paytypeGroups != null && paytypeGroups.size() > 0) {

			// Any group entry sharing this item's non-empty groupName opens PayTypeGroupsActivity
			// with source 1, which lists entries whose groupName equals this item's PayTypeDesc;
			// the first match returns.
			for (int i = 0; i < paytypeGroups.size(); i++) {

				Paytype_Schema ps = (Paytype_Schema) paytypeGroups.get(i);

				if (!TextUtils.isEmpty(groupName) && groupName.equals(ps.groupName)) {

					Intent intent = new Intent(context, PayTypeGroupsActivity.class);
					intent.putExtra(PayTypeGroupsActivity.TAG, paytypeSchema);
					intent.putExtra(PayTypeGroupsActivity.SOURCE, 1);
					context.startActivity(intent);
					return;
				}

			}

			// No group entry matched, so the item is paid directly.
			showPayConfirm(paytypeSchema);

		} else {

			// An empty or absent group list also means a direct payment.
			showPayConfirm(paytypeSchema);
		}
	}

	/**
	 * With MinPay data, builds a tip message and shows a cancelable dialog whose confirm button
	 * gets the schema; without it, calls startPayment at once.
	 */
	private void showPayConfirm(Paytype_Schema paytypeSchema) {

		Min_Pay_Schema min_pay_schema = paytypeSchema.MinPay;

		if (min_pay_schema != null) {

			String msg = null;

			// price tip
			String _feeTip = MelsaVanFactory.mSDKMain.getCurFeeInfo().feeTip;

			// The schema's own price tip overrides the SDK's current fee tip.
			if (paytypeSchema.pricetip != null) {
				_feeTip = paytypeSchema.pricetip;
			}

			// With VC the message has five parts: ware price, pay price, a notice, the minimum-pay
			// notice and a line combining fee tip, VC and RecharFee.
			if (min_pay_schema.VC != null) {

				msg = "";
				// Spaces are removed from each amount before formatting, and every part but the
				// last ends with a newline.
				msg += context.getString(ResourceHelper.getStringId(context,
						"halo_paytip_wares_price"),
						_feeTip.replaceAll(" ", ""))
						+ "\n";

				msg += context.getString(ResourceHelper.getStringId(context,
						"halo_paytip_pay_price"),
						min_pay_schema.MinPay.replaceAll(" ", ""))
						+ "\n";

				msg += context.getString(ResourceHelper.getStringId(context,
						"halo_paytip_pay_notice"))
						+ "\n";
				msg += context
						.getString(ResourceHelper.getStringId(context,
								"halo_paytip_pay_notice1"),
								min_pay_schema.MinPay.replaceAll(" ", ""))
						+ "\n";

				if (min_pay_schema.VC != null) {

					msg += context.getString(ResourceHelper.getStringId(
							context, "halo_paytip_pay_notice2"), _feeTip
							.replaceAll(" ", ""), min_pay_schema.VC
							.replaceAll(" ", ""), min_pay_schema.RecharFee
							.replaceAll(" ", ""));
				}

			} else {

				// Without VC a single template takes MinPay, the fee tip and RecharFee in that
				// order.
				msg = context.getString(ResourceHelper.getStringId(context,
						"halo_paytip_other_tips"),
						min_pay_schema.MinPay.replaceAll(" ", ""), _feeTip
								.replaceAll(" ", ""), min_pay_schema.RecharFee
								.replaceAll(" ", ""));
			}

			/**
			 * show dialog to tip
			 */
			new CommonDialog.Builder(context)
					.setCancelable(true)
					.setTitle(
							ResourceHelper.getStringId(context,
									"halo_paytip_title"))
					.setMessage(msg)
					.setNegativeButton(
							ResourceHelper.getStringId(context,
									"ui_dialog_cancel"),
							new PayTypeDismissClickListener(this))
					.setPositiveButton(
							ResourceHelper.getStringId(context,
									"ui_dialog_positive"),
							new PayTypeConfirmClickListener(this,
									paytypeSchema)).show();
		} else {

			startPayment(paytypeSchema);
		}
	}

	/**
	 * Two card-based types open CardInfoActivity with PAGE_SOURCE 0 to collect card details; the
	 * rest build pay info and start the SDK pay flow with the host PayHubActivity, so context must
	 * be one.
	 */
	@SuppressWarnings({ "static-access", "deprecation" })
	final void startPayment(Paytype_Schema paytypeSchema) {

		if (paytypeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_PEACESOFT || paytypeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_1PAY) {

			Intent intent = new Intent(context, CardInfoActivity.class);
			intent.putExtra(CardInfoActivity.TAG, paytypeSchema);
			intent.putExtra(CardInfoActivity.PAGE_SOURCE, 0);
			context.startActivity(intent);

		} else {

			MelsaVanFactory.mSDKMain.startPay(
					MelsaVanFactory.mSDKMain.bulidPayInfo(paytypeSchema),
					(PayHubActivity) context);
		}
	}

	public class MyListView extends ListView {

		public MyListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

			// Integer.MAX_VALUE >> 2 is the largest size MeasureSpec's 30-bit size field holds;
			// with AT_MOST the list measures tall enough for every row, so it can sit inside a
			// scrolling parent without scrolling itself.
			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}

	public class MyGridView extends GridView {

		public MyGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onMeasure(final int widthMeasureSpec,
				final int heightMeasureSpec) {

			// Same full-height measuring as MyListView, applied to a grid.
			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}

	public void closedSoftKeyBoard(View view) {
		// HIDE_NOT_ALWAYS keeps the keyboard up if it was shown with SHOW_FORCED; the view only
		// supplies the window token.
		InputMethodManager imm = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public List getListBeans() {
		return listBeans;
	}

	/**
	 * Builds the view callers add to the screen: a full-size vertical layout holding one
	 * full-height list bound to this object's adapter and click handler.
	 */
	public LinearLayout initLayout() {

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		MyListView listView = new MyListView(context, null);
		// A zero divider height removes the gaps between rows.
		listView.setDividerHeight(0);
		PayTypeListAdapter adapter = new PayTypeListAdapter(context);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The list wraps its content, which MyListView's measuring makes equal to all rows.
		layout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		
		return layout;
	}

	/**
	 * Called on each edit of the card number while the dialog is open. The number is read only
	 * when the buy button is pressed, so nothing is fetched again here.
	 */
	void reGetCharges() {
	}

	public void setListBeans(List listBeans) {
		this.listBeans = listBeans;
	}

	/**
	 * Opens a card-number dialog: type 1 is titled TrueMoney with an 18-character limit, type 2 is
	 * titled GsCash, and any other type gets an empty title; every type other than 1 gets a
	 * 26-character limit.
	 */
	public void showDialog(final Paytype_Schema paytypeSchema, final int type) {

		cardDialogDismissed = false;

		CommonDialog.Builder builder = new CommonDialog.Builder(context);

		View inputView = LayoutInflater.from(context).inflate(
				ResourceHelper.getLayoutId(context,
						"melsavan_input_cardno_layout"), null);
		EditText editText = (EditText) inputView.findViewById(ResourceHelper
				.getId(context, "aiapy_truemoney_cardno"));

		// Each listener attached below receives this object as its callback target.
		editText.addTextChangedListener(new PayTypeAmountTextWatcher(this));
		
		new EditTextFormatter(editText);

		if (type == 1) {

			MelsaVanFactory.mSDKMain.getCurCardInfo();

			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					trueMoneyMaxLength + trueMoneyMaxLength / 3) });

		} else {

			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					otherMaxLength + otherMaxLength / 3) });
		}

		// The custom key listener replaces the field's default key handling.
		editText.setKeyListener(new PayTypeKeyListener(this));

		editText.setOnEditorActionListener(new PayTypeEditorActionListener(this, editText));

		String title = "";

		if (type == 1) {

			title = "TrueMoney";

		} else if (type == 2) {

			title = "GsCash";
		}


		// Button roles are swapped from showPayConfirm: the negative slot holds buy and passes the
		// field, type and schema to PayTypeCardConfirmListener, while the positive slot cancels.
		dialog = builder
				.setTitle(title)
				.setContentView(inputView)
				.setCancelable(true)
				.setNegativeButton(
						ResourceHelper.getString2(context,
								"halo_truemoney_buy"),
						new PayTypeCardConfirmListener(this, editText, type, paytypeSchema))
				.setPositiveButton(
						ResourceHelper.getString2(context,
								"ui_dialog_cancel"),
						new PayTypeInputCancelListener(this)).show();
	}

}
