/*
 * Contract for looking up a payment's result, with a flag marking a charge, reporting through
 * QueryPayResultCallback.
 */
package com.melsavan.interfaces;

import android.app.Activity;

import com.melsavan.interfaces.bean.PayInfoBean;
import com.melsavan.interfaces.callback.QueryPayResultCallback;

public interface QueryPayInfoInterface {
	public void onQueryPayResult(Activity context, boolean isCharge,PayInfoBean payInfo,
			QueryPayResultCallback callback);
}
