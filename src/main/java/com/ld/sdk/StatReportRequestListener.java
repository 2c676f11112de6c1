/*
 * Request listener wrapper that ends a stats request, recording no error for code 1000 and the
 * message for any other code. It then forwards the same code and message to the next listener if
 * set.
 */
package com.ld.sdk;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.stat.StatReporter;

class StatReportRequestListener implements RequestListener {
    final AccountHelper manager;
    final int statId;
    final RequestListener nextListener;

    StatReportRequestListener(AccountHelper manager, int statId, RequestListener nextListener) {
        this.manager = manager;
        this.statId = statId;
        this.nextListener = nextListener;
    }

    @Override
    public void callback(int code, String message) {
        String error = code == 1000 ? null : message;
        StatReporter.getInstance().endRequest(this.manager.activity, this.statId, error);
        if (this.nextListener != null) {
            this.nextListener.callback(code, message);
        }

    }
}
