/*
 * Holds the return code and error message of a generic error reply, read directly from the given
 * JSON object rather than from a Body member. It does not extend Response. Callers call
 * bodyReadFrom and then read the two getters.
 */
package com.melsavan.interfaces.network.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用错误返回json
 */
public class ErrorRsp {

    /**
     * ********************************************************** 常量定义
     * **************************************************************
     */
    /** bodyjson中各个关键字 */
    private static final String Ret_Code = "RetCode";
    private static final String Error_Msg = "ErrMsg";

    /**
     * ********************************************************** 外部可获取参数
     * **************************************************************
     */

    /**
     * 返回码
     */
    int retCode = -1;

    /**
     * 错误信息
     */
    String errorMsg;

    // ---------------------------- 函数 --------------------------------//

    /**
     * @return the retCode
     */
    public int getRetCode() {
        return retCode;
    }

    /**
     * @return the errorMsg
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public void bodyReadFrom(JSONObject obj) {

        try {
            if (obj != null) {

                if (obj.has(Error_Msg)) {
                    // ErrMsg is read before RetCode, so a failure on RetCode still keeps the
                    // message.
                    errorMsg = obj.getString(Error_Msg);
                }
                if (obj.has(Ret_Code)) {
                    // getInt also accepts a numeric string, so "7" yields 7. A non-numeric value
                    // throws, and retCode then keeps -1.
                    retCode = obj.getInt(Ret_Code);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
