/*
 * Contract for registering the callback that receives payment results.
 */
package com.melsavan.interfaces;

import com.melsavan.interfaces.callback.IPayResultCallback;

public interface SDKApiInterface {
    public void setCallBack(IPayResultCallback callback);
}
