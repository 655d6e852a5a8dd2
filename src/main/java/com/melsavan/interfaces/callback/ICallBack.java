package com.melsavan.interfaces.callback;

/**
 * Single no-argument notification hook with no result passed back.
 */
public interface ICallBack {
	
    public void onCallBack();
	
}
