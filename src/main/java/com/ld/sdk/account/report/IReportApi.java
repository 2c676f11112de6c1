/*
 * Each call mirrors a step of the app: setup with the channel, the registration result, and the
 * activity's resume and pause.
 */
package com.ld.sdk.account.report;

import android.content.Context;

/**
 * An attribution/report SDK that ReportManager forwards to.
 */
public interface IReportApi {
    void init(Context context, InitInfo initInfo);

    void setRegister(RegInfo regInfo);

    void onResume(Context context);

    void onPause(Context context);
}
