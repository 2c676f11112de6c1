/*
 * On a long press, copies a message row's title text to the clipboard as plain text and shows a
 * toast.
 */
package com.ld.sdk.account.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ld.sdk.common.util.LdToastUitl;

//长按复制
class LongClickCopyListener implements View.OnLongClickListener
{
    final MsgAdapter owner;
    final MsgViewHolder holder;

    LongClickCopyListener(MsgAdapter owner, MsgViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v)
    {
        ClipboardManager clipboard = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, holder.titleView.getText().toString()));
        LdToastUitl.ToastMessage(owner.context, "已复制到剪贴板");
        // Returning false leaves the long press unconsumed, so other long-press handling, such as
        // the selectable text, can still run.
        return false;
    }
}
