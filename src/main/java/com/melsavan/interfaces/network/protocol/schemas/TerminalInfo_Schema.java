/*
 * Builds the terminal part of a request. writeTo takes device values from the DeviceInfo
 * singleton, nests them under "TInfo" in the caller's object and returns that same object. The
 * declared fields play no part in this, and readFrom reads nothing.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.DeviceInfo;
import com.melsavan.interfaces.network.framwork.ABSHeader;
import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动终端
 *
 */
public class TerminalInfo_Schema extends ABSIO {
    public String IMSI;
    public String IMEI;
    public String AndroidID;
    public String MacID;
    public String NetType;
    public String Model;
    public String OsVersion;
    public String AppVersion;

    @Override
    public void readFrom(JSONObject object) throws JSONException {

    }

    @Override
    public JSONObject writeTo(JSONObject object) throws JSONException {
        // With a null object nothing is built and null is returned.
        if(object == null){
            return null;
        }
        DeviceInfo deviceInfo = DeviceInfo.getInstance();

        JSONObject terminal_schema = new JSONObject();

        terminal_schema.put("IMSI", deviceInfo.getSubscriberId());
        terminal_schema.put("IMEI", deviceInfo.getDeviceId());
        terminal_schema.put("AndroidID", deviceInfo.getAndroidId());
        // The "MacID" key is filled from getIpAddress.
        terminal_schema.put("MacID", deviceInfo.getIpAddress());
        terminal_schema.put("NetType", deviceInfo.getNetType());
        terminal_schema.put("Model", deviceInfo.getModel());
        terminal_schema.put("OsVersion", deviceInfo.getOsVersion());
        // AppVersion comes from the static ABSHeader.Version, not from DeviceInfo.
        terminal_schema.put("AppVersion", ABSHeader.Version);
        object.put("TInfo", terminal_schema);
        return object;
    }
}
