/*
 * Wraps a Dialog that lists account messages through MsgAdapter; the constructor builds it and
 * shows it. Item actions go to MsgItemListener, and closing goes through MsgDismissListener, which
 * reports dismissedByUser to the AccountView.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ld.sdk.account.adapter.MsgAdapter;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.util.DialogLayoutUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class MsgListDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    /**
     * Starts true and is read when the dialog closes, so any dismissal not flagged otherwise
     * counts as made by the user.
     */
    boolean dismissedByUser = true;

    public MsgListDialog(Activity context, List<AccountMsgInfo> messages, AccountView callback) {
        this.context = context;
        // If there are no messages, or the activity is missing or finishing, nothing is built and
        // dialog stays null. In that case dismiss does nothing and the callback is never told.
        if (messages == null || context == null || context.isFinishing()) return ;

        View view = LayoutInflater.from(this.context).inflate(ResourceUtil.getResId(this.context,"layout","ld_dialog_msg_layout"),null);
        View close = ResourceUtil.findView(this.context, "dialog_close", view);
        close.setOnClickListener(this);
        LinearLayout mainLayout = (LinearLayout) ResourceUtil.findView(context, "dialog_content_layout",view);

        DialogLayoutUtil.adjustLayout(context, mainLayout);
        ListView msgListView = (ListView) ResourceUtil.findView(this.context, "listview", view);
        MsgAdapter adapter = new MsgAdapter(this.context);
        adapter.setMessages(messages);
        msgListView.setAdapter(adapter);
        adapter.setListener(new MsgItemListener(this));

        dialog = new Dialog(this.context, ResourceUtil.getResId(this.context,"style","package_code_dialog_shadow"));
        dialog.setContentView(view,new LinearLayout.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT), (ViewGroup.LayoutParams.WRAP_CONTENT)));
        dialog.setOnDismissListener(new MsgDismissListener(this,callback));
        dialog.show();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getResId(context,"id","dialog_close")){
            dismiss();
        }
    }

    /**
     * Closes through the same Dialog, so the dismiss listener fires and the AccountView is
     * notified.
     */
    public void dismiss(){
        if (dialog != null) dialog.dismiss();
    }
}
