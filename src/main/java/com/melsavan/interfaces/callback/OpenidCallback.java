package com.melsavan.interfaces.callback;

/**
 * Single notification hook carrying an integer status and a text message.
 */
public interface OpenidCallback {
	
    public void onCallBack(int status, String msg);
	
}
