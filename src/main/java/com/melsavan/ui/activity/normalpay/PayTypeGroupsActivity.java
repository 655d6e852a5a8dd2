/*
 * Shows the members of one payment group chosen on an earlier screen and routes a tap on one. The
 * caller passes a SOURCE flag and a schema under TAG. With 1 the schema is a Paytype_Schema, and
 * the SDK's pay-type group list is filtered to entries whose groupName equals its PayTypeDesc. Any
 * other value does the same over the recharge group list with a Recharge_Schema. onCreate binds
 * the views, then proceed fills the filtered list that the adapter and click handler read, both
 * switching on source; a pay-type tap may show a minimum-pay tip dialog before paying, a recharge
 * tap opens the amount screen.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavan.interfaces.network.protocol.schemas.Min_Pay_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.activity.PayBaseActivity;
import com.melsavan.ui.activity.PutAmountForChargeActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.CommonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayTypeGroupsActivity extends PayBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String TAG = PayTypeGroupsActivity.class
			.getSimpleName();

	final static public String SOURCE = "source";

	/**
	 * 1 selects the pay-type lists; any other value, including 0 when the extra is absent, selects
	 * the recharge lists.
	 */
	private int source = 0;

	/**
	 * Full SDK group list, and the subset whose groupName matches the passed schema's PayTypeDesc;
	 * only the subset backs the adapter.
	 */
	private List paytypeGroups;
	private List filteredPaytypes;

	/**
	 * Recharge counterparts of the two lists above, used when source is not 1.
	 */
	private List rechargeGroups;
	private List filteredRecharges;

	private Paytype_Schema paytypeSchema;
	private Recharge_Schema rechargeSchema;
	
	private ListView listView;

	private TextView titleView;
	private RelativeLayout leftLayout;

	final class GroupItemHolder {
		TextView nameView;
	}

	/**
	 * Reads only the filtered list that source selects; the other stays null, and neither exists
	 * until proceed has run.
	 */
	private final class GroupAdapter extends BaseAdapter {

		@Override
		public final int getCount() {

			if (source == 1)
				return filteredPaytypes.size();
			
			return filteredRecharges.size();
		}

		@Override
		public final Object getItem(int position) {

			if (source == 1) 
				return filteredPaytypes.get(position);
			
			return filteredRecharges.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// Row ids are not used; every row reports 0.
			return 0;
		}

		@Override
		public final View getView(int position, View v, ViewGroup parent) {

			GroupItemHolder holder = null;

			// Inflates a row only when no recycled view is passed and keeps its name view in the
			// tag so reused rows skip the lookup.
			if (v == null) {

				holder = new GroupItemHolder();

				v = LayoutInflater.from(PayTypeGroupsActivity.this).inflate(
						ResourceHelper.getLayoutId(PayTypeGroupsActivity.this,
								"melsavan_ui_text_item"), null);

				holder.nameView = (TextView) v.findViewById(ResourceHelper
						.getId(PayTypeGroupsActivity.this, "tv_pay_type_name"));

				v.setTag(holder);

			} else {
				holder = (GroupItemHolder) v.getTag();
			}

			if (source == 1) {
				holder.nameView.setText(((Paytype_Schema) filteredPaytypes
						.get(position)).PayTypeDesc);
			} else {
				holder.nameView.setText(((Recharge_Schema) filteredRecharges
						.get(position)).PayTypeDesc);
			}

			return v;
		}
	}

	@Override
	protected final void proceed() {

		// getExtras() must not be null here; Bundle.getInt yields 0 for a missing SOURCE, which
		// takes the recharge branch.
		source = this.getIntent().getExtras().getInt(SOURCE);

		if (source == 1) {

			filteredPaytypes = new ArrayList();
			paytypeSchema = (Paytype_Schema) getIntent().getExtras()
					.getSerializable(TAG);
			paytypeGroups = MelsaVanFactory.mSDKMain.getPaytypeGroupList();

			if (paytypeGroups != null && paytypeGroups.size() > 0) {
				// Keeps matches in list order: with a passed PayTypeDesc of "A", entries whose
				// groupName is "A" are kept and those with a null or different groupName are
				// dropped.
				for (int i = 0; i < paytypeGroups.size(); i++) {
					Paytype_Schema ps = (Paytype_Schema) paytypeGroups.get(i);
					if (ps.groupName != null
							&& ps.groupName.equals(paytypeSchema.PayTypeDesc)) {
						filteredPaytypes.add(paytypeGroups.get(i));
					}
				}
			}

			// titleView must already be bound, which is why onCreate calls proceed after its
			// findViewById calls.
			titleView.setText(paytypeSchema.PayTypeDesc);

		} else {

			rechargeSchema = (Recharge_Schema) getIntent().getExtras()
					.getSerializable(TAG);
			filteredRecharges = new ArrayList();
			rechargeGroups = MelsaVanFactory.mSDKMain.getRechargeGroupList();

			if (rechargeGroups != null && rechargeGroups.size() > 0) {
				for (int i = 0; i < rechargeGroups.size(); i++) {
					Recharge_Schema ps = (Recharge_Schema) rechargeGroups
							.get(i);
					if (ps.groupName != null && ps.groupName.equals(rechargeSchema.PayTypeDesc))
						filteredRecharges.add(rechargeGroups.get(i));
				}
			}

			titleView.setText(rechargeSchema.PayTypeDesc);
		}

	}

	@Override
	public void onClick(View v) {

		// Only the back layout registers this listener, so its click closes the screen.
		if (v.getId() == ResourceHelper.getId(this, "rl_left_activity")) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(ResourceHelper.getLayoutId(this,
				"melsavan_layout_select_setting"));

		listView = (ListView) findViewById(ResourceHelper.getId(this,
				"ll_setting_listview"));
		titleView = (TextView) findViewById(ResourceHelper.getId(this,
				"tv_left_activity_title"));
		leftLayout = (RelativeLayout) findViewById(ResourceHelper.getId(this,
				"rl_left_activity"));
		leftLayout.setOnClickListener(this);

		View rightView = findViewById(ResourceHelper.getId(this,
				"ll_right_activity_btn"));
		rightView.setVisibility(View.GONE);

		// Must run before setAdapter, since getCount dereferences the filtered list that proceed
		// creates.
		proceed();

		listView.setAdapter(new GroupAdapter());
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (source == 1) {

			Paytype_Schema paytypeSchema = (Paytype_Schema) filteredPaytypes
					.get(position);
			Min_Pay_Schema min_pay_schema = paytypeSchema.MinPay;

			// With minimum-pay data the user confirms in a tip dialog first; without it payment
			// starts immediately.
			if (min_pay_schema != null) {

				String msg = null;

				// price tip
				String _feeTip = MelsaVanFactory.mSDKMain.getCurFeeInfo().feeTip;

				// A pay type's own price tip replaces the SDK's current fee tip.
				if (paytypeSchema.pricetip != null) {
					_feeTip = paytypeSchema.pricetip;
				}

				if (min_pay_schema.VC != null) {

					msg = "";

					// Spaces are stripped from every amount before it fills a localized template,
					// and each line ends with a newline.
					msg += this.getString(
							ResourceHelper.getStringId(this,
									"halo_paytip_wares_price"), _feeTip
							.replaceAll(" ", ""))
							+ "\n";

					msg += this.getString(
							ResourceHelper.getStringId(this,
									"halo_paytip_pay_price"),
							min_pay_schema.MinPay.replaceAll(" ", ""))
							+ "\n";

					msg += this.getString(ResourceHelper.getStringId(this,
							"halo_paytip_pay_notice"))
							+ "\n";
					msg += this
							.getString(ResourceHelper.getStringId(this,
									"halo_paytip_pay_notice1"),
									min_pay_schema.MinPay.replaceAll(" ", ""))
							+ "\n";

					if (min_pay_schema.VC != null) {

						msg += this.getString(ResourceHelper.getStringId(this,
								"halo_paytip_pay_notice2"), _feeTip.replaceAll(
								" ", ""), min_pay_schema.VC.replaceAll(" ", ""),
								min_pay_schema.RecharFee.replaceAll(" ", ""));
					}

				} else {

					// Without VC one template takes MinPay, the fee tip and RecharFee in that
					// order.
					msg = this
							.getString(
									ResourceHelper.getStringId(this,
											"halo_paytip_other_tips"),
									min_pay_schema.MinPay.replaceAll(" ", ""),
									_feeTip.replaceAll(" ", ""),
									min_pay_schema.RecharFee.replaceAll(" ",
											""));
				}

				/**
				 * show dialog to tip
				 */
				new CommonDialog.Builder(this)
						.setCancelable(true)
						.setTitle(
								ResourceHelper.getStringId(this,
										"halo_paytip_title"))
						.setMessage(msg)
						.setNegativeButton(
								ResourceHelper.getStringId(this,
										"ui_dialog_cancel"),
								new PayTypeGroupsDismissListener(this))
						.setPositiveButton(
								ResourceHelper.getStringId(this,
										"ui_dialog_positive"),
								new PayTypeGroupsConfirmListener(this,
										paytypeSchema)).show();

			} else {

				payOrOpenCard(paytypeSchema);
			}

		} else {

			// Recharge taps skip any tip and hand the tapped Recharge_Schema to the amount screen
			// under its TAG.
			Intent intent = new Intent();
			intent.putExtra(PutAmountForChargeActivity.TAG,
					(Serializable) filteredRecharges.get(position));
			intent.setClass(PayTypeGroupsActivity.this,
					PutAmountForChargeActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Two card-based pay types open CardInfoActivity with the schema and PAGE_SOURCE 0 so card
	 * details can be entered; every other type builds pay info from the schema and starts the SDK
	 * pay flow hosted by this activity.
	 */
	void payOrOpenCard(Paytype_Schema paytypeSchema) {
		
		if (paytypeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_PEACESOFT || paytypeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_1PAY) {

			Intent intent = new Intent(this, CardInfoActivity.class);
			intent.putExtra(CardInfoActivity.TAG, paytypeSchema);
			intent.putExtra(CardInfoActivity.PAGE_SOURCE, 0);
			startActivity(intent);

		} else {

			MelsaVanFactory.mSDKMain.startPay(
					MelsaVanFactory.mSDKMain.bulidPayInfo(paytypeSchema),
					PayTypeGroupsActivity.this);

		}
	}
}
