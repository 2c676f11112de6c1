/*
 * Shows a non-cancelable identity form with name and card fields, built and displayed in the
 * constructor. The submit button's VerifySubmitListener sends the request, and its
 * VerifyResultCallback closes the dialog on codes 1 and 2. The close image reports code 3 through
 * VerifyCancelListener and closes the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.common.util.ResourceUtil;

public class VerifyIdCardDialog {
    private Dialog dialog;

    public VerifyIdCardDialog( Activity activity, VerifyIdCardListener listener, boolean closable ) {
        // With a missing or finishing activity nothing is built and dialog stays null, so
        // dismissDialog does nothing.
        if ( activity == null || activity.isFinishing() ) {
            return;
        }
        // The SDK manager is told to close its own dialog before this one is built.
        LdSdkManger.getInstance().closeDialog();
        View v = LayoutInflater.from( activity ).inflate( ResourceUtil.getResourceId( activity, "layout", "ld_login_verify_id_card" ), null );
        EditText nameInput = (EditText) ResourceUtil.findView( activity, "ld_login_account_verify_name", v );
        EditText cardInput = (EditText) ResourceUtil.findView( activity, "ld_login_account_verify_id_card", v );
        Button submitBtn = (Button) ResourceUtil.findView( activity, "ld_login_account_verify_submit", v );
        submitBtn.setOnClickListener( new VerifySubmitListener( this, nameInput, cardInput, submitBtn, listener, activity ) );
        this.dialog = new Dialog( activity, ResourceUtil.getResourceId( activity, "style", "package_code_dialog_shadow" ) );
        // Together with setCancelable(false), this means neither BACK nor an outside touch can
        // close the dialog; only the listeners do.
        dialog.setCanceledOnTouchOutside( false );
        dialog.setCancelable( false );
        dialog.setContentView( v, new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ) );
        ImageView closeBtn = (ImageView) ResourceUtil.findView( activity, "close_dialog_img", v );
        if ( closable ) {
            closeBtn.setVisibility( View.GONE );
        } else {
            closeBtn.setVisibility( View.VISIBLE );
        }
        closeBtn.setOnClickListener( new VerifyCancelListener( this, listener ) );
        dialog.show();
    }

    public void dismissDialog() {
        // The dialog is null when the constructor returned early.
        if ( dialog != null ) {
            dialog.dismiss();
        }
    }
}
