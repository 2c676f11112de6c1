/*
 * Receives the fetched message list and stores its unread count on the grid adapter. It then
 * updates the badge on the grid's first child in place rather than redrawing the whole grid,
 * setting the number and hiding the badge at zero. A null or empty list changes nothing, so any
 * earlier count stays.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

class MsgCountListener implements MsgListener {
    final GridView gridView;
    final MsgGridAdapter adapter;
    MsgCountListener(MsgGridAdapter adapter,GridView gridView){
        this.adapter = adapter;
        this.gridView = gridView;
    }

    @Override
    public void callback(List<AccountMsgInfo> msgs) {
        if(msgs!=null && msgs.size()>0){
            adapter.hotCount = DensityUtil.countUnread(adapter.context, msgs, "msgSet");

            View view = gridView.getChildAt(0);
            // Before the grid has laid out any children there is no view to update. The stored
            // hotCount is still used when getView next draws position 0.
            if (view == null) {
                return;
            }
            TextView hot_text_tv = (TextView) ResourceUtil.findView(adapter.context,"hot_text",view);
            if(hot_text_tv != null){
                hot_text_tv.setText(String.valueOf(adapter.hotCount));
                hot_text_tv.setVisibility(adapter.hotCount>0?View.VISIBLE:View.GONE);
            }
        }
    }
}
