/*
 * Base for stacked account pages: it holds a root view, either inflated from a layout name in the
 * activity's package or a bare placeholder. Its two result handlers send each outcome to a toast,
 * to the login callback or to the shared listener. They reach the listener by clicking a throwaway
 * View that carries an integer tag, the same tag scheme pages put on real buttons. The boolean
 * result tells the caller whether the flow moved past an error toast.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.ReportManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.report.RegInfo;
import com.ld.sdk.account.ui.dialog.IdCardVerifyDialog;

public class StackViewBase {
    
    public View  view;
    
    public StackViewBase(Context context) {
        this.view = new View(context);
    }
    
    public StackViewBase(Activity activity, String layoutName) {
        inflateLayout(activity, layoutName);
    }
    
   
    /**
     * An unknown layout name gives id 0 from getIdentifier, and inflating id 0 throws
     * Resources.NotFoundException. The null root means no parent layout params are applied.
     */
    private void inflateLayout(Activity activity, String layoutName) {
        view = LayoutInflater.from(activity).inflate(
                activity.getResources().getIdentifier(layoutName, "layout",
                        activity.getPackageName()), null);
    }
    /**
     * Any resultCode other than 1000 shows the message as a toast and returns false. 1000
     * dispatches the result and returns true.
     */
    protected boolean handleResult(Activity activity, int errorCode, int resultCode, String message, OnClickListener listener)
    {
        if (resultCode != 1000)
        {
            LoginUiHelper.showToast(activity, message);
            return false;
        }
        // Only errorCode 1 goes to handleErrorCode; any other value raises tag 80 on the listener.
        if (errorCode == 1)
        {
            LoginUiHelper.handleErrorCode(errorCode, activity, message, listener);
        } else
        {
            View tagView = new View(activity);
            tagView.setTag(80);
            tagView.setOnClickListener(listener);
            // performClick calls the listener at once, on this thread, with the tagged view.
            tagView.performClick();
        }
        return true;
    }

    /**
     * The checks run in order and the first match wins: error codes 1001 to 1004, then 2, then
     * 3005, 3004 and 3003, and finally the success path.
     */
    protected boolean handleSessionResult(Activity activity, int resultType, int resultCode, String message, Session session, OnClickListener listener)
    {
        if (resultCode == 1001 || resultCode == 1002 || resultCode == 1003 || resultCode == 1004)
        {
            LoginUiHelper.showToast(activity, message);
            return false;
        }
        if (resultCode == 2)
        {
            AccountHelper.getInstance().notifyLoginCallback(resultCode, message, session);
            return false;
        }
        // This reset comes before the 3003 to 3005 branches, so it applies to them as well.
        if (resultType == 2 || resultType == 1)
        {
            session.hideBindPhone = 0;
        }
        if (resultCode == 3005)
        {
            showVerifyPhoneTip(activity, listener);
            return true;
        }
        if (resultCode == 3004)
        {
            // With no mobile on file, the flow marks isVerifyPhone, which
            // BindPhonePage.updateState turns into back tag 70, and opens page 43. A LoginActivity
            // is finished first.
            if (session.mobile == null || session.mobile.equals(""))
            {
                if (activity instanceof LoginActivity)
                {
                    activity.finish();
                }
                session.isVerifyPhone = true;
                LoginActivity.launchPage(activity, 43);
            } else
            {
                showBindPhoneTip(activity, listener);
            }
            return true;
        }
        if (resultCode == 3003)
        {
            new IdCardVerifyDialog(activity, resultType, 1, listener, null);
            return true;
        }
        // Success path: notify the login callback, report a registration on first login, store the
        // credentials, then pass resultType to handleErrorCode.
        AccountHelper.getInstance().notifyLoginCallback(resultCode, message, session);
        if (session.firstlogin) {
            RegInfo regInfo = new RegInfo();
            regInfo.account = session.userName;
            regInfo.password = session.password;
            regInfo.isSuccess = true;
            // resultType 4 is reported as phone registration; any other value is reported as
            // account registration.
            regInfo.method = resultType == 4 ? "手机注册" : "账号注册";
            ReportManager.getInstance().register(regInfo);
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.userName = session.userName;
        accountInfo.password = session.password;
        AccountHelper.getInstance().setAccountInfo(accountInfo);
        LoginUiHelper.handleErrorCode(resultType, activity, message, listener);
        return true;
    }

    protected void showVerifyPhoneTip(Context context, OnClickListener listener)
    {
        View tagView = new View(context);
        // Tag 50 is sent the same way as tag 60 in showBindPhoneTip, through a synthetic click.
        tagView.setTag(50);
        tagView.setOnClickListener(listener);
        tagView.performClick();
    }

    protected void showBindPhoneTip(Context context, OnClickListener listener)
    {
        View tagView = new View(context);
        tagView.setTag(60);
        tagView.setOnClickListener(listener);
        tagView.performClick();
    }
}
