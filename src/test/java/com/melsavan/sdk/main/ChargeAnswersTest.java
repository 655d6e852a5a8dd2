/*
 * Tests how SDKMain handles failed top-up queries and account replies that carry recharge types.
 * Each test opens a pay hub first, through the game, so MelsaVanFactory.mSDKMain holds a live
 * SDKMain bound to that flow. Answers are then fed straight into SDKMain's inner callback classes,
 * created with `main.new`, and checked against SDKMain's state, toasts, or the hub closing.
 */
package com.melsavan.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melsavan.PayFlow;
import com.melsavan.interfaces.callback.QueryPayResultCallback;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.response.QueryRsp;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.openid.channel.response.UserAccountNullSafeResponse;
import com.melsavan.openid.channel.response.UserAccountRawResponse;
import com.melsavan.ui.activity.normalpay.PayHubActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the server's answers to a top-up's query and to the account screens do to the top-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ChargeAnswersTest {
    /**
     * Shared AccountInfo; its Balance of 300 is the value getBalance must show after the 6903
     * answer.
     */
    private static final String ACCOUNT = "{\"LoginName\":\"ann@example.com\",\"Status\":\"R\",\"Balance\":300}";

    @Test
    public void aFailedChargeQueryKeepsTheFlowGoing() throws Exception {
        // nanoTime makes each run's order id new, so it cannot clash with an order already placed
        // on the server.
        PayHubActivity hub = PayFlow.openHub(PayFlow.startGame(), "Q" + System.nanoTime());
        SDKMain main = MelsaVanFactory.mSDKMain;
        // An inner class instance, so its answers act on this particular SDKMain.
        QueryPayResultCallback query = main.new ChargeOrderQuery();
        // the answers as QueryPayResult hands them on: 6903 with the decoded reply, 6420 with "", 6421 with nothing
        query.onQueryPayResultFail(6903, "Your wallet holds too little",
                Response.decodeJson(QueryRsp.class, new JSONObject("{\"RetCode\":6903,\"Body\":{\"AccountInfo\":" + ACCOUNT + "}}")));
        // The 6903 answer's decoded reply updates the balance from its AccountInfo.
        assertEquals(300, main.getBalance());
        // 6420 arrives with an empty string and 6421 with no extra argument at all, matching how
        // QueryPayResult passes them on; neither may throw.
        query.onQueryPayResultFail(6420, "The card is bound elsewhere", "");
        query.onQueryPayResultFail(6421, "The card is not bound");
        // A condition that is always true only lets the queued work run once before the checks.
        PayFlow.idleUntil("the answers", () -> true);
        assertNull(ShadowToast.getLatestToast());
        // None of these three codes shows a toast or closes the hub, so the payer can go on.
        assertFalse(hub.isFinishing());

        // 6902 is handled differently: the server's own message is toasted and the hub closes.
        query.onQueryPayResultFail(6902, "Order S100001 is not known");
        PayFlow.idleUntil("the server's message", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Order S100001 is not known", ShadowToast.getTextOfLatestToast());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void anAccountAnswerBringsItsRechargeTypesToTopUp() throws Exception {
        PayFlow.openHub(PayFlow.startGame(), "Q" + System.nanoTime());
        SDKMain main = MelsaVanFactory.mSDKMain;
        // Three recharge types, of which 3050 and 3051 are also listed as one group.
        String body = "{\"RetCode\":0,\"Body\":{\"AccountInfo\":" + ACCOUNT + ",\"RechrTypeList\":["
                + "{\"PayType\":3140,\"PayTypeDesc\":\"PayPal\",\"RechrRate\":\"RATE:5\",\"Limit\":\"RANGE:5-\"},"
                + "{\"PayType\":3050,\"PayTypeDesc\":\"MOLPay Bank\"},{\"PayType\":3051,\"PayTypeDesc\":\"MOLPay Cash\"}],"
                + "\"GroupList\":[{\"Name\":\"Banks\",\"PayType\":\"[3050,3051]\"}],\"View\":{\"LeadRegFlag\":0}}}";
        // after registering (NullSafe) and after a password reset (Raw)
        for (Class<? extends Response> answer : Arrays.asList(UserAccountNullSafeResponse.class, UserAccountRawResponse.class)) {
            // Cleared before each pass, so the second class's result cannot pass on the first
            // one's leftovers.
            main.getChargeType().clear();
            // Code 0 with the decoded reply, as the register and reset screens hand it over.
            main.new UserRegistListener().onCallBack(0, Response.decodeJson(answer, new JSONObject(body)));
            // Ungrouped type 3140 is listed by its own name, and the group takes one entry under
            // its group name in place of its members.
            assertEquals(answer.getSimpleName(), Arrays.asList("PayPal", "Banks"), names(main.getChargeType()));
            // The group's members, 3050 and 3051, are kept in the recharge group list in their
            // listed order.
            assertEquals(answer.getSimpleName(), Arrays.asList("MOLPay Bank", "MOLPay Cash"), names(main.getRechargeGroupList()));
        }
    }

    private static List<String> names(List<?> types) {
        List<String> names = new ArrayList<String>();
        // Group entries are Recharge_Schema too, with PayTypeDesc set to the group's name.
        for (Object type : types)
            names.add(((Recharge_Schema) type).PayTypeDesc);
        return names;
    }
}
