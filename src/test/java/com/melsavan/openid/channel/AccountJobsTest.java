/*
 * Drives the SDK's account screens end to end under Robolectric, in landscape with native
 * graphics. It covers login, registration from the login screen, registration asked for after a
 * paid order, the agreement page, a forgotten password and an account remembered across a game
 * restart. Each test starts a game, opens the pay hub for its own order id, moves to each next
 * activity with PayFlow.openNext and fills the shared LoginFormView through submit. Server answers
 * arrive later, so PayFlow.idleUntil waits for a toast or for an activity to finish. PayServer
 * seeds accounts, balances and refusals, and the asserts read the SDK's user status, the
 * AccountCacheHelper account and the hub's views.
 */
package com.melsavan.openid.channel;

import static com.melsavan.PayFlow.text;
import static com.melsavan.PayFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.melsavan.PayFlow;
import com.melsavan.interfaces.authentactor.AccountCacheHelper;
import com.melsavan.openid.channel.ui.ForgotPasswordActivity;
import com.melsavan.openid.channel.ui.ForgotSetPwdActivity;
import com.melsavan.openid.channel.ui.LoginActivity;
import com.melsavan.openid.channel.ui.RegistActivity;
import com.melsavan.openid.channel.ui.RegisterProtocolActivity;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.activity.normalpay.PayHubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stand.NativeGame;
import stand.PayServer;

/** The account jobs through the SDK's screens, on the stand-in server's accounts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class AccountJobsTest {
    @Before
    public void fresh() {
        // a static of the SDK that outlives a test
        OpenidState.launchMode = 0;
    }

    /**
     * Gives null when no toast was shown since the last reset, so a wait on toast() != null ends
     * only when a new toast appears.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** The hub's login button, then the login form. */
    static LoginActivity openLogin(PayHubActivity hub) throws Exception {
        // Every opening of the login form first asserts the status seen before any login in these
        // tests; a login turns it to "R".
        assertEquals("Q", MelsaVanFactory.mSDKMain.getUserStatus());
        view(hub, "btn_login").performClick();
        return PayFlow.openNext(LoginActivity.class);
    }

    static LoginFormView form(Activity activity) {
        // Login and register screens both hold a LoginFormView, so both are found by searching the
        // content tree for that type.
        return PayFlow.find(activity.findViewById(android.R.id.content), LoginFormView.class, null);
    }

    static void submit(LoginFormView form, String account, String password) {
        // Clearing earlier toasts first keeps a wait on the next toast from being met by an older
        // one.
        ShadowToast.reset();
        form.accountInput.setText(account);
        form.passwordInput.setText(password);
        // Fails here if the form keeps its button disabled for the typed values.
        assertTrue(form.submitButton.isEnabled());
        form.submitButton.performClick();
    }

    /**
     * Ends only once the login activity is finishing, which the tests take as a completed login.
     */
    static void logIn(PayHubActivity hub, String email, String password) throws Exception {
        LoginActivity login = openLogin(hub);
        submit(form(login), email, password);
        PayFlow.idleUntil("the login", login::isFinishing);
    }

    @Test
    public void logIn() throws Exception {
        PayServer.account("ann.login@example.com", "abc123");
        // The seeded balance of 250 is what the hub shows as Balance: 250Hi once logged in.
        PayServer.credit("ann.login@example.com", 250);
        PayHubActivity hub = PayFlow.openHub(PayFlow.startGame(), "PQ-ACC-1");
        LoginActivity login = openLogin(hub);
        LoginFormView form = form(login);
        PayFlow.shot(login, "login");

        // A wrong password gives a toast and leaves the login screen open.
        submit(form, "ann.login@example.com", "abc999");
        PayFlow.idleUntil("the refusal", () -> toast() != null);
        assertEquals("The email or the password is wrong", toast());
        assertFalse(login.isFinishing());

        submit(form, "ann.login@example.com", "abc123");
        PayFlow.idleUntil("the login", login::isFinishing);
        // After success the cached current account holds the login name, and the hub switches to
        // its logged-in section.
        assertEquals("ann.login@example.com", AccountCacheHelper.getInstance().getCurAccount().getLoginName());
        assertEquals("R", MelsaVanFactory.mSDKMain.getUserStatus());
        PayFlow.shot(hub, "hub-logged-in");
        assertEquals(View.VISIBLE, view(hub, "linear_logined").getVisibility());
        assertEquals("Balance: 250Hi", text(hub, "tv_halo_payhub_balance"));
    }

    @Test
    public void registerFromTheLoginScreen() throws Exception {
        PayServer.account("taken.reg@example.com", "abc123");
        PayHubActivity hub = PayFlow.openHub(PayFlow.startGame(), "PQ-ACC-2");
        LoginActivity login = openLogin(hub);
        // The login screen's right-hand button leads to registration.
        view(login, "ll_right_activity_btn").performClick();
        RegistActivity register = PayFlow.openNext(RegistActivity.class);
        LoginFormView form = form(register);
        PayFlow.shot(register, "register");

        // A name that is already registered is refused with a toast and the form stays open.
        submit(form, "taken.reg@example.com", "xyz789");
        PayFlow.idleUntil("the refusal", () -> toast() != null);
        assertEquals("taken.reg@example.com is registered already", toast());
        assertFalse(register.isFinishing());

        submit(form, "bea.reg@example.com", "xyz789");
        // Success finishes both the register and login screens, makes the new account current and
        // leaves the hub open.
        PayFlow.idleUntil("the registration", register::isFinishing);
        assertEquals("bea.reg@example.com: registration successful", toast());
        assertTrue(login.isFinishing());
        assertEquals("bea.reg@example.com", AccountCacheHelper.getInstance().getCurAccount().getLoginName());
        assertEquals("R", MelsaVanFactory.mSDKMain.getUserStatus());
        assertFalse(hub.isFinishing());
    }

    @Test
    public void registerWhenTheServerAsksAfterAPaidOrder() throws Exception {
        // The server is told to ask for registration after payment. The finally block turns this
        // off so later tests start without it.
        PayServer.askRegistration(true);
        try {
            PayHubActivity hub = PayFlow.openHub(PayFlow.startGame(), "PQ-ACC-3");
            // a guest pays by PayPal, on the payer's page the SDK shows
            ListView payTypes = PayFlow.find(view(hub, "ll_pay_list"), ListView.class, null);
            // Choosing the first pay type opens a dialog with a WebView, so the wait lasts until
            // both exist.
            payTypes.performItemClick(null, 0, 0);
            PayFlow.idleUntil("the pay page", () -> ShadowDialog.getLatestDialog() != null
                    && PayFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class, null) != null);
            WebView page = PayFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class, null);
            // The order is marked paid before the page's redirect is replayed through its
            // WebViewClient, so the flow that follows finds it paid.
            PayServer.markPaid("PQ-ACC-3");
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/PAY_DONE");

            RegistActivity register = PayFlow.openNext(RegistActivity.class);
            PayFlow.shot(register, "register-after-pay");
            LoginFormView form = form(register);
            // No back button is offered on this register screen.
            assertEquals(View.GONE, view(register, "iv_left_button_back").getVisibility());
            submit(form, "cid.paid@example.com", "pqr456");
            PayFlow.idleUntil("the registration", register::isFinishing);
            assertEquals("cid.paid@example.com: registration successful", toast());
            // the pay flow closes, the account stays in the cache file
            assertTrue(hub.isFinishing());
            assertFalse(TextUtils.isEmpty(AccountCacheHelper.getInstance().getUserDcByUserName(hub, "cid.paid@example.com")));
            // The game saw exactly one nativePayCallback, with 0.
            assertEquals("[nativePayCallback[0]]", NativeGame.calls.toString());
        } finally {
            PayServer.askRegistration(false);
        }
    }

    @Test
    public void registrationAgreement() throws Exception {
        PayHubActivity hub = PayFlow.openHub(PayFlow.startGame(), "PQ-ACC-4");
        view(openLogin(hub), "ll_right_activity_btn").performClick();
        RegistActivity register = PayFlow.openNext(RegistActivity.class);
        view(register, "tv_register_protocol").performClick();
        RegisterProtocolActivity agreement = PayFlow.openNext(RegisterProtocolActivity.class);
        WebView page = (WebView) view(agreement, "register_protocol_view");
        // The URL the WebView was asked to load is checked, then fetched directly, so this test
        // needs that address reachable.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("https://pay.gateway.example/seas/page/agreement", url);
        // what the page holds (the WebView here draws no pages)
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("Halo Pay account agreement"));
        }
        PayFlow.shot(agreement, "agreement");
    }

    @Test
    public void forgotPassword() throws Exception {
        String email = "eve.forgot@example.com";
        PayServer.account(email, "old111");
        PayHubActivity hub = PayFlow.openHub(PayFlow.startGame(), "PQ-ACC-5");
        view(openLogin(hub), "tv_goto_forgotpsw").performClick();
        ForgotPasswordActivity forgot = PayFlow.openNext(ForgotPasswordActivity.class);
        ForgotPwdView pwdView = PayFlow.find(forgot.findViewById(android.R.id.content), ForgotPwdView.class, null);

        // Typing the email enables the get-code button.
        pwdView.emailInput.setText(email);
        assertTrue(pwdView.getCodeButton.isEnabled());
        pwdView.getCodeButton.performClick();
        // the mail arrives; the code is typed before the app has seen the server's answer
        for (int i = 0; i < 400 && PayServer.mailCode(email) == null; i++)
            Thread.sleep(25);
        pwdView.codeInput.setText(PayServer.mailCode(email));
        // While counting down, the button shows digits and " s " and stays disabled.
        PayFlow.idleUntil("the countdown", () -> pwdView.getCodeButton.getText().toString().matches("\\d+ s "));
        assertFalse(pwdView.getCodeButton.isEnabled());
        PayFlow.shot(forgot, "forgot-password");
        // the server said to wait 60 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After the wait the button reads Get code again. Submit is enabled because both email and
        // code are filled in.
        assertEquals("Get code", pwdView.getCodeButton.getText().toString());
        assertTrue(pwdView.getCodeButton.isEnabled());
        assertTrue(pwdView.submitButton.isEnabled());
        pwdView.submitButton.performClick();

        ForgotSetPwdActivity newPassword = PayFlow.openNext(ForgotSetPwdActivity.class);
        EditText passwordEdit = PayFlow.find(view(newPassword, "et_password_layout"), EditText.class, null);
        View next = view(newPassword, "btn_submit");
        // The first entry clears the field and changes its hint to ask for the password again. A
        // differing second entry gives a toast.
        passwordEdit.setText("new2222222");
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter the new password again", passwordEdit.getHint().toString());
        assertEquals("", passwordEdit.getText().toString());
        PayFlow.shot(newPassword, "new-password-again");
        passwordEdit.setText("new2222223");
        next.performClick();
        assertEquals("The two passwords differ. Please enter them again.", toast());
        // a refusal whose code can't be read is told as a failed connection; the payer tries again
        ShadowToast.reset();
        // The refusal's code is one the SDK can't read, so it reports a failed connection and
        // keeps the screen open. The next attempt succeeds, so the refusal covers only this one
        // request.
        PayServer.refuse("/resetpasswd", "E502", "Bad gateway");
        passwordEdit.setText("new2222222");
        next.performClick();
        PayFlow.idleUntil("the refusal", () -> toast() != null);
        assertEquals("No network connection. Please check it and try again.", toast());
        assertFalse(newPassword.isFinishing());
        ShadowToast.reset();
        passwordEdit.setText("new2222222");
        next.performClick();
        // The reset finishes both the new-password and forgot screens, while the hub stays.
        PayFlow.idleUntil("the reset", newPassword::isFinishing);
        assertEquals(email + ": your password has been reset", toast());
        assertTrue(forgot.isFinishing());
        assertFalse(hub.isFinishing());

        // the login form now offers the account; only the new password opens it
        LoginActivity login = openLogin(hub);
        LoginFormView form = form(login);
        // The login form is prefilled with the account whose password was reset.
        assertEquals(email, form.accountInput.getText().toString());
        // The old password is now refused.
        submit(form, email, "old111");
        PayFlow.idleUntil("the refusal", () -> toast() != null);
        assertFalse(login.isFinishing());
        submit(form, email, "new2222222");
        PayFlow.idleUntil("the login", login::isFinishing);
        assertEquals("R", MelsaVanFactory.mSDKMain.getUserStatus());
    }

    @Test
    public void rememberedAccount() throws Exception {
        String email = "fay.remember@example.com";
        PayServer.account(email, "abc123");
        PayServer.credit(email, 70);
        PayHubActivity hub = PayFlow.openHub(PayFlow.startGame(), "PQ-ACC-6");
        logIn(hub, email, "abc123");

        // the game starts again (the SDK's memory is gone, its files stay) and pays another order:
        // /beg's Auth carries the cached voucher, so the server knows the payer
        hub = PayFlow.openHub(PayFlow.startGame(), "PQ-ACC-7");
        // Without logging in again the status is "R" and the seeded balance of 70 shows.
        assertEquals("R", MelsaVanFactory.mSDKMain.getUserStatus());
        assertEquals("Balance: 70Hi", text(hub, "tv_halo_payhub_balance"));
    }
}
