package com.melsavan.interfaces.callback;

/**
 * Receives the outcome of an account query: the account, an error code, or a cancellation.
 */
public interface IAccountQueryCallback {
	
	public void onQuerySuccessed(String account);
	
	public void onQueryFailed(int errorCode);
	
	public void onQueryCancel();
	
}
