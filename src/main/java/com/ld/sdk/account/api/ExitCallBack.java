/*
 * Callback for the exit dialog, receiving the chosen code and its text.
 */
package com.ld.sdk.account.api;

/**
 * Result of LdSdkManger.showExitView: 0 "退出游戏" or 1 "继续游戏".
 */
public interface ExitCallBack {
    void onFinish(int code, String msg);
}
