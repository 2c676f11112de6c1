/*
 * Opens the QQ contact through DensityUtil.openQq using the string captured when LoginAccountView
 * set the version text, so the click and the shown number always match.
 */
package com.ld.sdk.account.ui.stackview;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.ld.sdk.common.util.DensityUtil;

class ServiceQqClickListener implements OnClickListener {
    final LoginAccountView owner;
    final Context context;
    final String qq;

    ServiceQqClickListener(LoginAccountView owner, Context context, String qq) {
        this.owner = owner; this.context = context; this.qq = qq;
    }

    @Override
    public void onClick(View v) {
        DensityUtil.openQq(context, qq);
    }
}
