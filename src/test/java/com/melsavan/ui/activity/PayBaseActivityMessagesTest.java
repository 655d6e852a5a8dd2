/*
 * Feeds PayHubActivity's handler the messages SDKMain would send. The test checks which messages
 * show a toast, which end the payment, and what result line the game's callback leaves in
 * PayFlow.results. Results add up over the whole test, one per finished hub, which is why later
 * checks index by position.
 */
package com.melsavan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.melsavan.PayFlow;
import com.melsavan.interfaces.bean.MessageConstants;
import com.melsavan.ui.activity.normalpay.PayHubActivity;
import com.zalrenex.pokerquest.SanGuo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** How a pay screen turns what SDKMain sends it into the result the game is told. */
@RunWith(RobolectricTestRunner.class)
public class PayBaseActivityMessagesTest {

    /**
     * Builds a message with the code in arg1, the reg flag in arg2 and the text as obj, and queues
     * it on the screen's handler. The main looper then runs, so the message is handled before the
     * caller asserts.
     */
    static void send(PayBaseActivity screen, int what, int code, int regFlag, String text) {
        Message message = Message.obtain(screen.handler, what, code, regFlag, text);
        message.sendToTarget();
        PayFlow.idleUntil("the message", () -> true);
    }

    @Test
    public void successFailureAndCancelCodes() throws Exception {
        SanGuo game = PayFlow.startGame();
        PayHubActivity hub = PayFlow.openHub(game, "PQ-901", PayFlow.callback());
        // paid and waiting for the query, cancelled on the page: the payer stays on the hub
        send(hub, MessageConstants.MSG_PAY_SUCCESSED, 0, 0, null);
        send(hub, MessageConstants.MSG_PAY_CANCEL, 0, 0, null);
        assertNull(ShadowToast.getLatestToast());
        // an order refused, or a query failed: told, still on the hub
        send(hub, MessageConstants.MSG_ORDER_FAILED, 6700, 0, "The card number or password is not valid");
        assertEquals("The card number or password is not valid", ShadowToast.getTextOfLatestToast());
        // A query failure with code 6901 is only shown as a toast: no result reaches the game and
        // the hub stays open.
        send(hub, MessageConstants.MSG_QUERY_FAILED, 6901, -1, "The payment was declined");
        assertEquals("The payment was declined", ShadowToast.getTextOfLatestToast());
        assertTrue(PayFlow.results.isEmpty());
        assertFalse(hub.isFinishing());
        // a card the bank no longer takes ends the payment
        send(hub, MessageConstants.MSG_QUERY_FAILED, 6999, -1, "The card has expired");
        assertEquals(Arrays.asList("999|null|The card has expired"), PayFlow.results);
        assertTrue(hub.isFinishing());

        // the query found it paid
        hub = PayFlow.openHub(game, "PQ-902", PayFlow.callback());
        send(hub, MessageConstants.MSG_QUERY_SUCCESED, 0, 0, "");
        // This is the second entry, since the first came from the expired card; a query success
        // reports code 0 with an empty message.
        assertEquals("0|null|", PayFlow.results.get(1));
        assertTrue(hub.isFinishing());

        // an order the server will not take a second time: the payer must acknowledge it
        hub = PayFlow.openHub(game, "PQ-903", PayFlow.callback());
        send(hub, MessageConstants.MSG_ORDER_FAILED, 2010, 0, "This order can't be paid again");
        // Code 2010 reports nothing until the dialog's OK is pressed; the result then follows and
        // the hub closes.
        assertEquals(2, PayFlow.results.size());
        PayFlow.press("OK");
        assertEquals("2010||This order can't be paid again", PayFlow.results.get(2));
        assertTrue(hub.isFinishing());

        // an SMS payment sent: its result comes later, by SMS
        hub = PayFlow.openHub(game, "PQ-904", PayFlow.callback());
        send(hub, MessageConstants.MSG_SMS_ONORDER_SUCCESED, 0, 0, null);
        // The SMS order is reported to the game at once with code 8888 and empty fields, and the
        // hub closes.
        assertEquals("8888||", PayFlow.results.get(3));
        assertTrue(hub.isFinishing());
    }
}
