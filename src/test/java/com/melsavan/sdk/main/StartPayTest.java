/*
 * Runs the SDK's public calls as a game would: init, setLang, startPay and getAcid, against the
 * local PayServer, up to the pay hub or the settings screen. PayFlow starts the game and waits on
 * the main looper. SharedPreferences "pay_default" is where the SDK keeps the chosen Country,
 * Currency and Lang and the cached country list, so most checks read it. Later tests cover the
 * rules beneath the flow: request headers, key updates, digests, proxies and language codes.
 * PayServer's settings carry across tests, so a test that changes where locating points puts it
 * back at the end.
 */
package com.melsavan.sdk.main;

import static com.melsavan.PayFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iapppay.service.network.Http;
import com.melsavan.DeviceInfo;
import com.melsavan.PayFlow;
import com.melsavan.interfaces.AppLaungageEntity;
import com.melsavan.interfaces.Cryptor.RSAConfig;
import com.melsavan.interfaces.activity.ActivityManager;
import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.interfaces.network.framwork.ABSHeader;
import com.melsavan.interfaces.network.protocol.request.LocationRequest;
import com.melsavan.interfaces.network.protocol.response.LocationResponse;
import com.melsavan.interfaces.network.protocol.schemas.Language_Info_Schema;
import com.melsavan.interfaces.network.protocol.schemas.TerminalInfo_Schema;
import com.melsavan.network.HttpConnection;
import com.melsavan.ui.activity.SelectSettingsActivity;
import com.melsavan.ui.activity.normalpay.PayHubActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.sun.net.httpserver.HttpServer;
import com.zalrenex.pokerquest.SanGuo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stand.PayServer;

/** The SDK's public API as the game runs it, on the stand-in payment server, up to the pay hub. */
@RunWith(RobolectricTestRunner.class)
public class StartPayTest {

    private static String order(String transId) {
        // The params string startPay expects: the order id plus this game's app id.
        return "transid=" + transId + "&appid=" + SanGuo.APP_ID;
    }

    private static SharedPreferences payDefault() {
        // The SDK's preferences file, opened the same way so the test reads what it wrote.
        return getApplication().getSharedPreferences("pay_default", 0);
    }

    @Test
    public void doPayWithNoStoredCountryLocatesAndOpensTheHub() throws Exception {
        SanGuo game = PayFlow.startGame();
        // openHub has to locate the payer first, since nothing is stored yet.
        PayHubActivity hub = PayFlow.openHub(game, "PQ-2001");

        // Locating stores MY, MYR and EN, which is why the hub prices in MYR.
        assertEquals("MY MYR EN", payDefault().getString("Country", "") + " " + payDefault().getString("Currency", "")
                + " " + payDefault().getString("Lang", ""));
        assertEquals("500 Chips", text(hub, "tv_wares_name_aipay"));
        assertEquals("4.65 MYR", text(hub, "tv_price_aipay"));
        assertEquals(Arrays.asList("PayPal", "QIWI Wallet", "WebMoney", "UPoint", "Online Banking", "Game Card", "Phone Card"),
                texts(hub, "tv_pay_type_name"));
        for (View icon : views(hub.getWindow().getDecorView(), id(hub, "iv_pay_type_icon")))
            assertTrue(hub.getResources().getResourceEntryName(shadowOf(icon.getBackground()).getCreatedFromResId())
                    .startsWith("melsavan_icon_"));
        // Opening the hub gives no result to the game yet.
        assertTrue(PayFlow.results.isEmpty());

        // Android may create the hub again from its saved state, as the SDK's screen it is; a hub destroyed
        // leaves the SDK's lists
        ActivityController<PayHubActivity> restored = Robolectric.buildActivity(PayHubActivity.class, hub.getIntent()).setup(new Bundle());
        assertEquals("500 Chips", text(restored.get(), "tv_wares_name_aipay"));
        // A restored hub registers itself in ActivityManager's list.
        assertTrue(ActivityManager.listActivity.contains(restored.get()));
        restored.pause().stop().destroy();
        // Destroying it takes it out again, so closing the flow later cannot reach a dead screen.
        assertFalse(ActivityManager.listActivity.contains(restored.get()));
    }

    @Test
    public void setLangStoresKnownCodesAndTheHubOpensInItsCurrencyWithoutLocating() throws Exception {
        SanGuo game = PayFlow.startGame();
        MelsaVan sdk = MelsaVan.getInstance();
        // The empty language falls back to EN.
        sdk.setLang(game, "TH", "THB", "");
        // FR is not a known country, so the whole call is ignored, RU included.
        sdk.setLang(game, "FR", "EUR", "RU");
        // XYZ is not a known currency, so this call is ignored as well; the stored values stay
        // those of the first call.
        sdk.setLang(game, "TH", "XYZ", "RU");
        // setLang also stores the country's local name, under Country_Loc_Name.
        assertEquals("TH THB EN " + AppLaungageEntity.getCountryLocName("TH"), payDefault().getString("Country", "") + " "
                + payDefault().getString("Currency", "") + " " + payDefault().getString("Lang", "") + " "
                + payDefault().getString("Country_Loc_Name", ""));

        PayServer.placeOrder("PQ-2002", "500 Chips", "0.99", "USD");
        sdk.startPay(game, order("PQ-2002"), PayFlow.callback());
        PayHubActivity hub = PayFlow.openNext(PayHubActivity.class);
        // 35.64 is 0.99 × 36, so the USD price is converted into the stored currency instead of
        // being shown as is.
        assertEquals("35.64 THB", text(hub, "tv_price_aipay"));
        // No country list was stored, so the hub opened without calling locate.
        assertEquals("", payDefault().getString("supported_country", ""));
    }

    @Test
    public void withoutALocationThePayerPicksTheSettingsAndTheHubOpens() throws Exception {
        SanGuo game = PayFlow.startGame();
        // Locating fails, so the SDK cannot choose a country on its own.
        PayServer.refuse("/location", 503, "Location service unavailable");
        PayServer.placeOrder("PQ-2003", "500 Chips", "0.99", "USD");
        SanGuo.doPay("PQ-2003");
        final SelectSettingsActivity settings = PayFlow.openNext(SelectSettingsActivity.class);
        // The country list arrives asynchronously; the field fills once it is loaded.
        PayFlow.idleUntil("the country list", () -> text(settings, "edit_country").length() > 0);
        // On this first pick there is no way back, since no choice exists yet.
        assertEquals(View.GONE, settings.findViewById(id(settings, "rl_left_activity")).getVisibility());

        String thai = AppLaungageEntity.getCountryLocName("TH");
        pick(settings, "country_area", thai);
        // Choosing the country limits the currencies to that country's two.
        assertEquals(Arrays.asList("บาท", "ดอลลาร์สหรัฐ"), options(settings, "currency_area"));
        pick(settings, "currency_area", "บาท");
        pick(settings, "language_area", "English");
        assertEquals(thai + " บาท English", text(settings, "edit_country") + " " + text(settings, "edit_currency") + " "
                + text(settings, "edit_language"));
        // Submit stores the three choices and continues the payment.
        settings.findViewById(id(settings, "button_submit")).performClick();

        PayHubActivity hub = PayFlow.openNext(PayHubActivity.class);
        assertEquals("35.64 THB", text(hub, "tv_price_aipay"));
        // The language is stored as the code EN, not the shown name.
        assertEquals("TH THB EN", payDefault().getString("Country", "") + " " + payDefault().getString("Currency", "")
                + " " + payDefault().getString("Lang", ""));

        // The hub's right-hand button reopens the settings screen.
        hub.findViewById(id(hub, "ll_right_activity_btn")).performClick();
        SelectSettingsActivity again = PayFlow.openNext(SelectSettingsActivity.class);
        // This time back is offered and the stored country is filled in.
        assertEquals(View.VISIBLE, again.findViewById(id(again, "rl_left_activity")).getVisibility());
        assertEquals(thai, text(again, "edit_country"));
        again.findViewById(id(again, "rl_left_activity")).performClick();
        assertTrue(again.isFinishing());
        // Going back only closes the settings screen and gives no result to the game.
        assertTrue(PayFlow.results.isEmpty());

        // a stored list that does not decode is asked for again; one with no country offers none
        for (String stored : new String[] {"{\"RetCode\":\"0\"}", "{\"RetCode\":0,\"Body\":{\"Countries\":[]}}"}) {
            // commit, not apply, so the value is on disk before the screen reads it.
            payDefault().edit().putString("supported_country", stored).commit();
            hub.findViewById(id(hub, "ll_right_activity_btn")).performClick();
            SelectSettingsActivity fresh = PayFlow.openNext(SelectSettingsActivity.class);
            // An empty Countries list fills nothing, so there is nothing to wait for.
            if (stored.contains("[]")) {
                assertEquals("", text(fresh, "edit_country"));
                continue;
            }
            // A list that cannot be decoded is fetched again, and the field fills once the new
            // list arrives.
            PayFlow.idleUntil("the country list", () -> text(fresh, "edit_country").length() > 0);
            assertEquals(thai, text(fresh, "edit_country"));
            // Back closes this screen so the next pass starts from the hub again.
            fresh.findViewById(id(fresh, "rl_left_activity")).performClick();
        }
    }

    @Test
    public void getAcidGivesTheChannelOfTheManifestOrSaysThereIsNone() throws Exception {
        PayFlow.startGame();
        // Without an ACID entry in the manifest's metadata, getAcid returns this message, not
        // null.
        assertEquals("No channel identification", MelsaVan.getInstance().getAcid());

        Bundle meta = new Bundle();
        // An int value is read and given back as the string "1024".
        meta.putInt("ACID", 1024);
        shadowOf(getApplication().getPackageManager()).getInternalMutablePackageInfo(getApplication().getPackageName())
                .applicationInfo.metaData = meta;
        assertEquals("1024", MelsaVan.getInstance().getAcid());
        // The request header carries the same value under "ACID".
        assertEquals("1024", new ABSHeader().writeTo(new JSONObject()).getString("ACID"));
    }

    @Test
    public void startPayRefusesWithAToastAndNoCallback() throws Exception {
        // A new, uninitialised SDK, so the first call meets the init check.
        PayFlow.freshSdk();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        MelsaVan sdk = MelsaVan.getInstance();
        PayServer.placeOrder("PQ-2005", "500 Chips", "0.99", "USD");

        sdk.startPay(app, order("PQ-2005"), PayFlow.callback());
        // Each refusal is a toast and nothing more.
        assertEquals("Please first init", ShadowToast.getTextOfLatestToast());
        sdk.init(app, MelsaVan.PORTRAIT, SanGuo.APP_ID);
        // Keys are seeded after init so later requests can be encrypted.
        PayServer.seedKeys(app);
        sdk.startPay(app, order("PQ-2005"), null);
        assertEquals("startPay -- IPayResultCallback is null ", ShadowToast.getTextOfLatestToast());
        sdk.startPay(app, "", PayFlow.callback());
        assertEquals("startPay -- params is null ", ShadowToast.getTextOfLatestToast());
        // None of the three refused calls started an activity.
        assertNull(shadowOf(getApplication()).getNextStartedActivity());

        sdk.startPay(app, order("PQ-2005"), PayFlow.callback());
        // Called twice in a row, only one hub opens; the second call shows no toast and opens
        // nothing.
        sdk.startPay(app, order("PQ-2005"), PayFlow.callback());
        PayFlow.openNext(PayHubActivity.class);
        PayFlow.idleUntil("the looper", () -> true);
        assertNull(shadowOf(getApplication()).getNextStartedActivity());
        // Three toasts, from the three refusals; the duplicate call added none.
        assertEquals(3, ShadowToast.shownToastCount());
        // Refusals never call back to the game.
        assertTrue(PayFlow.results.isEmpty());
    }

    @Test
    public void anUnknownOrderEndsThePaymentWithTheServersError() throws Exception {
        SanGuo game = PayFlow.startGame();
        // PQ-404 was never placed, so the server does not know the order.
        MelsaVan.getInstance().startPay(game, order("PQ-404"), PayFlow.callback());
        PayFlow.idleUntil("the result", () -> !PayFlow.results.isEmpty());
        // The result reaches the game as code||message: 4101 followed by the server's text.
        assertEquals(Arrays.asList("4101||Order PQ-404 is not known"), PayFlow.results);

        // After that failure a new payment still opens its hub.
        PayFlow.openHub(game, "PQ-2006");
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void requestHeaderLocaleFallsBackOnEachStoredValueOnlyWhenNoneIsGiven() throws Exception {
        // The header test needs the SDK started first.
        PayFlow.startGame();
        // Only Country and Currency are stored; Lang comes out as "zh".
        payDefault().edit().putString("Country", "TH").putString("Currency", "THB").commit();
        JSONObject stored = new ABSHeader().writeTo(new JSONObject());
        // With no fields given, the header takes the stored country and currency.
        assertEquals("TH zh THB", stored.getString("Country") + " " + stored.getString("Lang") + " " + stored.getString("Currency"));

        ABSHeader header = new ABSHeader();
        // Setting one field turns off the fallback for all of them, so Country and Currency come
        // out empty.
        header.mLang = "RU";
        JSONObject given = header.writeTo(new JSONObject());
        assertEquals("[] RU []", "[" + given.getString("Country") + "] " + given.getString("Lang") + " [" + given.getString("Currency") + "]");
    }

    @Test
    public void aPayChannelIsMadeOnceAndFoundAgainByItsName() throws Exception {
        HubFactory factory = HubFactory.getInstance();
        // Name and entry class of the h5pay channel.
        String name = "com.melsavan.channel.h5pay", entry = "com.melsavan.channel.h5pay.H5payHandler";
        // The factory keeps the channel it made by name and returns that same instance the second
        // time.
        assertSame(factory.creatPayChannel(name, entry), factory.creatPayChannel(name, entry));
    }

    @Test
    public void aReplyIsReadWithTheKeyOfItsOwnRequest() throws Exception {
        PayFlow.startGame();
        LocationRequest located = new LocationRequest();
        // The body is taken from the first request; the second request in between checks that each
        // keeps its own key.
        String sent = located.execute();
        new LocationRequest().execute();
        String reply = new HttpConnection().post("/location", sent, null, null);
        // The reply's "data" decrypts only with the first request's cryptor.
        String plain = located.getCryptor().decrypt(new JSONObject(reply).getString("data"));
        // The plain text has a prefix before its first '#'; the JSON starts after it.
        assertEquals(0, new JSONObject(plain.substring(plain.indexOf('#') + 1)).getInt("RetCode"));
    }

    @Test
    public void aKeyUpdateIsStoredAndTheRequestSentAgainWithTheNewKey() throws Exception {
        SanGuo game = PayFlow.startGame();
        SharedPreferences keys = game.getSharedPreferences(RSAConfig.PUBLIC_KEY_FILE, 0);
        // Starting from key number 3, the server answers with a key update.
        keys.edit().putString(RSAConfig.PUBLIC_KEY_NUM, "3").commit();

        PayFlow.openHub(game, "PQ-2007");
        // The new key number 7 is stored, and the hub still opens because the request was sent
        // again.
        assertEquals("7", keys.getString(RSAConfig.PUBLIC_KEY_NUM, ""));
    }

    @Test
    public void aReplyWhoseDigestDoesNotMatchIsError1002() throws Exception {
        SanGuo game = PayFlow.startGame();
        // A tampered location reply fails its digest check, so the settings screen opens to pick a
        // country by hand.
        PayServer.tamper("/location");
        PayServer.placeOrder("PQ-2008", "500 Chips", "0.99", "USD");
        MelsaVan.getInstance().startPay(game, order("PQ-2008"), PayFlow.callback());
        final SelectSettingsActivity settings = PayFlow.openNext(SelectSettingsActivity.class);
        PayFlow.idleUntil("the country list", () -> text(settings, "edit_country").length() > 0);

        // The next /beg reply's digest does not match either.
        PayServer.tamper("/beg");
        settings.findViewById(id(settings, "button_submit")).performClick();
        PayFlow.idleUntil("the result", () -> !PayFlow.results.isEmpty());
        // The game receives 1002 with the signature-check message.
        assertEquals(Arrays.asList("1002||消息签名验证错误"), PayFlow.results);

        // the payment is over: another try from the screen still open is only told on screen
        final int toasts = ShadowToast.shownToastCount();
        PayServer.tamper("/beg");
        settings.findViewById(id(settings, "button_submit")).performClick();
        PayFlow.idleUntil("the toast", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("消息签名验证错误", ShadowToast.getTextOfLatestToast());
        // The game still has a single result; once the payment is over, later failures only show
        // on screen.
        assertEquals(1, PayFlow.results.size());
    }

    @Test
    public void terminalInfoNamesTheSimAndTheNetwork() throws Exception {
        PayFlow.startGame();
        Context app = DeviceInfo.getInstance().getContext();
        // The IMSI is only read with READ_PHONE_STATE granted and the SIM ready, so both are set.
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("502151234567890");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection; ShadowNetworkInfo.newInstance takes no name, and
        // NetType shows this field.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        JSONObject info = new TerminalInfo_Schema().writeTo(new JSONObject()).getJSONObject("TInfo");
        assertEquals("502151234567890", info.getString("IMSI"));
        // NetType is the active network's type name.
        assertEquals("WIFI", info.getString("NetType"));
    }

    @Test
    public void aRequestThroughTheProxyNamesThePayServerAsItsOnlineHost() throws Exception {
        PayFlow.startGame();
        List<String> hosts = new ArrayList<String>();
        // A loopback server on a free port acts as the HTTP proxy.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        proxy.createContext("/", exchange -> {
            hosts.add(exchange.getRequestHeaders().getFirst("x-online-host"));
            // Status 500 with length -1 sends no body; the test only needs the request's headers.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        proxy.start();
        // HttpConnection finds the proxy through the standard http.proxyHost and http.proxyPort
        // properties, read with Http.ProxyInfo.DEFAULT.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
        try {
            new HttpConnection().post("/qr", "{}", null, Http.ProxyInfo.DEFAULT);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            proxy.stop(0);
        }
        // One request arrived, naming the pay server's host and port 443 in x-online-host.
        assertEquals(Arrays.asList("pay.gateway.example:443"), hosts);
    }

    @Test
    public void locationChoosesItsFirstCountryWithItsFirstCurrencyAndLanguage() throws Exception {
        SanGuo game = PayFlow.startGame();
        // Locating answers TH for the loopback address.
        PayServer.locate("127.0.0.1", "TH");
        try {
            PayHubActivity hub = PayFlow.openHub(game, "PQ-2009");
            assertEquals("35.64 THB", text(hub, "tv_price_aipay"));
            // The first currency and language listed for TH are chosen, so Lang is TH here, not
            // EN.
            assertEquals("TH THB TH", payDefault().getString("Country", "") + " " + payDefault().getString("Currency", "")
                    + " " + payDefault().getString("Lang", ""));

            // a country the server does not list, or none: the payer picks one
            for (String country : new String[] {"FR", null}) {
                game = PayFlow.startGame();
                // Cleared so nothing left from the TH pass can stand in for locating.
                payDefault().edit().clear().commit();
                PayServer.locate("127.0.0.1", country);
                PayServer.placeOrder("PQ-2010", "500 Chips", "0.99", "USD");
                SanGuo.doPay("PQ-2010");
                final SelectSettingsActivity settings = PayFlow.openNext(SelectSettingsActivity.class);
                PayFlow.idleUntil("the country list", () -> text(settings, "edit_country").length() > 0);
                // The settings screen preselects the first listed country, AZ, but stores nothing.
                assertEquals(AppLaungageEntity.getCountryLocName("AZ"), text(settings, "edit_country"));
                assertEquals("", payDefault().getString("Country", ""));
            }
            LocationResponse unreadable = new LocationResponse();
            unreadable.locCountryCode = "TH";
            // A response with only a country code, and none of the lists, cannot be used, so the
            // SDK opens the settings screen.
            MelsaVanFactory.mSDKMain.cacheLocationPosition(unreadable, new PreferencesHelper(game), SanGuo.APP_ID);
            assertEquals(SelectSettingsActivity.class.getName(), PayFlow.nextScreen().getComponent().getClassName());
        } finally {
            // Locating is set back to MY so later tests see the default.
            PayServer.locate("127.0.0.1", "MY");
        }
    }

    @Test
    public void appLanguageEntityKnowsItsCodesExactlyAndNamesEachCountryInItsLanguage() {
        // Known codes match only exactly as stored, in upper case.
        assertTrue(AppLaungageEntity.isExistCountry("TM") && AppLaungageEntity.isExistCurrency("KWD")
                && AppLaungageEntity.isExistLanguage("VI"));
        // Lower case, an unknown currency (CNY) and a null language are all rejected.
        assertFalse(AppLaungageEntity.isExistCountry("tm") || AppLaungageEntity.isExistCurrency("CNY")
                || AppLaungageEntity.isExistLanguage("en") || AppLaungageEntity.isExistLanguage(null));
        // The first known code in the list is taken: FR is skipped and TH wins over EN.
        assertEquals("TH", AppLaungageEntity.getExistLanguage(Arrays.asList(language("FR"), language("TH"), language("EN"))));
        assertEquals("EN", AppLaungageEntity.getExistLanguage(Arrays.asList(language("FR"))));
        // With no known code, or no list, the language is EN.
        assertEquals("EN", AppLaungageEntity.getExistLanguage(null));
        assertEquals("Türkmenistan", AppLaungageEntity.getCountryLocName("TM"));
        // A country with no local name comes back as its code.
        assertEquals("FR", AppLaungageEntity.getCountryLocName("FR"));
    }

    // ------------------------------------------------------------------ what the payer sees and does

    private static Language_Info_Schema language(String code) {
        // Only the code is set, since that is all getExistLanguage reads.
        Language_Info_Schema language = new Language_Info_Schema();
        language.code = code;
        return language;
    }

    private static int id(Activity activity, String name) {
        // Views are looked up by resource name through the SDK's ResourceHelper.
        return ResourceHelper.getId(activity, name);
    }

    private static List<String> texts(Activity activity, String name) {
        List<String> texts = new ArrayList<String>();
        for (View view : views(activity.getWindow().getDecorView(), id(activity, name)))
            texts.add(((TextView) view).getText().toString());
        return texts;
    }

    private static List<View> views(View root, int id) {
        // Depth-first and parent before children, so results follow the order shown on screen.
        List<View> found = new ArrayList<View>();
        if (root.getId() == id)
            found.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    /** Taps an area of the settings screen and reads the options its dialog lists, then closes it. */
    private static List<String> options(Activity activity, String area) {
        // Dismissed after reading, so the next tap opens a new dialog.
        ListView list = openOptions(activity, area);
        List<String> options = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            options.add(list.getAdapter().getItem(i).toString());
        ShadowDialog.getLatestDialog().dismiss();
        return options;
    }

    /** Taps an area of the settings screen and picks the option shown as text in its dialog. */
    private static void pick(Activity activity, String area, String text) {
        // Items are compared by their shown text.
        ListView list = openOptions(activity, area);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (text.equals(list.getAdapter().getItem(i).toString())) {
                // The item's own view is passed in, as a real tap would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Picking must close the dialog.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                return;
            }
        // Fails clearly when the wanted option is not offered.
        throw new AssertionError(text + " is not offered");
    }

    private static ListView openOptions(Activity activity, String area) {
        // The tap opens the dialog asynchronously.
        activity.findViewById(id(activity, area)).performClick();
        PayFlow.idleUntil("the options", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The list is looked up by the "list" name in the activity's resources.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(id(activity, "list"));
    }
}
