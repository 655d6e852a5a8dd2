/*
 * Runs a payment status query through the AbstractAsyncTask lifecycle. onPreExecute notifies the
 * PayhubCallback, and the background step passes a null result straight on. The post-execute step
 * asks the QueryPayInfoInterface to query, passing the task's mContext, the charge flag and the
 * PayInfoBean. It relays the resulting success or failure to the PayhubCallback.
 */
package com.melsavan.interfaces.task;

import com.melsavan.interfaces.AbstractAsyncTask;
import com.melsavan.interfaces.QueryPayInfoInterface;
import com.melsavan.interfaces.bean.PayInfoBean;
import com.melsavan.interfaces.callback.PayhubCallback;
import com.melsavan.interfaces.callback.QueryPayResultCallback;
import com.melsavan.interfaces.network.protocol.response.QueryRsp;

public class QueryPayResultAsyncTask extends AbstractAsyncTask {

    private static final String TAG = QueryPayResultAsyncTask.class.getSimpleName();

    private PayInfoBean mPayInfo;
    private QueryPayInfoInterface queryPayer;

    final PayhubCallback mCallback;

    public QueryPayResultAsyncTask(PayhubCallback callback, PayInfoBean payInfoBean, QueryPayInfoInterface payer) {
        this.mCallback = callback;
        this.mPayInfo = payInfoBean;
        this.queryPayer = payer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mCallback != null) {
            mCallback.onPreQueryPayResult();
        }
    }

    @Override
    protected void doInBackground(Callback callback, Object[] params) {
        doInBackground(callback, (Void[]) params);
    }

    protected void doInBackground(Callback callback, Void... params) {
        callback.onCallback(null);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((Void) result);
    }

    protected void onPostExecute(final Void v) {
        super.onPostExecute(v);

        // The query starts only here, after the base post-execute step. mPayInfo must be non-null
        // because isCharge is read from it.
        queryPayer.onQueryPayResult(mContext, mPayInfo.isCharge(), mPayInfo, new QueryPayResultCallback() {
            @Override
            public void onQueryPayResultSuccess(QueryRsp rsp) {
                if (mCallback != null) {
                    mCallback.onQueryPayResultSuccess(rsp);
                }
            }
            @Override
            public void onQueryPayResultFail(int code, String msg, Object... params) {

                if (mCallback != null) {
                    // The extra params, such as the QueryRsp given for some failure codes, are
                    // forwarded unchanged.
                    mCallback.onQueryPayResultFail(code, msg, params);
                }
            }
        });
    }
}
