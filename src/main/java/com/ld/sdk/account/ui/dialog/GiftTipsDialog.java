/*
 * Shows a gift tip with a title, a description and one or two buttons; showGiftTips builds it, not
 * the constructor. Both button listeners call complete, which hands the result to the stored
 * GiftConfirmCallback once and then dismisses the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ld.sdk.account.api.GiftConfirmCallback;
import com.ld.sdk.common.util.ResourceUtil;

public class GiftTipsDialog extends Dialog {
    private GiftConfirmCallback callback;
    private Context context;

    public GiftTipsDialog( @NonNull Context context ) {
        super( context, ResourceUtil.getResourceId( context, "style", "kkk_gift_dialog" ) );
        this.context = context;
    }

    /**
     * This must be called to fill and show the dialog, and it replaces any earlier callback.
     */
    public void showGiftTips( boolean isCancelable, String titleText, String descText, GiftConfirmCallback callback ) {
        this.callback = callback;
        View contentView = LayoutInflater.from( context ).inflate( ResourceUtil.getResourceId( context, "layout", "ld_gift_tips_dialog_layout" ), null );
        Button cancelBtn = (Button) ResourceUtil.findView( context, "tips_cancel_btn", contentView );
        Button confirmBtn = (Button) ResourceUtil.findView( context, "tips_confirm_btn", contentView );
        // When isCancelable is false, the cancel button is hidden and gets no listener. That
        // leaves confirm, which reports true, as the only choice.
        if ( isCancelable ) {
            cancelBtn.setText( "\u53d6\u6d88" );
            confirmBtn.setText( "\u7ed1\u5b9a\u624b\u673a" );
            cancelBtn.setOnClickListener( new GiftCancelListener( this ) );
        } else {
            cancelBtn.setVisibility( View.GONE );
            confirmBtn.setText( "\u786e\u5b9a" );
        }
        confirmBtn.setOnClickListener( new GiftConfirmListener( this ) );
        TextView title = (TextView) ResourceUtil.findView( context, "tips_title", contentView );
        TextView desc = (TextView) ResourceUtil.findView( context, "tips_desc", contentView );
        title.setText( titleText );
        desc.setText( descText );
        setContentView( contentView );
        show();
    }

    /**
     * Clearing the callback means a second click reports nothing, while dismiss() still runs. The
     * extra arguments are always -1 and two empty strings.
     */
    final void complete( boolean success ) {
        if ( callback != null ) {
            callback.callback( success, -1, "", "" );
            callback = null;
        }
        dismiss();
    }
}
