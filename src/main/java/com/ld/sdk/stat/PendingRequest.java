/*
 * Package-private data holder with three fields and no methods.
 */
package com.ld.sdk.stat;

/**
 * One request between StatReporter.beginRequest and endRequest.
 */
class PendingRequest {
    String label;
    String value;
    long startTime;
}
