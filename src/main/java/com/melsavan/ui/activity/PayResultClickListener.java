/*
 * Dialog button handler that closes the pay hub through the handler's activity. It then reports
 * the stored result code and message to payCallback, with an empty string as the middle argument,
 * and finally sets payCallback to null.
 */
package com.melsavan.ui.activity;

import android.content.DialogInterface;

final class PayResultClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final int resultCode;
    final String resultMessage;
    final com.melsavan.ui.activity.PayBaseActivity.MessageHandler outer;

    PayResultClickListener(com.melsavan.ui.activity.PayBaseActivity.MessageHandler messageHandler, int resultCode, String resultMessage)
    {
    	outer = messageHandler;
    	this.resultCode = resultCode;
	    this.resultMessage = resultMessage;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	outer.activity.finishFullPyaHub();
    	outer.activity.payCallback.onPayResult(resultCode, "", resultMessage);
    	outer.activity.payCallback = null;
    }
}
