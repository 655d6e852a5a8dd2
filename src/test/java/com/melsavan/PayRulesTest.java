/*
 * Unit-level checks of the rules the hub relies on: which channel handles a pay type, how the
 * Cashier groups pay and recharge types and picks prices, when a result query retries, how the web
 * pay dialog reads the end of its page, and one widget and one threading behaviour. Some tests
 * build SDK objects directly from JSON through ABSIO. Others start the game and reach the SDK
 * through the hub, using the query log and the clock to count answers and to wait.
 */
package com.melsavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.KeyEvent;

import com.melsavan.DeviceInfo;
import com.melsavan.channel.h5pay.IWebCallback;
import com.melsavan.interfaces.AbstractAsyncTask;
import com.melsavan.channel.h5pay.WebViewDlg;
import com.melsavan.interfaces.bean.OrderBean;
import com.melsavan.interfaces.bean.PayInfoBean;
import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.callback.QueryPayResultCallback;
import com.melsavan.interfaces.network.framwork.ABSIO;
import com.melsavan.interfaces.network.protocol.response.QueryRsp;
import com.melsavan.interfaces.network.protocol.schemas.Account_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Group_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Order_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.interfaces.task.QueryPayResult;
import com.melsavan.ui.activity.normalpay.PayHubActivity;
import com.melsavan.ui.widget.IapppayRadioButton;
import com.zalrenex.pokerquest.SanGuo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stand.NativeGame;
import stand.PayBrowser;
import stand.PayServer;

/** The rules paying from the hub rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayBrowser.class)
public class PayRulesTest {

    @Test
    public void orderBeanChoosesTheChannelByPayType() throws Exception {
        List<String> entries = new ArrayList<String>();
        // Six pay types, each set on a fresh OrderBean and recorded as the channel package and its
        // entry class.
        for (int type : new int[] {3000, 3080, 3090, 4000, 3140, 3050}) {
            Paytype_Schema schema = new Paytype_Schema();
            schema.PayType = type;
            OrderBean bean = new OrderBean();
            bean.setPayChannel(schema);
            entries.add(bean.getPayChannelName() + "/" + bean.getPayChannelEntry());
        }
        String wallet = "com.melsavan.channel.iapppay/com.melsavan.channel.iapppay.IappPayHandler";
        String web = "com.melsavan.channel.h5pay/com.melsavan.channel.h5pay.H5payHandler";
        // The first three map to the wallet channel, the next to Yandex, and the last two to the
        // web channel.
        assertEquals(Arrays.asList(wallet, wallet, wallet,
                "com.melsavan.channel.yandex/com.melsavan.channel.yandex.YandexMoneyHandler", web, web), entries);
        // the two channels there are load by these names
        Class.forName("com.melsavan.channel.iapppay.IappPayHandler");
        // Class.forName throws if an entry class is absent, so the test fails when a named channel
        // can't be loaded.
        Class.forName("com.melsavan.channel.h5pay.H5payHandler");
    }

    static List<String> names(List<?> types) {
        List<String> names = new ArrayList<String>();
        // Each element must be a Paytype_Schema; the name listed is its PayTypeDesc.
        for (Object type : types)
            names.add(((Paytype_Schema) type).PayTypeDesc);
        return names;
    }

    @Test
    public void cashierGroupsPayTypesAndLooksUpPrices() throws Exception {
        // org.json's lenient parser reads the single-quoted keys and values. The order has a MYR
        // price, a _VC price for the wallet, five pay types and one group.
        Order_Schema order = (Order_Schema) ABSIO.decodeSchema(Order_Schema.class, new JSONObject("{TransID:'PQ-1',AppName:'PQ',"
                + "WaresName:'500 Chips',FeeinfoList:[{Price:'4.65',FeeTip:'4.65 MYR',Currency:'MYR'},"
                + "{Price:'99',FeeTip:'99 Hi',Currency:'_VC'}],PaytypeList:[{PayType:3000,PayTypeDesc:'Wallet'},"
                + "{PayType:3140,PayTypeDesc:'PayPal'},{PayType:3050,PayTypeDesc:'MOLPay Bank'},{PayType:3124,PayTypeDesc:'WebMoney'},"
                + "{PayType:3051,PayTypeDesc:'MOLPay Cash'}],GroupList:[{Name:'Online Banking',PayType:'[3050,3051]'}]}"));
        Cashier cashier = new Cashier();
        cashier.notifyFeeInfo(order);
        cashier.notifyPayTypeInfo(order);

        // a group takes its first member's place; the wallet shows only while it holds something
        assertEquals(Arrays.asList("PayPal", "Online Banking", "WebMoney"), names(cashier.getmFilterPaytypeSchema()));
        assertEquals(Arrays.asList("MOLPay Bank", "MOLPay Cash"), names(cashier.getmPaytypeGroupList()));
        // Members carry their group's name; index 1 is MOLPay Cash.
        assertEquals("Online Banking", ((Paytype_Schema) cashier.getmPaytypeGroupList().get(1)).groupName);
        assertTrue(cashier.isSupportWallet());
        assertEquals(3000, cashier.getVitaulSchema().PayType);
        Account_Schema account = (Account_Schema) ABSIO.decodeSchema(Account_Schema.class,
                new JSONObject("{LoginName:'amy@example.com',Status:'R',Balance:120}"));
        // An account with a balance brings the wallet back at the head of the list.
        cashier.notifyAccountChanged(account);
        assertEquals(Arrays.asList("Wallet", "PayPal", "Online Banking", "WebMoney"), names(cashier.getmFilterPaytypeSchema()));

        // the price is the session currency's; the wallet's is apart
        assertEquals("4.65", cashier.getFinalPay());
        assertEquals("4.65 MYR", cashier.getmCurrFeeinfoSchema().feeTip);
        // getmCurrVcFeeinfoSchema reads the _VC entry.
        assertEquals("99", cashier.getmCurrVcFeeinfoSchema().price);
        assertEquals("99 Hi", cashier.getmCurrVcFeeinfoSchema().feeTip);

        // a group that can't be read drops the groups, and the order's types stay listed
        Order_Schema badGroup = (Order_Schema) ABSIO.decodeSchema(Order_Schema.class, new JSONObject("{TransID:'PQ-2',AppName:'PQ',WaresName:'500 Chips',"
                + "PaytypeList:[{PayType:3140,PayTypeDesc:'PayPal'},{PayType:3050,PayTypeDesc:'MOLPay Bank'}],"
                + "GroupList:[{Name:'Broken',PayType:'[3050'},{Name:'Online Banking',PayType:'[3050]'}]}"));
        // This group list has one unreadable group and one good one; the unreadable one is enough
        // to drop both.
        cashier.notifyPayTypeInfo(badGroup);
        assertNull(cashier.getmPaytypeGroupList());
        assertEquals(Arrays.asList("PayPal", "MOLPay Bank"), names(cashier.getmPaytypeSchema()));
    }

    @Test
    public void cashierGroupsRechargeTypes() throws Exception {
        // DeviceInfo needs a context here, because no game has been started to give it one.
        DeviceInfo.getInstance().setContext(RuntimeEnvironment.getApplication());
        Recharge_Schema[] types = (Recharge_Schema[]) ABSIO.decodeSchemaArray(Recharge_Schema.class, "T", new JSONObject("{T:["
                + "{PayType:1,PayTypeDesc:'A'},{PayType:2,PayTypeDesc:'B'},{PayType:3,PayTypeDesc:'C'},"
                + "{PayType:4,PayTypeDesc:'D'},{PayType:5,PayTypeDesc:'E'}]}"));
        Group_Schema[] groups = (Group_Schema[]) ABSIO.decodeSchemaArray(Group_Schema.class, "G", new JSONObject(
                "{G:[{Name:'ABC',PayType:'[1,2,3]'},{Name:'E',PayType:'[5]'}]}"));
        Cashier cashier = new Cashier();
        // each group takes the place of its first member, where that member stands after the groups before it
        cashier.notifyChargeTypeInfo(types, groups);
        List<String> charge = new ArrayList<String>();
        for (Object type : cashier.getmChargetypeSchema())
            charge.add(((Recharge_Schema) type).PayTypeDesc);
        // ABC takes A's place at index 0 and B and C leave, giving ABC, D, E; then group E takes
        // type E's place at index 2, so the group's name shows where the type's name did.
        assertEquals(Arrays.asList("ABC", "D", "E"), charge);
        // The member list holds 1, 2, 3 and 5, which is four entries.
        assertEquals(4, cashier.getmRechargeGroupList().size());

        // a group that can't be read drops the groups
        Group_Schema[] broken = (Group_Schema[]) ABSIO.decodeSchemaArray(Group_Schema.class, "G", new JSONObject(
                "{G:[{Name:'Broken',PayType:'[1'},{Name:'E',PayType:'[5]'}]}"));
        cashier.notifyChargeTypeInfo(types, broken);
        assertNull(cashier.getmRechargeGroupList());
        // With the groups dropped, all five types stay listed ungrouped.
        assertEquals(5, cashier.getmChargetypeSchema().size());
    }

    /** What a query reported, and how many answers it had read (each logged by QueryPayResult). */
    static final List<String> reported = new ArrayList<String>();

    static int answers() {
        // Each answer read is logged at debug level under the MelsaVan tag with this prefix, so
        // the count is the number of answers since the last ShadowLog.clear.
        int answers = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MelsaVan"))
            if (item.type == Log.DEBUG && item.msg.startsWith("pay response.getRetCode() = "))
                answers++;
        return answers;
    }

    /** True after this many seconds of PayFlow.waitUntil. */
    static java.util.function.BooleanSupplier seconds(int seconds) {
        // The count sits in an array so that the lambda can change it. The supplier is true only
        // on round 2 × seconds; under waitUntil each round moves the clock 500 ms, so seconds(6)
        // ends on round 12.
        int[] rounds = {0};
        return () -> ++rounds[0] == 2 * seconds;
    }

    @Test
    public void queryRetriesOnlyWhileTheResultMayStillCome() throws Exception {
        SanGuo game = PayFlow.startGame();
        PayHubActivity hub = PayFlow.openHub(game, "PQ-701");
        PayFlow.tapRow(hub, "PayPal");
        // The order id is taken from the page before back closes the dialog, so the queries below
        // ask about a real unpaid order.
        String orderId = PayFlow.browser().orderId();
        PayFlow.dialog().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reported.clear();
        // These are cleared so that reported and answers() count only the queries started below.
        ShadowLog.clear();
        QueryPayResultCallback callback = new QueryPayResultCallback() {
            @Override
            public void onQueryPayResultSuccess(QueryRsp rsp) {
                reported.add("paid " + rsp.getAppRespSign().length());
            }

            @Override
            public void onQueryPayResultFail(int code, String message, Object... extra) {
                reported.add(code + " " + message);
            }
        };

        // not paid yet (6900): three more tries, three seconds apart, then the payer is asked
        new QueryPayResult(hub).queryPayResult(false, orderId, "PQ-701", "", 3140, callback);
        // Four answers are the first query and its three retries; the question comes only after
        // them.
        PayFlow.waitUntil("the question", () -> PayFlow.dialog() != null && PayFlow.dialog().isShowing() && answers() == 4);
        PayFlow.press("Keep checking");
        // Keep checking starts four more rounds, bringing the count to eight answers, and still
        // nothing is reported until the payer chooses.
        PayFlow.waitUntil("the question again", () -> answers() == 8 && PayFlow.dialog() != null);
        assertTrue(reported.isEmpty());
        PayFlow.press("Stop checking");
        // Stopping reports the fixed -1010 code and its message to the callback.
        assertEquals(Arrays.asList("-1010 The payment has not been completed yet"), reported);

        // an answer that can't be had (a plain error) is tried again
        reported.clear();
        PayServer.markPaid("PQ-701");
        // The query endpoint is refused with a plain error while the order is already paid, so the
        // retry is what reports it paid.
        PayServer.refuse("/qr", 1001, "Busy");
        new QueryPayResult(hub).queryPayResult(false, orderId, "PQ-701", "", 3140, callback);
        PayFlow.waitUntil("the result", () -> !reported.isEmpty());
        // The success carries the server's sign, and only its length is recorded.
        assertEquals(Arrays.asList("paid 32"), reported);

        // any other code fails at once
        reported.clear();
        ShadowLog.clear();
        new QueryPayResult(hub).queryPayResult(false, "S999999", "PQ-701", "", 3140, callback);
        PayFlow.idleUntil("the answer", () -> !reported.isEmpty());
        // Six more seconds of clock after the failure give any retry time to happen; answers()
        // staying at 1 shows that none did.
        PayFlow.waitUntil("six seconds", seconds(6));
        assertEquals(Arrays.asList("6902 Order S999999 is not known"), reported);
        assertEquals(1, answers());
    }

    @Test
    public void webPayDialogTellsTheResultByTheAddressThePageEndsOn() throws Exception {
        SanGuo game = PayFlow.startGame();
        PayHubActivity hub = PayFlow.openHub(game, "PQ-801");
        // declined at the bank: the SDK asks the server, which tells it failed
        PayFlow.tapRow(hub, "PayPal");
        PayFlow.browser().click("Decline");
        // After Decline the SDK asks the server, the server's failure answer is shown as a toast,
        // and the dialog is gone.
        PayFlow.idleUntil("the failure", () -> "The payment was declined".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PayFlow.dialog());
        // cancelled on the page, or by going back: the hub stays, and nothing is asked or told
        PayFlow.tapRow(hub, "QIWI Wallet");
        PayFlow.browser().click("Cancel");
        PayFlow.tapRow(hub, "WebMoney");
        String orderId = PayFlow.browser().orderId();
        // Back on the web dialog cancels just as the page's Cancel does.
        PayFlow.dialog().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Six seconds of clock would let any delayed query or notice appear; none does.
        PayFlow.waitUntil("six seconds", seconds(6));
        assertNull(PayFlow.dialog());
        assertFalse(hub.isFinishing());
        assertTrue(NativeGame.calls.isEmpty());

        // any other address on 127.0.0.1 is the end of a payment made; a GET PayParam is loaded as it is
        List<String> told = new ArrayList<String>();
        PayInfoBean payInfo = new PayInfoBean();
        payInfo.setPayParam("{url:'https://pay.gateway.example/seas/page/pay?orderid=" + orderId + "',type:'GET'}");
        // The dialog is built directly, with a callback that records which of the three outcomes
        // it was told.
        new WebViewDlg(hub, payInfo, new IWebCallback() {
            public void PaySuccess() {
                told.add("success");
            }

            public void PayError(String msg) {
                told.add("error");
            }

            public void PayCancel(boolean fromUser) {
                told.add("cancel");
            }
        }).show();
        PayBrowser browser = PayFlow.browser();
        // sent holds GET here: the url, query included, is loaded with nothing posted.
        assertEquals("GET", browser.sent);
        browser.click("Pay");
        // Pay on that page reports success alone and closes the dialog.
        assertEquals(Arrays.asList("success"), told);
        assertNull(PayFlow.dialog());

        // a POST PayParam's params go as a form: a value keeps its & = + / as they are
        payInfo.setPayParam("{url:'https://pay.gateway.example/seas/page/pay',type:'POST',charset:'UTF-8',"
                + "params:'{\"orderid\":\"" + orderId + "\",\"sign\":\"a+b/c=&d\"}'}");
        // A null callback is accepted for showing the dialog.
        new WebViewDlg(hub, payInfo, null).show();
        // In the encoding, + becomes %2B, / becomes %2F, = becomes %3D and & becomes %26, so the
        // sign stays a single form field.
        assertEquals("orderid=" + orderId + "&sign=a%2Bb%2Fc%3D%26d", PayFlow.browser().sent);
        assertTrue(PayFlow.browser().page, PayFlow.browser().page.contains("<p>Order " + orderId));
    }

    @Test
    public void aRadioButtonsDrawableShowsItsState() throws Exception {
        IapppayRadioButton radio = new IapppayRadioButton(Robolectric.buildActivity(Activity.class).setup().get());
        StateListDrawable looks = new StateListDrawable();
        ColorDrawable checked = new ColorDrawable(Color.BLUE);
        // The empty state set matches any state, so it is added last as the fallback; the checked
        // state is tried first.
        looks.addState(new int[] {android.R.attr.state_checked}, checked);
        looks.addState(new int[0], new ColorDrawable(Color.GRAY));
        radio.setButtonDrawable(looks);
        radio.setChecked(true);
        // setChecked refreshes the drawable's state, so the StateListDrawable now shows the
        // checked entry.
        assertSame(checked, looks.getCurrent());
    }

    @Test
    public void aBackgroundTaskEndsItsThreadWhenItsWorkIsDone() throws Exception {
        Thread[] worker = new Thread[1];
        new AbstractAsyncTask() {
            @Override
            protected void doInBackground(Callback callback, Object... args) {
                // The worker thread is kept so that it can be checked after its work is done.
                worker[0] = Thread.currentThread();
                // The callback is called from the worker thread, with null as its result.
                callback.onCallback(null);
            }
        }.execute();
        // The test passes only if the task's thread ends once doInBackground returns, rather than
        // being kept alive.
        PayFlow.idleUntil("the thread's end", () -> worker[0] != null && !worker[0].isAlive());
    }
}
