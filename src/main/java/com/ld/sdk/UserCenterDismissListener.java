/*
 * On user-center dismissal, shows the floating view again and clears the account view's
 * user-center-shown flag when that view exists.
 */
package com.ld.sdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class UserCenterDismissListener implements OnDismissListener {
    final ShowUserCenterTask task;

    UserCenterDismissListener(ShowUserCenterTask task) {
        this.task = task;
    }

    public void onDismiss(DialogInterface dialog) {
        LdSdkManger.getInstance().showFloatView(task.manager.activity);
        if (task.manager.accountView != null) {
            task.manager.accountView.setUserCenterShown(false);
        }

    }
}
