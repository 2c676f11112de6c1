/*
 * Shows an exit prompt that displays either an exit hint or a QR code for the game's store page.
 * The constructor shows the hint at once when ScreenFitUtils finds no file, there is no init
 * result or ldstoregameid is zero. Otherwise it shows the QR layout and requests game data, and
 * QrCodeGameListener later draws the code or switches back to the hint. The three buttons route to
 * the exit, download and close listeners. Callers may set these any time before a tap, because the
 * click handlers read the fields at click time.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.common.util.DialogLayoutUtil;
import com.ld.sdk.common.util.ResourceUtil;

public class TipsDialog extends Dialog {
    ExitListener exitListener;
    DownloadListener downloadListener;
    CloseListener closeListener;

    public TipsDialog(Context context) {
        super(context, ResourceUtil.getResId(context, "style", "KKKDialog"));
        setCanceledOnTouchOutside(false);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View parent = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_dialog_tips"), null);
        setContentView(parent);
        LinearLayout contentLayout = (LinearLayout) ResourceUtil.findView(context,"dialog_content_layout",parent);
        DialogLayoutUtil.adjustContentLayout(context,contentLayout);

        // Looked up on the dialog rather than on parent, but after setContentView both searches
        // cover the same tree.
        ImageView close = (ImageView) findViewById(ResourceUtil.getResId(context, "id", "kkk_dialog_close"));
        ImageView imageAd = (ImageView) parent.findViewById(ResourceUtil.getResId(context, "id", "image_ad"));
        Button btnExit = (Button) parent.findViewById(ResourceUtil.getResId(context, "id", "exit"));
        Button btnDownload = (Button) parent.findViewById(ResourceUtil.getResId(context, "id", "download_app"));

        View exitHintView = ResourceUtil.findView(context,"exit_hint",parent);
        View qrcodeLayoutView = ResourceUtil.findView(context, "qrcode_layout", parent);
        TextView titleTv = (TextView) ResourceUtil.findView(context,"title_tv",parent);

        InitResult initResult = AccountApiImpl.getInstance().getInitResult();

        if(!ScreenFitUtils.isFileExists() || initResult == null || initResult.ldstoregameid == 0){
            setViewVisibility(titleTv, exitHintView, qrcodeLayoutView, true);
        } else {
            setViewVisibility(titleTv, exitHintView, qrcodeLayoutView, false);
            AccountApiImpl.getInstance().getGiftData(new QrCodeGameListener(this,imageAd, titleTv, exitHintView, qrcodeLayoutView));
        }

        close.setOnClickListener(new TipsCloseClickListener(this));
        btnExit.setOnClickListener(new TipsExitClickListener(this));
        btnDownload.setOnClickListener(new TipsDownloadClickListener(this));
    }

    /**
     * Exactly one of the QR layout and the exit hint is visible. With showExitHint true, the title
     * becomes INVISIBLE rather than GONE, so it keeps its space. With false, the QR layout and
     * title show and the hint is gone.
     */
    final void setViewVisibility(View titleView, View exitHintView, View qrcodeLayoutView, boolean showExitHint) {
        qrcodeLayoutView.setVisibility(showExitHint ? View.GONE : View.VISIBLE);
        exitHintView.setVisibility(showExitHint ? View.VISIBLE : View.GONE);
        titleView.setVisibility(showExitHint ? View.INVISIBLE : View.VISIBLE);
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Other keys get the default handling. Together with setCanceledOnTouchOutside(false), this
     * means the user can leave the dialog only through its three buttons.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //不允许用户使用返回键关闭对话框
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
