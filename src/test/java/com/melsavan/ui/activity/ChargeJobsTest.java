/*
 * Runs the SDK's top-up flow under Robolectric in landscape with native graphics, from a game
 * order through login, the top-up type list and the amount screen, then the payer's page and back
 * to the hub's balance. loggedInHub sets up every hub-based test and keeps the hub's controller in
 * the field hub. openTopUp later pauses and stops that hub, and the paid test restarts it.
 * openAmount then picks a row of the top-up list. A second, static openAmount skips the hub and
 * opens the amount screen on a hand-built Recharge_Schema, so fee, limit and card shapes the
 * server list doesn't offer can be tried. The views, texts and names helpers walk view trees so
 * assertions can reach unnamed fields, dialog texts and list rows.
 */
package com.melsavan.ui.activity;

import static com.melsavan.PayFlow.text;
import static com.melsavan.PayFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavan.PayFlow;
import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.network.protocol.schemas.Currency_Rate_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.channel.h5pay.WebViewDlg;
import com.melsavan.openid.channel.ui.LoginActivity;
import com.melsavan.openid.channel.ui.WebActivity;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.activity.normalpay.ChargeActivity;
import com.melsavan.ui.activity.normalpay.PayHubActivity;
import com.melsavan.ui.activity.normalpay.PayTypeGroupsActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.zalrenex.pokerquest.SanGuo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stand.PayServer;

/** Top-up jobs, from the pay hub of an account logged in through the SDK's login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeJobsTest {
    /**
     * Credentials registered on PayServer in loggedInHub and typed into the login form; USER also
     * names the account that PayServer.markPaid credits.
     */
    private static final String USER = "ann@example.com", PASSWORD = "pass12";

    /**
     * Controller of the hub built in loggedInHub. It is kept so openTopUp can pause and stop it,
     * and the paid-top-up test can restart and resume it, as Android does when a screen covers it
     * and then closes.
     */
    private ActivityController<PayHubActivity> hub;

    /** The game pays an order; on the guest's hub the login button opens the login screen, where the user logs in. */
    private PayHubActivity loggedInHub() throws Exception {
        PayFlow.startGame();
        // The account must exist on the server before the login form is submitted, and the order
        // must exist before SanGuo.doPay asks for it; a nanoTime id keeps orders distinct between
        // tests.
        PayServer.account(USER, PASSWORD);
        String transId = "C" + System.nanoTime();
        PayServer.placeOrder(transId, "500 Chips", "0.99", "USD");
        SanGuo.doPay(transId);
        // The hub is built from the intent that doPay started, so it sees the order; as a guest it
        // hides the top-up button, which is checked before logging in.
        hub = Robolectric.buildActivity(PayHubActivity.class, PayFlow.nextScreen()).setup();
        assertEquals(View.GONE, view(hub.get(), "btn_charge").getVisibility());
        view(hub.get(), "btn_login").performClick();
        LoginActivity login = PayFlow.openNext(LoginActivity.class);
        // The login fields carry no ids the test uses, so they are taken in layout order, user
        // first and then password; the first check box is ticked as well.
        List<EditText> fields = views(login.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(USER);
        fields.get(1).setText(PASSWORD);
        views(login.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(true);
        view(login, "btn_submit").performClick();
        // Login goes through the server asynchronously; the loop waits until SDKMain reports user
        // status "R", after which the login screen must have finished itself.
        PayFlow.idleUntil("the login", () -> "R".equals(MelsaVanFactory.mSDKMain.getUserStatus()));
        assertTrue(login.isFinishing());
        return hub.get();
    }

    /** The hub's top-up button; the hub goes behind the top-up screen. */
    private ChargeActivity openTopUp() throws Exception {
        // After login the top-up button must be visible, unlike in the guest state checked in
        // loggedInHub.
        View topUp = view(hub.get(), "btn_charge");
        assertEquals(View.VISIBLE, topUp.getVisibility());
        topUp.performClick();
        // Pausing and stopping the hub mirrors what Android does to a covered screen, so a later
        // restart and resume runs its return path.
        hub.pause().stop();
        return PayFlow.openNext(ChargeActivity.class);
    }

    /** The top-up type in this row of the top-up screen, its amount screen opened. */
    private PutAmountForChargeActivity openAmount(ChargeActivity charge, int row) throws Exception {
        // The click passes no row view, only the position and id, so the row index alone selects
        // the top-up type.
        ListView list = views(charge.getWindow().getDecorView(), ListView.class).get(0);
        list.performItemClick(null, row, 0);
        return PayFlow.openNext(PutAmountForChargeActivity.class);
    }

    @Test
    public void topUpListsTheRechargeTypesAndAGroupOpensItsTypes() throws Exception {
        loggedInHub();
        ChargeActivity charge = openTopUp();
        PayFlow.shot(charge, "charge");
        ListView list = views(charge.getWindow().getDecorView(), ListView.class).get(0);
        // Rows come back in adapter order; a fee text is "" where the row hides its message view,
        // as names reports it.
        assertEquals(Arrays.asList("PayPal", "QIWI Wallet", "Game Card", "Online Banking"), names(list, "tv_pay_type_name"));
        assertEquals(Arrays.asList("Fee 5%", "Fee 2.5%", "", ""), names(list, "tv_pay_type_msg"));

        // a recharge type listed with no group name belongs to no group
        Cashier.instance().getmRechargeGroupList().add(0, new Recharge_Schema());
        // Row 3, Online Banking, is a group, so clicking it opens the group screen rather than an
        // amount screen; the nameless entry inserted at the front of the group list must not
        // change which group opens.
        list.performItemClick(null, 3, 0);
        PayTypeGroupsActivity group = PayFlow.openNext(PayTypeGroupsActivity.class);
        // The SOURCE extra is expected to be 2 for a group opened from the top-up screen; the
        // title and the two MOLPay rows come from that group.
        assertEquals(2, group.getIntent().getIntExtra(PayTypeGroupsActivity.SOURCE, 0));
        assertEquals("Online Banking", text(group, "tv_left_activity_title"));
        ListView types = views(group.getWindow().getDecorView(), ListView.class).get(0);
        assertEquals(Arrays.asList("MOLPay Bank", "MOLPay Cash"), names(types, "tv_pay_type_name"));
        // Row 1 of the group list is MOLPay Cash, whose name becomes the amount screen's title.
        types.performItemClick(null, 1, 0);
        PutAmountForChargeActivity amount = PayFlow.openNext(PutAmountForChargeActivity.class);
        assertEquals("MOLPay Cash", text(amount, "tv_left_title_master"));
    }

    @Test
    public void aPayTheServerAnswersWith9876OpensTopUp() throws Exception {
        PayHubActivity hubScreen = loggedInHub();
        // From here the server refuses every /pay with code 9876. No assertion follows the click,
        // because reaching ChargeActivity through PayFlow.openNext is the check.
        PayServer.refuse("/pay", 9876, "Top up your wallet first");
        // The hub's pay types sit in a ListView inside ll_pay_list; tapping row 0 makes the
        // refused pay call.
        ListView payTypes = views(view(hubScreen, "ll_pay_list"), ListView.class).get(0);
        payTypes.performItemClick(null, 0, 0);
        PayFlow.openNext(ChargeActivity.class);
    }

    @Test
    public void theAmountIsPricedOnEachChangeWithinTheTypesLimit() throws Exception {
        loggedInHub();
        ChargeActivity charge = openTopUp();
        // PayPal: RATE:5, RANGE:1-500 dollars, sent in ringgit (4.70 a dollar); 100 Hi a dollar
        PutAmountForChargeActivity amount = openAmount(charge, 0);
        EditText input = (EditText) view(amount, "edit_vc_price");
        Button pay = (Button) view(amount, "btn_charge_pay");
        assertEquals("MYR", text(amount, "tv_show_moneyunit"));
        // 47 MYR: a 5% fee is 2.35, leaving 44.65, which is 9.5 dollars at 4.70 each, so 950 Hi at
        // 100 a dollar.
        input.setText("47");
        assertEquals("You get 950Hi, handling fee 2.35MYR", text(amount, "text_currency_price"));
        assertTrue(pay.isEnabled());
        PayFlow.shot(amount, "amount");
        // 2 MYR is under the 1-dollar minimum of 4.70 MYR, so the message names the minimum and
        // pay is disabled.
        input.setText("2");
        assertEquals("The minimum top-up is 4.70 MYR", text(amount, "text_currency_price"));
        assertFalse(pay.isEnabled());
        // The maximum is 500 dollars, or 2350 MYR; one cent above it gives the plain "0 Hi" text
        // with pay disabled, and no maximum message.
        input.setText("2350.01");
        assertEquals("0 Hi", text(amount, "text_currency_price"));
        assertFalse(pay.isEnabled());
        // Exactly the minimum passes: the fee of 0.235 shows as 0.24, and the credit is expected
        // as 94 Hi.
        input.setText("4.70");
        assertEquals("You get 94Hi, handling fee 0.24MYR", text(amount, "text_currency_price"));
        assertTrue(pay.isEnabled());
        // An empty field is treated like an out-of-range amount: "0 Hi" and no pay.
        input.setText("");
        assertEquals("0 Hi", text(amount, "text_currency_price"));
        assertFalse(pay.isEnabled());
        // PayPal takes no card, so the card block is hidden; the screen is finished before the
        // next type is opened.
        assertEquals(View.GONE, view(amount, "ll_showCardsView").getVisibility());
        amount.finish();

        // Game Card: no fee, cards 1 and 2
        amount = openAmount(charge, 2);
        // A card type shows the card block with its first card's name already chosen.
        assertEquals(View.VISIBLE, view(amount, "ll_showCardsView").getVisibility());
        assertEquals("Gold Card", text(amount, "cardTypeEditText"));
        // The dropdown opens a dialog holding a card list; clicking row 1 with a real row view
        // picks Silver Card.
        view(amount, "dropdown").performClick();
        ListView cards = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        cards.performItemClick(cards.getAdapter().getView(1, null, cards), 1, 0);
        assertEquals("Silver Card", text(amount, "cardTypeEditText"));
        ((EditText) view(amount, "edit_vc_price")).setText("47");
        // With no fee all 47 MYR count: 10 dollars at 4.70, so 1000 Hi.
        assertEquals("You get 1000Hi, handling fee 0.00MYR", text(amount, "text_currency_price"));
        // Pay is pressed with no card number entered, which shows the card-number tip as a toast.
        view(amount, "btn_charge_pay").performClick();
        assertEquals(amount.getString(ResourceHelper.getStringId(amount, "melsavan_cardinfo_tip_cardno")), ShadowToast.getTextOfLatestToast());
        PayFlow.shot(amount, "amount_card");
    }

    @Test
    public void aPaidTopUpReachesTheWalletShownOnTheHub() throws Exception {
        loggedInHub();
        PutAmountForChargeActivity amount = openAmount(openTopUp(), 0);
        ((EditText) view(amount, "edit_vc_price")).setText("47");
        view(amount, "btn_charge_pay").performClick();
        // 47 MYR minus the 2.35 fee puts 44.65 MYR in the wallet, and the notice shown before
        // paying spells this out. Only its first two shown texts are compared, since texts also
        // collects any further shown text.
        Dialog fee = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Notice", "You pay 47.00 MYR, including a handling fee of 2.35 MYR. 44.65 MYR reaches your wallet."),
                texts(fee).subList(0, 2));
        // Confirming the notice starts the order, which leads to the payer's page in a WebViewDlg.
        view(fee.getWindow().getDecorView(), "b_positive_button").performClick();

        // the payer's page: the test's call makes the server count it paid, then the page's Pay link
        PayFlow.idleUntil("the pay page", () -> ShadowDialog.getLatestDialog() instanceof WebViewDlg);
        WebView page = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).get(0);
        PayServer.markPaid(USER);
        // Calling shouldOverrideUrlLoading on the page's client acts as the page navigating to its
        // done address, which the SDK's client intercepts.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/PAY_DONE");
        // The result arrives asynchronously. The first toast is taken as the outcome: it must be
        // the success text, with the amount screen closed.
        PayFlow.idleUntil("the top-up's result", () -> ShadowToast.getLatestToast() != null);
        assertEquals(amount.getString(ResourceHelper.getStringId(amount, "ui_toast_msg_recharge_success")), ShadowToast.getTextOfLatestToast());
        assertTrue(amount.isFinishing());
        assertTrue("the session offers the wallet", MelsaVanFactory.mSDKMain.isSupportWallet());

        // Bringing the hub back through restart and resume makes it show the new balance, the 950
        // Hi from the 47 MYR top-up, on one line in landscape.
        hub.restart().resume();
        assertEquals("Balance: 950Hi", text(hub.get(), "tv_halo_payhub_balance"));
        assertEquals(1, ((TextView) view(hub.get(), "tv_halo_payhub_balance")).getLineCount());
        PayFlow.shot(hub.get(), "hub_topped_up");
    }

    @Test
    public void aRefusedTopUpShowsTheServersMessage() throws Exception {
        loggedInHub();
        // Row 2 is Game Card; a card number and password are filled so the pay reaches the server.
        // The server's refusal text must show as a toast while the amount screen stays open.
        PutAmountForChargeActivity amount = openAmount(openTopUp(), 2);
        ((EditText) view(amount, "edit_vc_price")).setText("47");
        ((EditText) view(amount, "cardNumEditText")).setText("1234");
        ((EditText) view(amount, "cardPwdsEditText")).setText("123456");
        view(amount, "btn_charge_pay").performClick();
        PayFlow.idleUntil("the server's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("The card number or password is not valid", ShadowToast.getTextOfLatestToast());
        assertFalse(amount.isFinishing());
    }

    @Test
    public void theTopUpGuideOpensTheRechargePage() throws Exception {
        loggedInHub();
        // Row 1 is QIWI Wallet; its guide link opens WebActivity, whose about_contents WebView
        // must have loaded the recharge page.
        PutAmountForChargeActivity amount = openAmount(openTopUp(), 1);
        view(amount, "tv_charge_introduce").performClick();
        WebActivity guide = PayFlow.openNext(WebActivity.class);
        WebView page = (WebView) view(guide, "about_contents");
        assertEquals("https://pay.gateway.example/seas/page/recharge", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Opens the amount screen directly on a hand-built top-up type passed as the TAG extra. An
     * empty fee string means no fee, and null cards means none given; the session opened
     * beforehand supplies the currency rates.
     */
    private static PutAmountForChargeActivity openAmount(int payType, String fee, String limit, String cards) throws Exception {
        Recharge_Schema type = new Recharge_Schema();
        type.PayType = payType;
        type.PayTypeDesc = "Type " + payType;
        type.RechrRate = fee;
        type.Limit = limit;
        type.Cards = cards;
        return PayFlow.open(new Intent(RuntimeEnvironment.getApplication(), PutAmountForChargeActivity.class)
                .putExtra(PutAmountForChargeActivity.TAG, type));
    }

    @Test
    public void theAmountScreenTakesEveryShapeOfTopUpType() throws Exception {
        // Only a session with an open hub is needed here, not a login; the nanoTime order id keeps
        // it distinct.
        PayFlow.openHub(PayFlow.startGame(), "Q" + System.nanoTime());
        // a limit of two parts, the range bounded below only: 47 ringgit or more
        PutAmountForChargeActivity amount = openAmount(3122, "RATE:2.5", "MULTI:ENUM:20,30;RANGE:47-", null);
        EditText input = (EditText) view(amount, "edit_vc_price");
        // 50 is neither 20 nor 30 yet passes through the range part. 46 fails, with the range's
        // minimum shown to two decimals.
        input.setText("50");
        assertTrue(view(amount, "btn_charge_pay").isEnabled());
        input.setText("46");
        assertEquals("The minimum top-up is 47.00 MYR", text(amount, "text_currency_price"));
        assertFalse(view(amount, "btn_charge_pay").isEnabled());

        // card types whose Cards is missing, names no card the session knows, or can't be read
        for (String cards : new String[] {null, "[9]", "9,"}) {
            // In each case the card block still shows, but no card name is chosen.
            amount = openAmount(3090, "", "RANGE:10-", cards);
            assertEquals(View.VISIBLE, view(amount, "ll_showCardsView").getVisibility());
            assertEquals("", text(amount, "cardTypeEditText"));
        }

        // rates without a display unit: the currency stands for it
        for (Object rate : Cashier.instance().getmCurrency_Rate_Schema())
            ((Currency_Rate_Schema) rate).eUnit = null;
        // Same fee and minimum as PayPal. With units nulled, the unit label, the live price and
        // the notice all use the currency code, though the notice then prints 47.0 and no spaces.
        amount = openAmount(3140, "RATE:5", "RANGE:4.70-", null);
        assertEquals("MYR", text(amount, "tv_show_moneyunit"));
        ((EditText) view(amount, "edit_vc_price")).setText("47");
        assertEquals("You get 950Hi, handling fee 2.35MYR", text(amount, "text_currency_price"));
        view(amount, "btn_charge_pay").performClick();
        assertEquals("You pay 47.0MYR, including a handling fee of 2.35MYR. 44.65MYR reaches your wallet.",
                texts(ShadowDialog.getLatestDialog()).get(1));
    }

    /**
     * Collects every view of the type under root, root included, depth first with each parent
     * before its children, so get(0) is the first such view in layout order.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /**
     * Shown, non-empty texts of a dialog in layout order; hidden or empty text views are skipped,
     * so the indexes count only visible text.
     */
    static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class))
            if (view.getText().length() > 0 && view.isShown())
                texts.add(view.getText().toString());
        return texts;
    }

    /** The text each row of a list shows in the view with this id ("" when hidden). */
    static List<String> names(ListView list, String id) {
        List<String> names = new ArrayList<String>();
        // Each row is inflated fresh from the adapter with no recycled view, so rows not on screen
        // are read too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView view = (TextView) view(list.getAdapter().getView(i, null, list), id);
            names.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : "");
        }
        return names;
    }
}
