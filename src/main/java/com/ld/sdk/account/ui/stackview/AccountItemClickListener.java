/*
 * Starts auto-login for the saved account tapped in AccountSelectView's list.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.entry.info.PublicUserInfo;

import java.util.List;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountSelectView owner;
    final List accounts;

    AccountItemClickListener(AccountSelectView owner, List accounts) {
        this.owner = owner;
        this.accounts = accounts;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes this list directly, so it must be the same list, in the same order,
        // that the adapter shows.
        PublicUserInfo selected = (PublicUserInfo) accounts.get(position);
        owner.autoLogin(owner.activity, selected);
    }
}
