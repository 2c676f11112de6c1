/*
 * Shows the account's VIP level and that level's page in a WebView, and tells the hosting window
 * which badge to show. The constructor only binds the views and prepares the WebView; nothing is
 * loaded until resetView. resetView reads the level from the session, sets the label, loads
 * BASE_URL + "/vip?level=" + level and posts message OPERATE_JUMP_SHOW_VIP_LEVEL to the handler
 * passed in. isWebBack lets the window send a back press into the web history before it leaves
 * this page.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.api.LdApiConfig;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * VIP page: the account's level, the privileges page of that level in a WebView, and the level
 * badge in the window's header (message 15000, arg1 = level).
 */
public class LdVipPage extends BaseAccountView {

    private Handler mHandler;
    private TextView vip_level_tv;
    private WebView web_view;

    public LdVipPage(Activity activity, Handler handler) {
        super(activity);
        mHandler = handler;
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ld_vip_page_layout"), this);
        vip_level_tv = (TextView) ResourceUtil.findView(activity, "vip_level_tv", view);
        web_view = (WebView) ResourceUtil.findView(activity, "web_view", view);
        web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside web_view rather than handing URLs to
        // another app.
        web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    public String getTitle() {
        return "畅心会员";
    }

    @Override
    public void resetView() {
        Session session = AccountHelper.getInstance().getSession();
        // With no session or no vipLevel the level is 0. A vipLevel of "5" gives "VIP5" and the
        // URL suffix "/vip?level=5".
        int level = session != null && session.vipLevel != null ? Integer.parseInt(session.vipLevel) : 0;
        vip_level_tv.setText("当前等级：VIP" + level);
        web_view.loadUrl(LdApiConfig.BASE_URL + "/vip?level=" + level);
        // The level travels as arg1 and arg2 is 0; sendToTarget delivers the message to the
        // handler given to the constructor.
        mHandler.obtainMessage(UserCenterPopupWindow.OPERATE_JUMP_SHOW_VIP_LEVEL, level, 0).sendToTarget();
    }

    /**
     * True when the web page went back itself, so the window keeps this page.
     */
    public boolean isWebBack() {
        // Each call steps back one page, so several back presses walk the whole web history before
        // the page is left.
        if (web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return false;
    }
}
