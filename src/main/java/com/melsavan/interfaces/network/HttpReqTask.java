/*
 * Singleton that sends each typed request to a module path on a background AsyncTask and reports
 * the result to a JsonCallback on the main thread. Each public method wraps its request in a Param
 * that names the endpoint. YeepayTask checks connectivity, serializes the request, posts it
 * through doAutoWapSend, and decodes the reply's "data" field with an ABSAesParaser built from the
 * request's cryptor. A null parse result, which follows a public-key update, makes the request be
 * rebuilt and sent again, up to RSAConfig's repeat count. The proxy mode that doAutoWapSend learns
 * is kept on the singleton and shared by all later requests.
 */
package com.melsavan.interfaces.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.melsavan.DeviceInfo;
import com.melsavan.interfaces.Cryptor.RSAConfig;
import com.melsavan.interfaces.network.framwork.ABSHeader;
import com.melsavan.interfaces.network.framwork.IABSParaser;
import com.melsavan.interfaces.network.framwork.Request;
import com.melsavan.interfaces.network.protocol.request.BegSessionCardPayReq;
import com.melsavan.interfaces.network.protocol.request.LocationRequest;
import com.melsavan.interfaces.network.protocol.request.LoginReq;
import com.melsavan.interfaces.network.protocol.request.OrderReq;
import com.melsavan.interfaces.network.protocol.request.QueryReq;
import com.melsavan.interfaces.network.protocol.request.RegisterReq;
import com.melsavan.interfaces.network.protocol.request.ResetPassWordReq;
import com.melsavan.interfaces.network.protocol.request.SendMailCodeReq;
import com.melsavan.interfaces.network.protocol.request.SendSmsCodeReq;
import com.melsavan.interfaces.network.protocol.request.VerifyPhoneSmsCodeReq;
import com.melsavan.network.HttpConnection;
import com.melsavan.network.JsonCallback;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.AcIdProvider;
import com.melsavan.utils.Logger;
import com.iapppay.common.NetworkHelper;
import com.iapppay.service.network.Http;

import java.io.IOException;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpReqTask {

	public final static String PROTOCOL_PREFIX = "http://";

	private static HttpReqTask instance = new HttpReqTask();
	/**
	 * Reassigned on every reply that carries data and used right after assignment.
	 */
	private IABSParaser paraser=null;
	private static final String TAG = HttpReqTask.class.getSimpleName();
	/**
	 * Carries one request's inputs and its outcome from doInBackground to onPostExecute: rspJson
	 * on success, rspErr for server or network errors.
	 */
	static class Param {
		public String module;
		public Request req;
		public JsonCallback listener;
		
		public int delayMillions = 0;
		public JSONObject rspJson;
		public JSONObject rspErr;
		
		public Param( String module, Request req, JsonCallback callback) {
			this.module = module;
			this.req = req;
			this.listener = callback;
		}
	}
	
	class YeepayTask extends AsyncTask<Void, Void, Void> {
		private boolean netConnect = false;
		private Param param;
		public YeepayTask( Param p) {
			this.param = p;
		}

		/**
		 * Builds the generic failure reply with the network-exception code and a localized
		 * message. It is used when there is no connectivity, an empty reply, a thrown exception, a
		 * failing listener, or no outcome at all.
		 */
		private JSONObject noRespJson() {
			JSONObject res = null;
			try {
				res = new JSONObject();
				res.put("RetCode", ABSHeader.RETCODE_NETWORK_EXCEPTION);
				res.put("ErrMsg", ResourceHelper.getString2(DeviceInfo.getInstance().getContext(), "halo_network_unconnent"));
			} catch(JSONException e) {
				e.printStackTrace();
			}
			return res;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground; connectivity is checked once per
			// task, not once per retry.
			netConnect = AcIdProvider.isNetworkAvailable(DeviceInfo.getInstance().getContext());
		}

		@Override
		protected Void doInBackground(Void... params) {
			if ( netConnect) {
				boolean doRetry = false;
				// For example, a repeat count of 2 allows at most three sends in total.
				int retryTimes = RSAConfig.instance().getRepeatTimes();
				
				do {
					doRetry = false;
					try {
						HttpConnection con = new HttpConnection();
						// execute() is called inside the loop, so each retry serializes the
						// request again after a key update.
						String jsonPkg = param.req.execute();
						Logger.verbose("jsonPkg:"+jsonPkg);
						String rspString = doAutoWapSend(con, param.module, jsonPkg, null, 0);
						if (!TextUtils.isEmpty(rspString)) {
							Logger.debug("----HttpReqTask doInBackground()有响应数据----");
							// The outer reply carries either an encrypted "data" field or a plain
							// "RetCode" error. A reply with neither leaves both results null, and
							// onPostExecute then reports the generic error.
							JSONObject jobj = new JSONObject(rspString);
							if (jobj.has("data")) {
								String jdata= (String) jobj.get("data");
								paraser = new ABSAesParaser(param.req.getCryptor());
								param.rspJson = paraser.paraser(jdata);
								// Once the retries run out, rspJson stays null and the caller gets
								// the generic network error.
								if(param.rspJson == null){
									if(retryTimes>0){
										doRetry = true;
										retryTimes--;
									}
								}
								
							} else if (jobj.has("RetCode")) {
								Logger.debug("resp:src"+jobj.toString());
								param.rspErr = jobj;
							}
						} else {
							Logger.error("doInBackground() --- no response!!");
							param.rspJson = null;
							param.rspErr = noRespJson();
						}
					} catch (Exception e) {
						param.rspJson = null;
						param.rspErr = noRespJson();
					}
				} while(doRetry);
			} else {
				Logger.verbose("--未联网--");
				param.rspJson = null;
				param.rspErr = noRespJson();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Logger.debug("netConnect = "+netConnect);
			// With no listener the result is dropped.
			if (param == null || param.listener == null) {
				return;
			}
			
			if (param.rspJson != null) {
				try {
					// An exception thrown by the listener is turned into onError with the generic
					// error, so the callback gets a second notification instead of crashing the
					// task.
					param.listener.onPostExeute(param.rspJson);
				} catch (Exception ex) {
					Logger.debug("LOG_01:"+ex.toString());
					ex.printStackTrace();
					param.rspJson = null;
					param.listener.onError(noRespJson());
				}
			} else if (param.rspErr != null) {
				Logger.debug("LOG_02:");
				param.listener.onError(param.rspErr);
			} else {
				Logger.debug("LOG_03:");
				param.rspJson = null;
				param.listener.onError(noRespJson());
			}
		}
	}

	/**
	 * Starts at NeverTry and becomes Direct or ViaProxy after the first successful post; nothing
	 * shown resets it afterwards.
	 */
	private Http.HttpProxyMode proxyMode = Http.HttpProxyMode.NeverTry;
	
	/**
	 * 首次先直连，失败且可走代理时改用代理，之后沿用成功的方式
	 * @param con
	 * @param module
	 * @param jsonPkg
	 * @param postPairs
	 * @param dynUrl
	 * @return
	 * @throws IOException
	 */
	private String doAutoWapSend(HttpConnection con, String module,
			String jsonPkg, Hashtable<String, String> postPairs, int dynUrl)
			throws IOException {

		String rspStr = null;
		// If the direct post gives null and a proxy is available, a proxied post that returns text
		// sets ViaProxy. If both give null, the mode stays NeverTry and the next request probes
		// again. An IOException from the direct post propagates without trying the proxy.
		switch (proxyMode) {
			case NeverTry :
				rspStr = con.post(module, jsonPkg, postPairs, null);
				if (rspStr != null) {
					proxyMode = Http.HttpProxyMode.Direct;
					break;
				}
				if (NetworkHelper.INSTANCE.isProxyAvailable()) {
					rspStr = con.post(module, jsonPkg, postPairs,
							Http.ProxyInfo.DEFAULT);
					if (rspStr != null) {
						proxyMode = Http.HttpProxyMode.ViaProxy;
					}
				}
				break;
			case Direct :
				rspStr = con.post(module, jsonPkg, postPairs, null);
				break;
			case ViaProxy :
				rspStr = con.post(module, jsonPkg, postPairs,
						Http.ProxyInfo.DEFAULT);
				break;
			default :
				break;
		}
		return rspStr;
	}

	private HttpReqTask() {
	}

	public static synchronized HttpReqTask getInstance() {
		return instance;
	}
	
	public void location(LocationRequest location, JsonCallback listener) {
		// AsyncTask.execute must be called from the main thread; each call creates a new task.
		new YeepayTask(new Param("/location", location, listener)).execute();
	}

	public 	void order(OrderReq orderReq, JsonCallback listener) {
		new YeepayTask(new Param("/pay", orderReq, listener)).execute();
	}

	public void query(QueryReq qr, JsonCallback listener) {
		new YeepayTask(new Param("/qr", qr, listener)).execute();
	}

	public void resetPassword(ResetPassWordReq resetPassWordReq,JsonCallback listener) {
		new YeepayTask(new Param("/resetpasswd", resetPassWordReq, listener)).execute();
	}

	public void sendMailCode(SendMailCodeReq sendMailCodeReq,
			JsonCallback listener) {
		new YeepayTask(new Param("/findback", sendMailCodeReq, listener)).execute();
	}

	public void sendSmsCode(SendSmsCodeReq sendSmsCodeReq, JsonCallback listener) {
		new YeepayTask(new Param("/regcode", sendSmsCodeReq, listener)).execute();
	}
	
	public void userAuth(LoginReq authReq, JsonCallback listener, boolean reLogin) {
		// reLogin chooses the "/rlogin" endpoint instead of "/login".
		if(reLogin)
			new YeepayTask(new Param("/rlogin", authReq, listener)).execute();
		else
			new YeepayTask(new Param("/login", authReq, listener)).execute();
	}

	public void userRegister(RegisterReq registerReq,JsonCallback listener) {
		new YeepayTask(new Param("/reg", registerReq, listener)).execute();		
	}

	public void verifyPhoneSmsCode(VerifyPhoneSmsCodeReq vreq, JsonCallback linstener) {
		new YeepayTask(new Param("/ckregcode", vreq, linstener)).execute();		
	}

	public void begSession(BegSessionCardPayReq bscpreq, JsonCallback linstener) {
		new YeepayTask(new Param("/beg", bscpreq, linstener)).execute();
	}
}
