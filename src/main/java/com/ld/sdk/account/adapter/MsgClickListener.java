/*
 * Handles a tap on one message row by opening the message's link through DensityUtil. Only for the
 * two callback link types does it also tell the adapter's listener, if one is set, that a link was
 * opened.
 */
package com.ld.sdk.account.adapter;

import android.view.View;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.util.DensityUtil;

class MsgClickListener implements View.OnClickListener {
    final AccountMsgInfo msgInfo;
    final MsgAdapter adapter;
    MsgClickListener(MsgAdapter adapter,AccountMsgInfo msgInfo){
        this.adapter = adapter;
        this.msgInfo = msgInfo;
    }

    @Override
    public void onClick(View v) {
        // Concatenation turns linkType into its string form so it can be compared with the
        // DensityUtil type constants.
        String type = msgInfo.linkType + "";
        DensityUtil.openLink(adapter.context, type, msgInfo.msgLink);

        if (type.equals(DensityUtil.CALLBACK_LINK_TYPE) || type.equals(DensityUtil.ALT_CALLBACK_LINK_TYPE)) {
            if (adapter.listener != null) {
                adapter.listener.onLinkOpened();
            }
        }
    }
}
