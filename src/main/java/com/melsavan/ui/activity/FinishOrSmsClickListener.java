package com.melsavan.ui.activity;

import android.content.DialogInterface;

import com.melsavan.interfaces.bean.ViewInfoCache;
import com.melsavan.sdk.main.MelsaVanFactory;

/**
 * Dialog button handler. User status "T" closes the pay hub; any other status hands regLeadFlag to
 * the registration step as a result type. The dialog is closed either way.
 */
final class FinishOrSmsClickListener
    implements android.content.DialogInterface.OnClickListener
{

	final int regLeadFlag;
    final PayBaseActivity activity;

    FinishOrSmsClickListener(PayBaseActivity payBaseActivity, int regLeadFlag)
    {
    	activity = payBaseActivity;
    	this.regLeadFlag = regLeadFlag;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        if(MelsaVanFactory.mSDKMain.getUserStatus().equals("T"))
            activity.finishFullPyaHub();
        else
        {
        	ViewInfoCache.getInstance().getSmsCode();
        	activity.handleRegisterResult(regLeadFlag, "", false,true);
        }
        dialog.dismiss();
        dialog.cancel();
    }
}
