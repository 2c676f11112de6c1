/*
 * Callback for a payment result with two order ids, the amount and an error message.
 */
package com.ld.sdk.account.api;

/**
 * Result of a payment: state 0 means paid.
 */
public interface PayCallback {
    void callback(int state, String cOrderId, String orderId, String amount, String errMsg);
}
