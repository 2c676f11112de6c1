/*
 * Message-list link callback that closes the list and records that the user did not simply dismiss
 * it.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.adapter.MessageItemListener;

/**
 * A message link that leads on into the SDK closes the list and reports false, as the coupon
 * and VIP notices do.
 */
class MsgItemListener implements MessageItemListener {
    final MsgListDialog owner;

    MsgItemListener(MsgListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onLinkOpened() {
        // The flag is cleared before dismiss, so the dismiss handling reads false rather than a
        // user close.
        owner.dismissedByUser = false;
        owner.dismiss();
    }
}
