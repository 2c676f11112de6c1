/*
 * A single callback through which billing reports one payment's result together with its order
 * ids.
 */
package com.ld.sdk.charge.listener;

/**
 * Answer of the billing service: state 0 paid, -4 real-name check needed, anything else not paid.
 */
public interface PayListener {
    void callback(int state, String cOrderId, String orderId, String amount, String errMsg);
}
