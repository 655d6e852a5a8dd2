/*
 * Builds one outgoing request as a JSON object and wraps it, usually encrypted, into the string
 * sent to the server. execute fills the object in a fixed order: the header first, then the
 * subclass body through bodyWriteTo, then the Auth block from the cached current account.
 * encrypBody then wraps the result. Any exception or error along the way is caught, and execute
 * returns null.
 */
package com.melsavan.interfaces.network.framwork;

import android.text.TextUtils;

import com.melsavan.interfaces.Cryptor.ABSCryptor;
import com.melsavan.interfaces.Cryptor.Cryptor;
import com.melsavan.interfaces.Cryptor.RSAConfig;
import com.melsavan.interfaces.authentactor.AccountBean;
import com.melsavan.interfaces.authentactor.AccountCacheHelper;
import com.melsavan.utils.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Request {
    protected static int USELESS_ACCOUNT = 1;
    protected static int USELESS_USER = 2;
    protected static int USELESS_ACTIVITY = 4;
    protected ABSHeader mHeader = new ABSHeader();
    /**
     * Defaults to an ABSCryptor; if it is null, encrypBody sends the request as plain text.
     */
    protected Cryptor mCryptor = new ABSCryptor();
    protected String BODY = "Body";
    protected String AUTH = "Auth";

    /**
     * Subclasses add their fields to the object that already holds the header and return it. A
     * null return makes authWriteTo return null, and execute then ends with null.
     */
    protected abstract JSONObject bodyWriteTo(JSONObject jsonObject);

    protected JSONObject authWriteTo(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;
        AccountBean accountBean = AccountCacheHelper.getInstance().getCurAccount();
        if (accountBean != null) {
            Logger.log("loginname:" + accountBean.getLoginName() + ",logintype:"
                    + accountBean.getLoginType() + ",userid:"
                    + accountBean.getUserID() + ",loginTime:"
                    + accountBean.getLoginTime());
        } else
            Logger.log("AccountCacheHelper:accountBean IS NULL");

        String voucher = accountBean == null ? "" : accountBean.getVoucher();
        String token = accountBean == null ? "" : accountBean.getLoginToken();
        JSONObject auth = new JSONObject();

        // Token wins over voucher. A non-empty token sends Token and UserID. An empty token with a
        // voucher sends LoginType 2 with the name, and the voucher as PassWord. With neither, or
        // with no cached account, only LoginType 100 is sent.
        if (TextUtils.isEmpty(token)) { // token为空
            if (TextUtils.isEmpty(voucher)) { // 免密模式
                auth.put("LoginType", 100);
            } else { // 帐密模式
                {
                    // accountBean is non-null here because the non-empty voucher came from it.
                    auth.put("LoginType", 2);
                    // 用户名
                    auth.put("LoginName", accountBean.getLoginName());
                    // 密码密文
                    auth.put("PassWord", accountBean.getVoucher());
                }
            }
        } else { // token非空，使用token+userid组合方式登录
            // token
            auth.put("Token", token);
            // userid
            auth.put("UserID", accountBean.getUserID());
        }
        jsonObject.put("Auth", auth);

        return jsonObject;
    }

    public String execute() {
        String retmsg = null;
        JSONObject reqJson;
        try {
            JSONObject json = new JSONObject();
            reqJson = mHeader.writeTo(json);
            reqJson = bodyWriteTo(reqJson);
            reqJson = authWriteTo(reqJson);
            // 请求
            String req = reqJson.toString();
            Logger.log("请求数据长度:" + req.length());
            if ((reqJson != null) && (reqJson.length() > 0) && (req != null)
                    && (req.length() > 0)) {
                retmsg = encrypBody(req);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return retmsg;
    }

    /**
     * The cryptor returns a map: its AES_DATA entry becomes data, and its RSA_DATA entry, prefixed
     * with the protocol version and the public key number, becomes encryptkey.
     */
    private String encrypBody(String req) throws JSONException {
        String retmsg;
        if (mCryptor != null) {
            Map map = mCryptor.encrypt(req);
            JSONObject json = new JSONObject();
            json.put("data", map.get("AES_DATA"));
            json.put("encryptkey", RSAConfig.instance().getProtocolVer() + RSAConfig.instance().getPublicKeyNum(5)
                    + map.get("RSA_DATA"));
            retmsg = json.toString();
        } else {
            JSONObject json = new JSONObject();
            json.put("data", req);
            retmsg = json.toString();
        }
        return retmsg;
    }

    private final String TAG = Request.class.getSimpleName();

    public Cryptor getCryptor() {
        return mCryptor;
    }

    public ABSHeader getmHeader() {
        return mHeader;
    }

    /**
     * Must run before execute, since the header writes TokenID only when it is non-empty.
     */
    public void setToken(String token) {
        mHeader.TokenID = token;
    }
}
