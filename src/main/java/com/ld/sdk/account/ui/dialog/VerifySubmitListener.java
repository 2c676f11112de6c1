package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.AccountInfo;

/**
 * OnClick listener for verification submit button in dialog.
 * <p>
 * Collects user input (real name and id card), shows the in-progress label on
 * the button and submits the verification request via the account API.
 * </p>
 */
class VerifySubmitListener implements OnClickListener {
    final VerifyIdCardDialog parent;
    final EditText nameInput;
    final EditText idCardInput;
    final Button submitButton;
    final VerifyIdCardListener listener;
    final Activity activity;

    VerifySubmitListener( VerifyIdCardDialog dialog, EditText nameInput, EditText idCardInput, Button submitButton, VerifyIdCardListener listener, Activity activity ) {
        this.parent = dialog;
        this.nameInput = nameInput;
        this.idCardInput = idCardInput;
        this.submitButton = submitButton;
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Name and card are sent as typed, with no trimming or empty check. The in-progress label
     * stays until the result callback resets it.
     */
    @Override
    public void onClick( View v ) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.realName = nameInput.getText().toString();
        accountInfo.card = idCardInput.getText().toString();
        submitButton.setText( "\u9a8c\u8bc1\u4e2d.." );
        // The callback keeps accountInfo so the typed card number can be masked on success.
        AccountApiImpl.getInstance().verifyIdCard( accountInfo, new VerifyResultCallback( this, accountInfo ) );
    }
}
