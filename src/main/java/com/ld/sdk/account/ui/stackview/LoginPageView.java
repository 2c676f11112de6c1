/*
 * Scan-login page that runs the QR login round trip. The constructor binds the views and routes
 * the cancel view (tag 11) to the caller's listener and a tap on the code to ClickDelegate. It
 * then builds retryRunnable and asks for a code right away. requestQrCode calls getQrCode with a
 * RequestCallbackListener, whose answer reaches handleRequestResult. That method draws the code,
 * stores qrId and posts retryRunnable 2 seconds later. retryRunnable sends checkQrLogin with the
 * shared LoginResultListener, but only while the page is still attached. active, handler,
 * retryRunnable and qrId are package fields that those helper classes share with this page.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.charge.util.QRCodeUtils;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * Scan login (tag 108): shows a code from the server as a QR image and polls the server until the
 * phone app confirms it. LoginResultListener handles each poll answer: 22 or 1001 not yet, 24
 * scanned and waiting for the phone, 23 refused on the phone, 20 expired (a tap on the code asks
 * for a new one), 1000 logged in.
 */
public class LoginPageView extends StackViewBase {
    /**
     * Starts true and is set again on every run of retryRunnable, from whether the page's view
     * still has a parent.
     */
    boolean active = true;
    Activity activity;
    View contentView;
    View progressView;
    View cancelView;
    View hintView;
    /**
     * Created with the constructing thread's looper, so posted polls run on that thread.
     */
    Handler handler = new Handler();
    Runnable retryRunnable;
    View.OnClickListener clickListener;
    private String qrId;
    /**
     * One listener instance serves every poll of this page.
     */
    private LoginListener resultListener = new LoginResultListener(this);

    public LoginPageView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_login_qrcode");
        this.activity = activity;
        this.clickListener = clickListener;
        contentView = ResourceUtil.findView(activity, "qrcode_image", view);
        progressView = ResourceUtil.findView(activity, "qrcode_progress", view);
        hintView = ResourceUtil.findView(activity, "qrcode_hint", view);
        cancelView = ResourceUtil.findView(activity, "qrcode_cancel", view);
        cancelView.setTag(11);
        cancelView.setOnClickListener(clickListener);
        contentView.setOnClickListener(new ClickDelegate(this));
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                // The page is active while it is shown; once another page replaces it, polling stops.
                active = view.getParent() != null;
                if (active) {
                    // Polling uses the qrId from the last successful code request.
                    AccountApiImpl.getInstance().checkQrLogin(qrId, resultListener);
                }
            }
        };
        // Runs in the constructor, so a code is requested as soon as the page is built.
        requestQrCode();
    }

    /**
     * Asks the server for a new code.
     */
    void requestQrCode() {
        // Dropping a pending poll first stops the old code from being checked after a new one was
        // asked for.
        handler.removeCallbacks(retryRunnable);
        // INVISIBLE keeps the code's space in the layout while the progress view shows in its
        // place.
        contentView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
        AccountApiImpl.getInstance().getQrCode(new RequestCallbackListener(this));
    }

    /**
     * 1000 carries the code: it is drawn and polling starts. Any other code shows the message; a
     * tap on the empty code area asks again.
     */
    void handleRequestResult(int code, String msg) {
        progressView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
        if (code != 1000) {
            LoginUiHelper.showToast(activity, msg);
            return;
        }
        // On success the message text is the code itself: it is kept as qrId and is also the
        // string encoded in the image.
        qrId = msg;
        ((ImageView) contentView).setImageBitmap(QRCodeUtils.createQRCode(msg, 200, 200, null));
        hintView.setVisibility(View.VISIBLE);
        // Only the first poll is posted here, 2000 ms after the code is drawn.
        handler.postDelayed(retryRunnable, 2000L);
    }
}
