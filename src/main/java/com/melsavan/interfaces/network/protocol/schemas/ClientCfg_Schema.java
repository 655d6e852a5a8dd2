/*
 * Reads client configuration from a JSON object: the version as a long, a title, the currency unit
 * and two protocol addresses. Five of the declared fields are filled here; the rest keep their
 * defaults.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientCfg_Schema extends ABSIO {
	public long cfgVersion;// 版本号
	public long cardsVersion;// 卡密信息版本
	public String payhub_title;// 本地化标题
	public String unit;// 货币单位
	public String rech;// 充值
	public String bankRech;// 在线充值
	public String serviceTel;// 客服电话
	public String gameCfg;// 游戏配置信息
	public String mobiCfg;// 手机端配置信息
	public String agreenUrl;// 开启帮助界面Url
	public String serviceUrl;// 客服中心AURl
	public String bankListUrl;// 银行列表Url
	public String RegUrl;// 注册协议AURl
	public String RechargeUrl;// 充值协议AURl	

	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		if (jso == null)
			return;
		if (jso.has("CfgVersion"))
			cfgVersion = jso.getLong("CfgVersion");

		if (jso.has("PayhubTitle"))
			payhub_title = jso.getString("PayhubTitle");

		if (jso.has("Unit"))
			unit = jso.getString("Unit");
		
		// The key contains a literal dot, so Protocol.RegUrl is looked up as one flat key, not as
		// RegUrl inside a nested Protocol object.
		if (jso.has("Protocol.RegUrl")) {
			ClientCfg_Schema.this.RegUrl = jso.getString("Protocol.RegUrl");
		}

		if (jso.has("Protocol.RechargeUrl")) {
			ClientCfg_Schema.this.RechargeUrl = jso.getString("Protocol.RechargeUrl");
		}
	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}

}
