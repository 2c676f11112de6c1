/*
 * Caches a plugin info result on AccountHelper as ldqInfoResult, then forwards it to the wrapped
 * listener if one is given, so later readers can reuse it.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;

class QInfoResultHolder implements LDQInfoListener {
    final AccountHelper manager;
    final LDQInfoListener resultListener;

    QInfoResultHolder(AccountHelper manager, LDQInfoListener resultListener) {
        this.manager = manager;
        this.resultListener = resultListener;
    }

    @Override
    public void callback(LDQInfoResult result) {
        this.manager.ldqInfoResult = result;
        if (this.resultListener != null) {
            this.resultListener.callback(this.manager.ldqInfoResult);
        }

    }
}
