package com.melsavan.ui.activity;

import android.content.DialogInterface;

final class PayResultClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final int resultCode;
    final String resultMessage;
    final com.melsavan.ui.activity.PayBaseActivity.MessageHandler outer;

    PayResultClickListener(com.melsavan.ui.activity.PayBaseActivity.MessageHandler messageHandler, int i, String s)
    {
    	outer = messageHandler;
    	resultCode = i;
	    resultMessage = s;
    }

    /**
     * Closes the pay hub first, then reports the result. The callback reference is dropped
     * afterwards, so the old callback is not reached again.
     */
    public final void onClick(DialogInterface dialog, int i)
    {
    	outer.activity.finishFullPyaHub();
    	outer.activity.payCallback.onPayResult(resultCode, "", resultMessage);
    	outer.activity.payCallback = null;
    }
}
