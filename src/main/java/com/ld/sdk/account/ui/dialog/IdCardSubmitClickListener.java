/*
 * Submits the name and ID card number typed into the verification dialog and hands the result to
 * IdCardVerifyCallback.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;

class IdCardSubmitClickListener implements View.OnClickListener {
    final EditText nameInput;
    final EditText idCardInput;
    final Button submitButton;
    final IdCardVerifyDialog owner;
    IdCardSubmitClickListener(IdCardVerifyDialog owner, EditText nameInput, EditText idCardInput, Button submitButton){
        this.owner = owner;
        this.nameInput = nameInput;
        this.idCardInput = idCardInput;
        this.submitButton = submitButton;
    }

    @Override
    public void onClick(View v) {

        // The button label works as a busy flag: while it holds the in-progress text set below,
        // further taps are ignored. The cast assumes this listener is attached to a Button.
        if(((Button) v).getText().toString().contains("验证中")){
            return;
        }

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.realName = nameInput.getText().toString();
        accountInfo.card = idCardInput.getText().toString();
        submitButton.setText("验证中...");
        AccountApiImpl.getInstance().verifyIdCard(accountInfo, new IdCardVerifyCallback(this));
    }
}
