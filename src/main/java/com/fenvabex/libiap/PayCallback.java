/*
 * Has one method per payment outcome; only an error carries a numeric code and message.
 */
package com.fenvabex.libiap;

/**
 * Result of one payment order.
 */
public interface PayCallback {
    void onPaySuccess(String orderId, String transactionNo);

    void onPayCancle();

    void onPayError(int code, String message);
}
