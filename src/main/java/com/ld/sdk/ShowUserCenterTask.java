/*
 * Shows the user center at a tab. It hides the floating view, then switches pages if the window is
 * already showing or builds a new one, and installs a dismiss listener that restores the floating
 * view.
 */
package com.ld.sdk;

class ShowUserCenterTask implements Runnable {
    final AccountHelper manager;
    final int tabIndex;

    ShowUserCenterTask(AccountHelper manager, int tabIndex) {
        this.manager = manager;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        LdSdkManger.getInstance().hideFlowView(manager.activity);
        if (manager.userCenterWindow != null && manager.userCenterWindow.isShowing()) {
            manager.userCenterWindow.intentPage(this.tabIndex);
        } else {
            manager.userCenterWindow = new UserCenterPopupWindow(manager.activity, true, this.tabIndex);
        }

        manager.userCenterWindow.setOnDismissListener(new UserCenterDismissListener(this));
    }
}
