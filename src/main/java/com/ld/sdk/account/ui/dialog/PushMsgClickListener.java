/*
 * Opens the link carried by a push message body, passing its type to DensityUtil.openLink as a
 * string. The NoticeDialog stays open and is used only for its context.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.changzhi.net.service.event.PushMsgEvent;
import com.ld.sdk.common.util.DensityUtil;

class PushMsgClickListener implements View.OnClickListener {
    final PushMsgEvent pushEvent;
    final NoticeDialog dialog;
    PushMsgClickListener(NoticeDialog dialog, PushMsgEvent event) {
        this.dialog = dialog;
        this.pushEvent = event;
    }

    @Override
    public void onClick(View v) {
        String type = pushEvent.getMsgbody().getType() + "";
        DensityUtil.openLink(dialog.context, type,pushEvent.getMsgbody().getLinkurl());
    }
}
