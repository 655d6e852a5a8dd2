/*
 * Shows the charge screen. onCreate sets the hub title from PayConfigHelper and a fixed heading,
 * hides the right-side message, and fills the charge list container with the layout
 * ChargeTypeListView builds from the SDK's charge types. proceed does nothing here, so the screen
 * is not refreshed after creation. Leaving through the back button or the back area logs the
 * recharge cancel event.
 */
package com.melsavan.ui.activity.normalpay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavan.interfaces.bean.PayConfigHelper;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.activity.PayBaseActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.EventTracker;

import java.util.List;

public class ChargeActivity extends PayBaseActivity implements View.OnClickListener {
    public static final int PARM_INT_REQUEST_PAGE_CODE = 800;
    RelativeLayout backLayout;
    ImageView backIcon;
    TextView titleText;
    TextView titleMsgText;
    TextView rightMsgText;
    LinearLayout chargeListLayout;

    @Override
    protected final void proceed() {
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before the cancel event is logged.
        super.onBackPressed();
        EventTracker.track("recharge_click_canncel", null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the back area closes the page and logs the cancel event, as the back button does.
        // Tapping the icon alone only logs the cancel event.
        if (id == ResourceHelper.getId(this, "rl_left_activity")) {
            this.finish();
            EventTracker.track("recharge_click_canncel", null);
        } else if (id == ResourceHelper.getId(this, "iv_left_activity_back")) {
            EventTracker.track("recharge_click_canncel", null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceHelper.getLayoutId(this, "melsavan_ui_charge_layout"));
        View titleBar = this.findViewById(ResourceHelper.getId(this, "v_title_bar_aipay"));
        // The message view is first looked up inside the title bar and given the hub title, then
        // looked up again from the whole activity into titleMsgText.
        TextView hubTitleText = (TextView) titleBar.findViewById(ResourceHelper.getId(this, "tv_left_activity_msg"));
        hubTitleText.setText(PayConfigHelper.getInstance().getPayHub_title());
        this.backLayout = (RelativeLayout) this.findViewById(ResourceHelper.getId(this, "rl_left_activity"));
        this.backIcon = (ImageView) this.findViewById(ResourceHelper.getId(this, "iv_left_activity_back"));
        this.titleText = (TextView) this.findViewById(ResourceHelper.getId(this, "tv_left_activity_title"));
        this.titleMsgText = (TextView) this.findViewById(ResourceHelper.getId(this, "tv_left_activity_msg"));
        this.rightMsgText = (TextView) this.findViewById(ResourceHelper.getId(this, "tv_right_activity_msg"));
        this.rightMsgText.setVisibility(View.GONE);
        this.titleText.setText("Top up Hi-wallet");
        this.chargeListLayout = (LinearLayout) this.findViewById(ResourceHelper.getId(this, "ll_charge_listview"));
        this.findViewById(ResourceHelper.getId(this, "tv_right_activity_msg")).setVisibility(View.GONE);
        this.backLayout.setOnClickListener(this);
        // The charge types come from the SDK instance held by MelsaVanFactory and are handed with
        // this activity to ChargeTypeListView.
        List list = MelsaVanFactory.mSDKMain.getChargeType();
        ChargeTypeListView chargeTypeListView = new ChargeTypeListView(this, list);
        // Existing children are removed so the container holds only the newly built charge list
        // layout.
        this.chargeListLayout.removeAllViews();
        this.chargeListLayout.addView(chargeTypeListView.initLayout());
    }
}
