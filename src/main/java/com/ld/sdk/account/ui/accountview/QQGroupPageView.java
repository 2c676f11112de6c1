/*
 * Builds a customer-service page whose content is chosen once, when the view is constructed, from
 * the orientation and the screen width. In landscape on a display at least 1600 pixels wide it
 * shows a QQ number with a copy button. Otherwise it shows a WebView that opens the configured QQ
 * chat link, keeps every navigation inside itself, and offers a back image that steps through its
 * history. The back image is hidden while the chat content page is showing. resetView has no state
 * to clear.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.common.util.ResourceUtil;

public class QQGroupPageView extends BaseAccountView {

    private static final String QQ_URL = "https://wpa1.qq.com/LywVurnS?_type=wpa&qidian=true";//配置的客服qq的链接
    private static final String QQ_URL_CONTENT = "https://webpage.qidian.qq.com/2/chat-customer/h5/index.html?";//聊天详细页面的URL
    /**
     * Set once in init. A later rotation does not switch the layout, because init runs only from
     * the constructor.
     */
    private boolean isLandscape;

    public QQGroupPageView(Activity context) {
        super(context);
        init(context);
    }

    @Override
    public String getTitle() {
        return "客服";
    }

    @Override
    public void resetView() {
    }


    private void init(Activity context) {
        View view = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_qq_group_page", "layout", context.getPackageName()), this);
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        View qidian_layout = ResourceUtil.findView(context, "qidian_layout", view);
        View qr_code_layout = ResourceUtil.findView(context, "qr_code_layout", view);
        // Width is measured from the activity's default display rather than from this view, so the
        // 1600 threshold applies to the screen in its current orientation.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (isLandscape && dm.widthPixels >= 1600) {//横屏且宽度至少1600像素
            qr_code_layout.setVisibility(View.VISIBLE);
            qidian_layout.setVisibility(View.GONE);
            loadQRCode(context, view);
        } else {
            qr_code_layout.setVisibility(View.GONE);
            qidian_layout.setVisibility(View.VISIBLE);
            loadQiDian(context, qidian_layout);
        }
    }

    /**
     * 加载QQ聊天界面
     */
    private void loadQiDian(Context context, View view) {
        WebView web_view;
        final ImageView back_img;
        web_view = (WebView) ResourceUtil.findView(context, "web_view", view);
        back_img = (ImageView) ResourceUtil.findView(context, "back_img", view);
        // In portrait the back image is shown from the start. In landscape it keeps the layout's
        // visibility until the first page finishes loading.
        if (!isLandscape) {
            back_img.setVisibility(VISIBLE);
        }

        back_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing when the history is empty, so this button never leaves the first
                // page.
                if (web_view.canGoBack()) {
                    web_view.goBack();
                }
            }
        });
        WebSettings webSetting = web_view.getSettings();
        // 设置与Js交互的权限
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        web_view.setFocusableInTouchMode(true);
        web_view.requestFocus();
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(false);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setGeolocationEnabled(true);
        // Nothing is cached, so each time the view opens the chat page is fetched again.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setDisplayZoomControls(false);


        web_view.loadUrl(QQ_URL);
        web_view.setWebViewClient(new WebViewClient() {
            // Every link loads in this same WebView instead of being handed to another app.
            // Returning true tells the WebView that the load was handled here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The back image is hidden on the chat content page and shown on any other URL.
                if (url.contains(QQ_URL_CONTENT)) {
                    back_img.setVisibility(View.INVISIBLE);
                } else {
                    back_img.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示客服QQ号及复制按钮
     */
    private void loadQRCode(final Activity context, View view) {
        TextView qq_group_text = (TextView) ResourceUtil.findView(context, "qq_group_text", view);
        TextView desc_text = (TextView) ResourceUtil.findView(context, "desc_text", view);
        Button copy_group_number = (Button) ResourceUtil.findView(context, "copy_group_number", view);
        desc_text.setText("如遇到账号问题，充值异常或其他游戏问题，请点击下方联系示例官方客服咨询。");
        InitResult initResult = AccountApiImpl.getInstance().getInitResult();
        final String qq;
        // Falls back to a fixed number when the init data is missing or its qq is null or empty.
        if (initResult != null && initResult.qq != null && !initResult.qq.equals("")) {
            qq = initResult.qq;
        } else {
            qq = "800000000";
        }
        qq_group_text.setText("官方客服QQ：" + qq);
        copy_group_number.setText("复制QQ号");
        copy_group_number.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies the same final qq that the label shows, so the copied number always
                // matches the displayed one.
                ScreenFitUtils.copyQQGroup(context, qq);
            }
        });
    }
}
