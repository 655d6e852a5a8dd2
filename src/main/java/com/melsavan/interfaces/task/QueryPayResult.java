/*
 * Polls the server for a payment's final status. queryPayResult stores the order identifiers,
 * builds one QueryReq and a JsonCallback listener, then sends the first query. Network failures
 * and "still processing" codes schedule the same request again through mHandler after
 * delayMillions, spending requestCount. When the retries run out, a dialog lets the user restart
 * the whole cycle or cancel. Any other result ends polling: dismissPD sets isBreak and drops
 * queued retries, and the outcome goes to the QueryPayResultCallback. mHandler is created with
 * Handler's default constructor, so the instance must be built on a thread that has a Looper.
 */
package com.melsavan.interfaces.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melsavan.interfaces.callback.QueryPayResultCallback;
import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.interfaces.network.HttpReqTask;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.payhubCode.QueryRetCode;
import com.melsavan.interfaces.network.protocol.request.QueryReq;
import com.melsavan.interfaces.network.protocol.response.ErrorRsp;
import com.melsavan.interfaces.network.protocol.response.QueryRsp;
import com.melsavan.interfaces.paycode.PayRetCode;
import com.melsavan.network.JsonCallback;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.CommonDialog;
import com.melsavan.ui.widget.ProgressDialog;
import com.melsavan.utils.EventTracker;
import com.melsavan.utils.Logger;

import org.json.JSONObject;

import java.util.HashMap;

public class QueryPayResult {

	Activity mActivity;
	JsonCallback queryPayResultListener;
	/**
	 * Number of retries allowed after the first request. It is 3 unless the "query_max_times"
	 * preference parses to another value in the constructor.
	 */
	int requestMaxTimes = 3;
	private PreferencesHelper mHelper;
	
	private static final String TAG = "QueryPayResult";
	/**
	 * Message code meaning "send the stored request again". It is posted with a delay for each
	 * retry.
	 */
	private static final int QUERYRESULT_4_PAY = 2;
	/**
	 * Message code meaning "restart from queryPayResult with the saved arguments". It is posted
	 * when the user chooses to continue querying.
	 */
	private static final int QUERYRESULT_TRY_AGAIN = 3;
	QueryReq queryResultRequest;
	int delayMillions;
	/**
	 * Once true, loopQueryPayResult sends no more requests. It is set by dismissPD when a final
	 * result arrives or the user cancels.
	 */
	volatile boolean isBreak = false;
	/**
	 * Retries left in the current cycle. It is counted down in loopQueryRequest and reset to
	 * requestMaxTimes on restart.
	 */
	volatile int requestCount;
	boolean m_IsCharge;
	/**
	 * orderID, transID, channelReturn, payType and mCallBack are kept so that
	 * QUERYRESULT_TRY_AGAIN can rerun queryPayResult unchanged.
	 */
	String orderID;
	String transID;
	String channelReturn;
	int payType;
	QueryPayResultCallback mCallBack;

	@SuppressLint("HandlerLeak") Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERYRESULT_4_PAY:
				loopQueryPayResult(queryResultRequest, queryPayResultListener);
				break;
			case QUERYRESULT_TRY_AGAIN:
				// Rerunning queryPayResult builds a fresh request and a fresh listener, including
				// a new progress dialog.
				queryPayResult(m_IsCharge, orderID, transID, channelReturn, payType, mCallBack);
			}
		}

	};

	public QueryPayResult(Activity activity) {
		mActivity = activity;
		mHelper = new PreferencesHelper(mActivity);
		
		delayMillions = 3000;
		try {
			// If the stored value fails to parse, the exception is only logged and the default 3
			// stays. For example, "5" gives 5 retries, so up to 6 requests are sent before the
			// timeout dialog appears.
			requestMaxTimes =Integer.parseInt( mHelper.getString(
					"query_max_times", "3"));
		} catch (Exception e) {
			Logger.log("get param's requestMaxTimes cause error="+e.toString());
		}
		requestCount = requestMaxTimes;
	}

	/**
	 * Replaces queryPayResultListener with a listener bound to this query's callback. txt is the
	 * progress dialog text.
	 */
	private void createListener(final boolean isCharge,
			final Integer payChannel, final QueryPayResultCallback callback,
			final String txt) {
		queryPayResultListener = new JsonCallback() {
			private ProgressDialog dialog = new ProgressDialog(mActivity, txt);

			private void loopQueryRequest(Integer payChannel,String errorMsg) {
				// With requestCount 3, three failures each trigger a delayed retry and bring the
				// count to 0. The fourth failure opens the dialog, so requestMaxTimes + 1 requests
				// are sent in total.
				if (requestCount > 0) {
					requestCount--;
					if (mHandler != null) {
						mHandler.sendEmptyMessageDelayed(QUERYRESULT_4_PAY,
								delayMillions);
					}
				}else {
					if (dialog!=null && dialog.isShowing()) {
						dialog.dismiss();
					}
					CommonDialog.Builder builder= new CommonDialog.Builder(mActivity);
					builder.setTitle(ResourceHelper.getString2(mActivity, "halo_common_dialog_title"))
					.setCancelable(false)
					.setPositiveButton(ResourceHelper.getString2(mActivity, "ui_dialog_msg_to_continue_query"),new OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (dialog != null) {
								dialog.dismiss();
							}
							HashMap<String, String> infos = new HashMap<String, String>();
							infos.put("type", "continue_search");
							EventTracker.track("search_callback", infos);
							// The count must be restored before the restart, or the next failure
							// would go straight back to this dialog.
							requestCount = requestMaxTimes;
							mHandler.sendEmptyMessage(QUERYRESULT_TRY_AGAIN);
						}
					})
					.setNegativeButton(ResourceHelper.getString2(mActivity, "ui_dialog_msg_cancel_query"),new OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissPD();
							if (dialog != null) {
								dialog.dismiss();
							}
							HashMap<String, String> infos = new HashMap<String, String>();
							infos.put("type", "cancel_search");
							EventTracker.track("search_callback", infos);
							// Cancelling reports PAY_CANCEL_QUERY with the last server error
							// message, which may be empty.
							callback.onQueryPayResultFail(PayRetCode.PAY_CANCEL_QUERY, errorMsg);
						}
					});
					if (!isCharge) {
						builder.setMessage(ResourceHelper.getString2(mActivity,"halo_query_payresult_time_out"));
					}else {
						builder.setMessage(ResourceHelper.getString2(mActivity,"halo_query_payresult_time_out"));
					}
					builder.show();
				}
			}
			
			

			public void onPreExecute() {
				Logger.trace("onPreExecute");
			}

			@Override
			public void onPostExeute(JSONObject json) {
				Logger.trace("onPostExeute");
				// A body that does not decode gives null. It is then treated as
				// RETCODE_NETWORK_EXCEPTION_NO_RESP and retried.
				Response response = Response.decodeJson(QueryRsp.class, json);
				int retCode;
				if (response!=null) {
					retCode =((QueryRsp)response).getmHeader().RetCode;
				}
				else {
					retCode = QueryRetCode.RETCODE_NETWORK_EXCEPTION_NO_RESP;
				}
				
				Logger.log("pay response.getRetCode() = " + retCode);
				if (retCode == QueryRetCode.SUCCESS) {
					//订单查询支付成功也要关闭动画
					dismissPD();
					if (callback != null) {
						callback.onQueryPayResultSuccess((QueryRsp)response);
					}
				}else if (retCode == QueryRetCode.RETCODE_UNNCONNECT || retCode == QueryRetCode.RETCODE_NETWORK_EXCEPTION || retCode == QueryRetCode.RETCODE_NETWORK_EXCEPTION_NO_RESP || retCode == QueryRetCode.PAY_DEALING){
					String errMsg = response != null ? ((QueryRsp)response).getmHeader().ErrMsg : "";
					loopQueryRequest(payChannel,errMsg);
				}else {
					//除了支付成功，其他的都不需要转圈了
					dismissPD();
					// response is non-null here, because a null response maps to NO_RESP and takes
					// the retry branch above.
					String errMsg = ((QueryRsp)response).getmHeader().ErrMsg;
					if (TextUtils.isEmpty(errMsg)) {
						errMsg = ResourceHelper.getString2(mActivity, "halo_network_unconnent");
					}
					// The failure overload depends on the code. BINDCARD_EXPIRE_REPAY adds an
					// empty string, and the balance and Code_NoPay cases pass the full response.
					if (retCode == QueryRetCode.BINDCARD_EXPIRE_REPAY) {
						if (callback!=null) {
							callback.onQueryPayResultFail(retCode,errMsg,"");
						}
					}else if (retCode == QueryRetCode.INSUFFICIENT_CARDBALANCE__PREPAID_VIRTUALACCOUNT) {
						if (callback!=null) {
							callback.onQueryPayResultFail(retCode,errMsg, (QueryRsp)response);
						}
					}else if (retCode == QueryRetCode.Code_NoPay) {
						if (callback!=null) {
							callback.onQueryPayResultFail(retCode,errMsg, (QueryRsp)response);
						}
					}else {
						if (callback!=null) {
							callback.onQueryPayResultFail(retCode,errMsg);
						}
					}
				
				}
			}

			@Override
			public void onError(JSONObject json) {
				new ErrorRsp().bodyReadFrom(json);
				// An error response is retried like a network failure, but only when a callback
				// was supplied.
				if (callback != null) {
					loopQueryRequest(payChannel,"");
				}

			}

			// Ends polling as well as hiding the spinner, so no further query is sent after a
			// final outcome.
			public void dismissPD() {
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				isBreak = true;
				if (mHandler != null) {
					// Drops a retry that is already queued. isBreak alone would also block it,
					// since loopQueryPayResult checks the flag.
					mHandler.removeMessages(QUERYRESULT_4_PAY);
				}
			}

		};
	}

	/**
	 * Entry point for the first request and for every delayed retry. The same QueryReq and
	 * listener are used each time.
	 */
	final void loopQueryPayResult(QueryReq queryRequest,
			JsonCallback queryPayResultListener) {
		if (!isBreak) {
			HttpReqTask.getInstance().query(queryRequest, queryPayResultListener);
		}
	}

	public void queryPayResult(boolean m_IsCharge, final String orderID,
			final String transID, final String channelReturn, int payType, final QueryPayResultCallback callBack) {
		Logger.log("PayActivity", "queryPayResult()",
				"start query payResult");
		this.m_IsCharge = m_IsCharge;
		this.orderID = orderID;
		this.payType = payType;
		this.transID = transID;
		this.channelReturn = channelReturn;
		this.mCallBack = callBack;
		queryResultRequest = new QueryReq(orderID, transID, channelReturn);
		String txt = "Loading...";
		// payType is passed as the payChannel argument. The listener must exist before the first
		// request is sent on the next line.
		createListener(m_IsCharge, payType, mCallBack, txt);
		loopQueryPayResult(queryResultRequest, queryPayResultListener);

	}
}
