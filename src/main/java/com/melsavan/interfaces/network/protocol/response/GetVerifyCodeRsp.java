/*
 * Response for a verification-code request. bodyReadFrom reads nothing from its input, so PageID
 * is never set here.
 */
package com.melsavan.interfaces.network.protocol.response;

import com.melsavan.interfaces.network.framwork.Response;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 获取验证码返回json
 */
public class GetVerifyCodeRsp extends Response implements Serializable, Cloneable {

    /**
     * Uses the same serial version value as QueryResultRsp.
     */
    private static final long serialVersionUID = -5659697930981591292L;

    /**
     * ********************************************************** 外部可获取参数
     * **************************************************************
     */

    /** 页面ID */
    String PageID;

    // ---------------------------- 函数 --------------------------------//

    @Override
    public void bodyReadFrom(JSONObject json) {
        // 没有其它内容，只有一些公共参数
    }

}
