/*
 * A singleton facade that forwards SDK init, registration and activity resume and pause reports to
 * an IReportApi; every call does nothing while that api is null.
 */
package com.ld.sdk;

import android.content.Context;

import com.ld.sdk.account.report.IReportApi;
import com.ld.sdk.account.report.InitInfo;
import com.ld.sdk.account.report.RegInfo;

public class ReportManager {
    private static ReportManager instance;

    public synchronized static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    private IReportApi reportApi = null;

    public boolean init(Context context, InitInfo initInfo) {
        if (reportApi != null) {
            reportApi.init(context, initInfo);
        }
        // Returns true only when no report API is present, which is exactly when init was not
        // forwarded.
        return reportApi == null;
    }

    public void register(RegInfo rInfo) {
        if (reportApi != null) {
            reportApi.setRegister(rInfo);
        }
    }

    public void resume(Context ctx) {
        if (reportApi != null) {
            reportApi.onResume(ctx);
        }
    }

    public void pause(Context ctx) {
        if (reportApi != null) {
            reportApi.onPause(ctx);
        }
    }
}
