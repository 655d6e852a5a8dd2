/*
 * Runs a payment step through the AbstractAsyncTask lifecycle. Before execution it notifies the
 * PayhubCallback with onPrePay, if one was given. The background step passes a null result
 * straight to the supplied Callback. The post-execute step casts the result to String and hands it
 * to the base class.
 */
package com.melsavan.interfaces.task;

import com.melsavan.interfaces.AbstractAsyncTask;
import com.melsavan.interfaces.bean.PayInfoBean;
import com.melsavan.interfaces.callback.PayhubCallback;

public class PayAsyncTask extends AbstractAsyncTask {

    private static final String TAG = "PayAsyncTask";

    private PayhubCallback mCallback;

    private PayInfoBean mPayInfo;

    public PayAsyncTask(PayhubCallback callback, PayInfoBean payInfoBean) {
        this.mCallback = callback;
        this.mPayInfo = payInfoBean;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mCallback != null) {

            mCallback.onPrePay();
        }
    }

    @Override
    protected void doInBackground(Callback callback, Object[] params) {
        // Bridges the base class's untyped signature to the Void-typed overload below.
        doInBackground(callback, (Void[]) params);
    }

    protected void doInBackground(Callback callback, Void... params) {

        callback.onCallback(null);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Narrows the untyped result so the String overload handles it. A null result casts
        // without error.
        onPostExecute((String) result);
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
