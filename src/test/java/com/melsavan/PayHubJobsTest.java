/*
 * End-to-end payments started from the pay hub, each test beginning with a fresh SDK and game. The
 * tests cover the web page path, the wallet with its balance checks, prepaid cards, grouped pay
 * types and the notice before a split payment, leaving the hub, and the dialog for an order still
 * being checked. Outcomes are read from the callback records, the native game's calls, toasts and
 * dialog messages. Each test sets the pay server's state before the step that reads it.
 */
package com.melsavan;

import static com.melsavan.PayFlow.text;
import static com.melsavan.PayFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.openid.channel.ui.LoginActivity;
import com.melsavan.openid.channel.ui.RegistActivity;
import com.melsavan.ui.activity.iapppay.IAppPayHubActivity;
import com.melsavan.ui.activity.normalpay.CardInfoActivity;
import com.melsavan.ui.activity.normalpay.PayHubActivity;
import com.melsavan.ui.activity.normalpay.PayTypeGroupsActivity;
import com.melsavan.utils.DigestUtil;
import com.zalrenex.pokerquest.SanGuo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stand.NativeGame;
import stand.PayBrowser;
import stand.PayServer;

/** Paying from the pay hub the game's doPay (or startPay) opened: one test a job. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayBrowser.class)
public class PayHubJobsTest {

    /** The message of the dialog showing now. */
    static String message() {
        Dialog dialog = PayFlow.dialog();
        // The message view is looked up by its name in the dialog's own package, so any dialog
        // with a tv_message works; the result is null when no dialog shows or the dialog has no
        // such view.
        TextView message = dialog == null ? null : dialog.findViewById(
                dialog.getContext().getResources().getIdentifier("tv_message", "id", dialog.getContext().getPackageName()));
        return message == null ? null : message.getText().toString();
    }

    /** Registers an account through the SDK's own login screen, which the hub's Log in opens. */
    static void register(PayHubActivity hub, String email) throws Exception {
        view(hub, "btn_login").performClick();
        LoginActivity login = PayFlow.openNext(LoginActivity.class);
        // The right button in the login screen's title bar leads to registration.
        view(login, "ll_right_activity_btn").performClick();
        RegistActivity form = PayFlow.openNext(RegistActivity.class);
        View root = form.getWindow().getDecorView();
        // Each find takes the first visible EditText that is still blank, so filling the email
        // first makes the second find reach the password field.
        PayFlow.find(root, EditText.class, "").setText(email);
        PayFlow.find(root, EditText.class, "").setText("123456");
        ((CheckBox) view(form, "cb_had_read")).setChecked(true);
        view(form, "btn_submit").performClick();
        // Waiting for the form to finish lets the registration request complete before the test
        // goes on.
        PayFlow.idleUntil("the account", form::isFinishing);
    }

    @Test
    public void webPayEndsPaidWithTheServersSign() throws Exception {
        SanGuo game = PayFlow.startGame();
        PayHubActivity hub = PayFlow.openHub(game, "PQ-101", PayFlow.callback());

        PayFlow.tapRow(hub, "PayPal");
        PayBrowser browser = PayFlow.browser();
        // the dialog posts the PayParam's params to its url
        assertEquals("https://pay.gateway.example/seas/page/pay", browser.getLastLoadedUrl());
        // The amount and currency are the session's price, 4.65 MYR, not the 0.99 USD that openHub
        // placed; the order id is an S followed by digits.
        assertTrue(browser.sent, browser.sent.matches("orderid=S\\d+&amount=4.65&currency=MYR"));
        String orderId = browser.orderId();
        // The order is marked paid before the page's Pay, so the query that follows finds it paid
        // at once.
        PayServer.markPaid("PQ-101");
        browser.click("Pay");

        PayFlow.idleUntil("the result", () -> !PayFlow.results.isEmpty());
        // The sign is the digest of transid, orderid and result=0, and the message part is empty.
        assertEquals(Arrays.asList("0|" + DigestUtil.digest("transid=PQ-101&orderid=" + orderId + "&result=0") + "|"),
                PayFlow.results);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void walletPaysWhatItHoldsAndTellsTheServersRefusal() throws Exception {
        SanGuo game = PayFlow.startGame();
        PayHubActivity hub = PayFlow.openHub(game, "PQ-201");
        // a refusal whose code can't be read, as a gateway's text, is told as a failed payment
        PayServer.refuse("/pay", "E502", "Bad gateway");
        PayFlow.tapRow(hub, "PayPal");
        PayFlow.idleUntil("the failure", () -> "The payment failed. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        // Registering gives an account to credit; 50 is less than the 99 Hi the wares cost in the
        // wallet's currency.
        register(hub, "amy@example.com");
        PayServer.credit("amy@example.com", 50);
        // Back on the hub asks whether to leave, and OK ends this first payment.
        hub.onBackPressed();
        PayFlow.press("OK");
        // the next payment logs in with the voucher the SDK cached
        hub = PayFlow.openHub(game, "PQ-201");
        // the hub's pay button checks the balance first
        view(hub, "btn_login").performClick();
        assertEquals("Your balance is not enough for 4.65 MYR (99 Hi). Top up, or choose another method.", message());
        PayFlow.press("Other methods");
        // The Wallet row is listed now that the account holds something.
        PayFlow.tapRow(hub, "Wallet");
        IAppPayHubActivity wallet = PayFlow.openNext(IAppPayHubActivity.class);
        assertEquals("99 Hi", text(wallet, "tv_vc_price"));
        assertEquals(" (4.65 MYR)", text(wallet, "tv_currency_price"));

        view(wallet, "button_submit").performClick();
        // The server refuses the pay request, and its message is shown as a toast.
        PayFlow.idleUntil("the server's refusal", () -> "Your wallet holds too little: top it up or choose another way to pay"
                .equals(ShadowToast.getTextOfLatestToast()));
        wallet.onBackPressed();
        assertEquals("Stop paying with your wallet and choose another method?", message());
        // OK on that question returns to a new pay hub for the same order.
        PayFlow.press("OK");
        hub = PayFlow.openNext(PayHubActivity.class);

        PayServer.credit("amy@example.com", 100);
        PayFlow.tapRow(hub, "Wallet");
        wallet = PayFlow.openNext(IAppPayHubActivity.class);
        view(wallet, "button_submit").performClick();
        // There are two calls: the [1] from leaving the first hub, as
        // leavingTheHubCancelsThePayment shows, then [0] for the wallet payment once the second
        // credit covers the price.
        PayFlow.idleUntil("the result", () -> NativeGame.calls.size() == 2);
        assertEquals(Arrays.asList("nativePayCallback[1]", "nativePayCallback[0]"), NativeGame.calls);
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void prepaidCardPaysWithTheCardTypeNumberAndPassword() throws Exception {
        SanGuo game = PayFlow.startGame();
        PayHubActivity hub = PayFlow.openHub(game, "PQ-301");
        PayFlow.tapRow(hub, "Game Card");
        CardInfoActivity card = PayFlow.openNext(CardInfoActivity.class);
        assertEquals("Gold Card", text(card, "cardTypeEditText"));
        // a card list that can't be read, or names no card the session knows, leaves the card type blank
        for (String cards : new String[] {"[9]", "[1,"}) {
            // Each variant opens its own card screen from a copy of the intent with the altered
            // schema put back, and only that screen's field is checked.
            Paytype_Schema type = (Paytype_Schema) card.getIntent().getSerializableExtra(CardInfoActivity.TAG);
            type.cards = cards;
            CardInfoActivity blank = PayFlow.open(new Intent(card.getIntent()).putExtra(CardInfoActivity.TAG, type));
            assertEquals("", text(blank, "cardTypeEditText"));
        }

        view(card, "dropdown").performClick();
        // The dropdown opens a dialog that lists the card types, tapped like any list.
        PayFlow.tapRow(PayFlow.dialog(), "Silver Card");
        assertEquals("Silver Card", text(card, "cardTypeEditText"));
        // a silver card's number has 10 to 12 digits (a gold card's 12 to 16)
        ((EditText) view(card, "cardNumEditText")).setText("1234567890");
        ((EditText) view(card, "cardPwdsEditText")).setText("654321");
        view(card, "button_pay").performClick();
        // the card is redeemed while the SDK asks for the result
        PayFlow.waitUntil("the result", () -> {
            // The order is marked paid on every round, after the redemption is sent, and each
            // round moves the clock so the SDK's delayed result queries run.
            PayServer.markPaid("PQ-301");
            return !NativeGame.calls.isEmpty();
        });
        assertEquals(Arrays.asList("nativePayCallback[0]"), NativeGame.calls);
        // A paid card closes both the card screen and the hub beneath it.
        assertTrue(card.isFinishing() && hub.isFinishing());
    }

    @Test
    public void groupRowOpensItsMembersAndSplitPayIsToldFirst() throws Exception {
        SanGuo game = PayFlow.startGame();
        PayHubActivity hub = PayFlow.openHub(game, "PQ-401");
        // UPoint takes at least 5 dollars: the notice comes before the payment of that much
        PayFlow.tapRow(hub, "UPoint");
        // The order's 4.65 MYR is below UPoint's least amount, so the payment is raised to 23.50
        // MYR and the rest goes to the wallet; the message is checked in two parts.
        assertTrue(message(), message().contains("You pay: 23.50MYR"));
        assertTrue(message(), message().endsWith("goes to your wallet, with a top-up fee of 0.00MYR."));
        PayFlow.press("OK");
        PayBrowser browser = PayFlow.browser();
        // The raised amount is what reaches the page.
        assertTrue(browser.sent, browser.sent.contains("&amount=23.50&"));
        // Cancel closes only the web dialog; the hub stays for the next row.
        browser.click("Cancel");

        PayFlow.tapRow(hub, "Online Banking");
        // A group's row opens a screen of its members, titled with the group's name.
        PayTypeGroupsActivity group = PayFlow.openNext(PayTypeGroupsActivity.class);
        assertEquals("Online Banking", text(group, "tv_left_activity_title"));
        PayFlow.tapRow(group, "MOLPay Bank");
        browser = PayFlow.browser();
        // A member with no least amount pays the order's own price.
        assertTrue(browser.sent, browser.sent.contains("&amount=4.65&"));
        browser.click("Cancel");
        PayFlow.tapRow(group, "MOLPay Cash");
        browser = PayFlow.browser();
        PayServer.markPaid("PQ-401");
        browser.click("Pay");

        PayFlow.idleUntil("the result", () -> !NativeGame.calls.isEmpty());
        assertEquals(Arrays.asList("nativePayCallback[0]"), NativeGame.calls);
        assertTrue(group.isFinishing() && hub.isFinishing());
    }

    @Test
    public void leavingTheHubCancelsThePayment() throws Exception {
        SanGuo game = PayFlow.startGame();
        PayHubActivity hub = PayFlow.openHub(game, "PQ-501");
        PayFlow.tapRow(hub, "Online Banking");
        PayTypeGroupsActivity group = PayFlow.openNext(PayTypeGroupsActivity.class);
        // The left title button closes only the group screen.
        view(group, "rl_left_activity").performClick();
        assertTrue(group.isFinishing());
        hub.onBackPressed();
        // Cancel on the leave question keeps the hub open.
        PayFlow.press("Cancel");
        assertFalse(hub.isFinishing());
        view(hub, "rl_left_activity").performClick();
        assertEquals("Leave this payment?", message());
        PayFlow.press("OK");

        // Leaving reports [1] to the native game.
        assertEquals(Arrays.asList("nativePayCallback[1]"), NativeGame.calls);
        assertTrue(hub.isFinishing());
        // the payment is over: the game can pay again
        hub = PayFlow.openHub(game, "PQ-501");
        // A second payment for the same transid is accepted once the first has ended.
        assertFalse(hub.isFinishing());
    }

    @Test
    public void previousOrderDialogAndTheHubsHelpAndVersion() throws Exception {
        SanGuo game = PayFlow.startGame();
        PayHubActivity hub = PayFlow.openHub(game, "PQ-601");
        view(hub, "img_helper").performClick();
        // The helper dialog shows the text of the halo_payhub_hi_helper string resource.
        assertEquals(hub.getString(hub.getResources().getIdentifier("halo_payhub_hi_helper", "string", hub.getPackageName())), message());
        PayFlow.press("OK");
        // A long press on the title bar shows the SDK's version.
        view(hub, "v_title_bar_aipay").performLongClick();
        assertEquals("Current Version :3.1.1_global", message());
        PayFlow.press("Yes");

        // a payment whose result does not come; the payer stops checking and chooses another way
        PayFlow.tapRow(hub, "PayPal");
        // The body sent first is kept to compare with the retried order.
        String first = PayFlow.browser().sent;
        // Calling browser() again returns the same dialog's browser, since that dialog is still
        // showing.
        PayFlow.browser().click("Pay");
        // The order is not marked paid, so the SDK's checks keep finding it unpaid until it asks
        // whether to go on.
        PayFlow.waitUntil("the question whether to keep checking", () -> "The payment result has not arrived yet. Keep checking?".equals(message()));
        PayFlow.press("Stop checking");
        PayFlow.tapRow(hub, "QIWI Wallet");
        // Choosing another type while the last order is still open brings up the previous-order
        // dialog instead of a new page.
        PayFlow.idleUntil("the previous order dialog", () -> "A payment for this order is still in progress".equals(message()));
        PayFlow.press("Pay again");
        PayBrowser browser = PayFlow.browser();
        // Pay again places a new order, so the body sent differs.
        assertNotEquals(first, browser.sent);
        browser.click("Pay");
        PayFlow.waitUntil("the question whether to keep checking", () -> "The payment result has not arrived yet. Keep checking?".equals(message()));
        PayFlow.press("Stop checking");
        PayFlow.tapRow(hub, "WebMoney");
        PayFlow.idleUntil("the previous order dialog", () -> "A payment for this order is still in progress".equals(message()));
        // The order is marked paid before Keep checking, so the resumed check ends in a success.
        PayServer.markPaid("PQ-601");
        PayFlow.press("Keep checking");

        PayFlow.idleUntil("the result", () -> !NativeGame.calls.isEmpty());
        assertEquals(Arrays.asList("nativePayCallback[0]"), NativeGame.calls);
    }
}
