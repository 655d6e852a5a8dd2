/*
 * Shows two fee tips taken from the SDK's current fee info and lets the user pay this way or
 * switch to PayHubActivity. onCreate binds the views and reads whether the order is a charge, then
 * proceed fills the two fee tips and reads COME_TYPE. onResume runs proceed again, so the fees and
 * comeType are refreshed whenever the screen returns. Back presses ask for confirmation in a
 * dialog whose buttons are handled by ExitConfirmListener and CancelDialogListener.
 */
package com.melsavan.ui.activity.iapppay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsavan.interfaces.bean.OrderBean;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.activity.PayBaseActivity;
import com.melsavan.ui.activity.normalpay.PayHubActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.CommonDialog;
import com.melsavan.utils.EventTracker;

public class IAppPayHubActivity extends PayBaseActivity implements View.OnClickListener {
    Button rightButton;
    Button submitButton;
    private TextView vcPriceText;
    private TextView currencyPriceText;
    int unusedIndex = 0;
    /**
     * This is 0 when COME_TYPE is absent. It decides the exit message and whether leaving cancels
     * the payment or goes back to PayHubActivity.
     */
    int comeType = 0;
    /**
     * Set once in onCreate from PAY_TYPE_ISCHAEGE_MARK; when true, submit calls startCharge
     * instead of startPay.
     */
    private boolean isCharge;
    private static final String TAG = IAppPayHubActivity.class.getName();

    @Override
    protected final void proceed() {
        this.vcPriceText.setText(MelsaVanFactory.mSDKMain.getCurVcFeeinfo().feeTip);
        // The second fee tip is wrapped in parentheses after a leading space, so it reads as a
        // suffix to the first.
        this.currencyPriceText.setText(" (" + MelsaVanFactory.mSDKMain.getCurFeeInfo().feeTip + ")");
        this.comeType = this.getIntent().getIntExtra("COME_TYPE", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        EventTracker.track("minicashier_ipay_close", null);
        // The message follows comeType: 0 uses the exit text and any other value the give-up text,
        // matching the two outcomes of ExitConfirmListener.
        String message = this.comeType == 0 ? ResourceHelper.getString2(this, "ui_dialog_message_exit") : ResourceHelper.getString2(this, "halo_uisdk_giveup");
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessageCenter(true);
        builder.setMessage(message).setTitle(ResourceHelper.getString2(this, "halo_common_dialog_title"))
                .setPositiveButton(ResourceHelper.getString2(this, "ui_dialog_positive"),
                        new ExitConfirmListener(this)).setNegativeButton(ResourceHelper.getString2(this, "ui_dialog_cancel"),
                new CancelDialogListener(this)).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Switching methods starts PayHubActivity and finishes this screen, so going back from
        // there does not return here.
        if (id == ResourceHelper.getId(this, "tv_right_button_aipay")) {
            EventTracker.track("minicashier_ipay_others", null);
            Intent mIntent = new Intent();
            mIntent.setClass(this, PayHubActivity.class);
            this.startActivity(mIntent);
            this.finish();

        } else if (id == ResourceHelper.getId(this, "button_submit")) {
            EventTracker.track("minicashier_ipay_clickpay", null);

            // The order is built from the SDK's virtual pay type schema, whichever of charge or
            // pay is chosen below.
            Paytype_Schema schema = MelsaVanFactory.mSDKMain.getVirtualSchema();
            OrderBean orderBean = MelsaVanFactory.mSDKMain.bulidPayInfo(schema);

            String payPwd = "";
            if (!TextUtils.isEmpty(payPwd)) {
                orderBean.setPayPwd(payPwd);
            }

            if (isCharge) {
                MelsaVanFactory.mSDKMain.startCharge(orderBean, this);
            } else {
                MelsaVanFactory.mSDKMain.startPay(orderBean, this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceHelper.getLayoutId(getBaseContext(), "melsavan_ui_pay_hub_iapppay_layout"));
        isCharge = this.getIntent().getBooleanExtra("PAY_TYPE_ISCHAEGE_MARK", false);

        this.rightButton = (Button) this.findViewById(ResourceHelper.getId(this, "tv_right_button_aipay"));
        this.vcPriceText = (TextView) this.findViewById(ResourceHelper.getId(this, "tv_vc_price"));
        this.currencyPriceText = (TextView) this.findViewById(ResourceHelper.getId(this, "tv_currency_price"));
        this.submitButton = (Button) this.findViewById(ResourceHelper.getId(this, "button_submit"));
        this.submitButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);

        // proceed writes into the price views, so it must run after they are bound above.
        this.proceed();

    }

    @Override
    protected void onResume() {
        super.onResume();
        this.proceed();
    }
}
