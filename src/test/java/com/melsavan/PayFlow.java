/*
 * Helpers that drive the SDK under Robolectric the way a player would: startGame wipes the SDK's
 * statics and brings the game up, openHub places an order and waits for the pay hub, and the rest
 * find and tap views, rows and dialog buttons. Background work only shows its effect after the
 * main looper is idled, so every wait goes through idleUntil, or waitUntil when the SDK posts
 * delayed work. freshSdk clears results and NativeGame.calls, so assertions see only the current
 * test's outcomes.
 */
package com.melsavan;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavan.channel.h5pay.WebViewDlg;
import com.melsavan.interfaces.callback.IPayResultCallback;
import com.melsavan.sdk.main.MelsaVan;
import com.melsavan.ui.activity.normalpay.PayHubActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.zalrenex.pokerquest.SanGuo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stand.NativeGame;
import stand.PayBrowser;
import stand.PayServer;
import stand.StartGame;

/**
 * Test support for the SDK's jobs: the game started as Android starts it, the stand-in payment
 * server, the looper idled until the network answers, and the screens the SDK opens.
 */
public final class PayFlow {
    /** Every result the SDK reported to a callback made by {@link #callback()}: "code|sign|message". */
    public static final List<String> results = new ArrayList<String>();

    /**
     * The SDK keeps its state in statics that outlive a test (the app and its files do not): they
     * are cleared so that each test starts as a freshly launched game.
     */
    private static final String[][] SINGLETONS = {
            {"com.melsavan.sdk.main.MelsaVan", "instance"},
            {"com.melsavan.sdk.main.MelsaVanFactory", "mActivity", "mPayResultCallback", "mAppID", "mSDKMain", "mHelper"},
            {"com.melsavan.sdk.main.SDKMain", "instance", "activity"},
            {"com.melsavan.DeviceInfo", "instance"},
            {"com.melsavan.interfaces.Cryptor.RSAConfig", "config"},
            {"com.melsavan.interfaces.bean.cashier.Cashier", "mInstance"},
            {"com.melsavan.interfaces.bean.PayConfigHelper", "instance", "mHelper"},
            {"com.melsavan.interfaces.bean.ViewInfoCache", "instance"},
            {"com.melsavan.interfaces.bean.ADCache", "instance"},
            {"com.melsavan.interfaces.bean.MobileCardConfig", "config"},
            {"com.melsavan.interfaces.authentactor.AccountCacheHelper", "instance", "curAccountBean"},
            {"com.melsavan.interfaces.activity.ActivityManager", "instance"},
            {"com.melsavan.interfaces.callback.CallbackUtil", "callback"},
            {"com.melsavan.openid.channel.account.AccountManager", "instance"},
            {"com.melsavan.openid.channel.OpenidState", "instance"},
            {"com.melsavan.openid.channel.IpayOpenidApi", "mAccountCallback"},
    };

    private PayFlow() {
    }

    /** A fresh SDK, SanGuo created, started and resumed (so MelsaVan.init has run), the server up. */
    public static SanGuo startGame() throws Exception {
        // Statics are cleared before the activity is built, because setup runs the game's create
        // and resume, where MelsaVan.init would otherwise meet the previous test's SDK.
        freshSdk();
        SanGuo game = Robolectric.buildActivity(SanGuo.class).setup().get();
        PayServer.seedKeys(game);
        return game;
    }

    /** The SDK as in a process that has not called MelsaVan.init yet; the server up. */
    public static void freshSdk() throws Exception {
        for (String[] singleton : SINGLETONS) {
            // Class.forName loads and initialises each class; a renamed class or field throws
            // here, so this table has to follow the SDK's own names.
            Class<?> c = Class.forName(singleton[0]);
            for (int i = 1; i < singleton.length; i++) {
                Field f = c.getDeclaredField(singleton[i]);
                f.setAccessible(true);
                f.set(null, f.getType() == String.class ? "" : null);
            }
        }
        // These are cleared here rather than in startGame, so a test that calls only freshSdk also
        // starts with empty records.
        results.clear();
        NativeGame.calls.clear();
        PayServer.start();
    }

    /** A callback that records each result in {@link #results}. */
    public static IPayResultCallback callback() {
        return new IPayResultCallback() {
            @Override
            public void onPayResult(int code, String sign, String message) {
                results.add(code + "|" + sign + "|" + message);
            }
        };
    }

    /** Runs the main looper, letting background requests finish, until done holds (10 s at most). */
    public static void idleUntil(String what, BooleanSupplier done) {
        // 400 rounds with a 25 ms sleep give the 10 s bound. The sleep lets background threads
        // finish and post to the looper, which runs their posts only on the next idle.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next screen started by anyone, waiting for it; its intent as Android delivers it. */
    public static Intent nextScreen() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen is handed
        // out once and a second call waits for the following one.
        idleUntil("a screen to open", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return StartGame.delivered(next[0]);
    }

    /** Creates, starts and resumes the activity an intent names, as Android would. */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The intent must name its component explicitly; the class is loaded by that name and must
        // extend Activity.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(c, intent).setup().get();
        return activity;
    }

    /** The next screen, opened; it must be of the given class. */
    public static <T extends Activity> T openNext(Class<T> expected) throws Exception {
        Intent next = nextScreen();
        // Names are compared because the intent carries only the class name; a wrong screen fails
        // with both names in the message.
        assertTrue("expected " + expected.getName() + " but got " + next.getComponent().getClassName(),
                expected.getName().equals(next.getComponent().getClassName()));
        return open(next);
    }

    /** The game's server places the order; the native game pays for it; the pay hub opens. */
    public static PayHubActivity openHub(SanGuo game, String transId) throws Exception {
        // The order goes to the server first, so it exists before doPay starts the payment; every
        // order here is the same 500 Chips at 0.99 USD.
        PayServer.placeOrder(transId, "500 Chips", "0.99", "USD");
        SanGuo.doPay(transId);
        return openNext(PayHubActivity.class);
    }

    /** The same, the game paying through startPay with a callback of the test's (see callback()). */
    public static PayHubActivity openHub(SanGuo game, String transId, IPayResultCallback callback) throws Exception {
        PayServer.placeOrder(transId, "500 Chips", "0.99", "USD");
        // startPay takes the order as a query string of transid and appid.
        MelsaVan.getInstance().startPay(game, "transid=" + transId + "&appid=" + SanGuo.APP_ID, callback);
        return openNext(PayHubActivity.class);
    }

    /** As idleUntil, with the clock moving on half a second a round, for work the SDK delays (polling). */
    public static void waitUntil(String what, BooleanSupplier done) {
        idleUntil(what, () -> {
            // Each round moves the clock 500 ms before checking, so work the SDK schedules seconds
            // ahead gets to run; 400 rounds allow up to 200 s of clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }

    /** Taps the row that shows text in the list of a screen or dialog (a pay type, a group member, a card). */
    public static void tapRow(Object screen, String text) {
        // screen must be an Activity or a Dialog; anything else fails the cast.
        View root = (screen instanceof Activity ? ((Activity) screen).getWindow() : ((Dialog) screen).getWindow()).getDecorView();
        ListView list = find(root, ListView.class, null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter builds a fresh row for each position rather than returning the one on
            // screen, and the click passes the position as both position and id.
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, TextView.class, text) != null) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text + " on " + screen);
    }

    /** The dialog showing now that was shown last (null if none). */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Shown dialogs are listed in the order they were shown, so scanning backwards and
        // skipping dismissed ones finds the newest one still open.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing())
                return shown.get(i);
        return null;
    }

    /** Presses the button labelled text on the dialog showing now. */
    public static void press(String text) {
        Dialog dialog = dialog();
        Button button = dialog == null ? null : find(dialog.getWindow().getDecorView(), Button.class, text);
        if (button == null)
            fail("no button " + text + " showing");
        button.performClick();
        // Idling after the click runs what the button's handler posted, such as the next dialog or
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible view of a type under root (with this text, for a text). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // An invisible or gone view hides its whole subtree. The search is depth-first, so the
        // first match in layout order wins.
        if (root.getVisibility() != View.VISIBLE)
            return null;
        // With text given, the match must be exact and the type must be a kind of TextView, since
        // root is cast to one.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString())))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The screen as a person sees it, saved as target/name.png. */
    public static void shot(Activity activity, String name) throws Exception {
        // The looper is idled first so that pending layout and text updates are on screen before
        // the view is saved.
        shadowOf(Looper.getMainLooper()).idle();
        StartGame.save(activity.getWindow().getDecorView(), "target/" + name + ".png");
    }

    /** The browser of the web pay dialog showing now, once its page has come. */
    public static PayBrowser browser() {
        PayBrowser[] browser = new PayBrowser[1];
        idleUntil("the web pay page", () -> {
            Dialog dialog = dialog();
            // Only a WebViewDlg counts; while another dialog is on top, the wait goes on.
            WebView view = dialog instanceof WebViewDlg ? find(dialog.getWindow().getDecorView(), WebView.class, null) : null;
            // The test classes register PayBrowser as the WebView shadow, so extract returns it;
            // its page stays null until a page has loaded.
            browser[0] = view == null ? null : Shadow.extract(view);
            return browser[0] != null && browser[0].page != null;
        });
        return browser[0];
    }

    /** The view with this resource id name on the screen. */
    public static View view(Activity activity, String id) {
        // ResourceHelper turns the id name into the app's numeric id; a view that is not on this
        // screen gives null.
        return activity.findViewById(ResourceHelper.getId(activity, id));
    }

    /** The view with this resource id name under root. */
    public static View view(View root, String id) {
        return root.findViewById(ResourceHelper.getId(root.getContext(), id));
    }

    /** The text of the TextView with this resource id name on the screen. */
    public static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }
}
