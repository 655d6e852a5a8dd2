/*
 * The outcomes a payment page reports: success, an error with a message, or a cancellation.
 */
package com.melsavan.channel.h5pay;

public interface IWebCallback {
    void PaySuccess();
    void PayError(String msg);
    void PayCancel(boolean fromUser);
}
