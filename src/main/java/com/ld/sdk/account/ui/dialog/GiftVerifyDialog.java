/*
 * Asks the user for an SMS code sent to the session's bound phone number and submits it to claim a
 * gift. showVerify must be called to build and show the views. Tapping the code text calls
 * waitCode with a SendCodeCallback and starts a countdown on that text; confirm calls receiveGift
 * with a GiftReceiveCallback. Each exit goes through notifyResult, which reports to the
 * GiftConfirmCallback and then dismisses, and dismiss drops the views.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.GiftConfirmCallback;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 说明:领取礼包时  手机号验证码弹窗
 */
public class GiftVerifyDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-visible so GiftReceiveCallback can show toasts against it.
     */
    Context context;
    private View view;
    private EditText codeInput;
    private String phone,giftId,receivedId;
    private GiftConfirmCallback callback;

    public GiftVerifyDialog(@NonNull Context context) {
        super(context, ResourceUtil.getResId(context,"style","kkk_gift_dialog"));
        this.context = context;
    }

    /**
     * The same bean id fills both giftId and receivedId, so receiveGift gets one value twice. The
     * phone number is read from the current session at the time of this call.
     */
    public void showVerify(PackageResultInfo.DataBean.ReceivedlistBean receivedlistBean, GiftConfirmCallback cb){
        this.phone = AccountApiImpl.getInstance().getCurSession().mobile;
        this.giftId = receivedlistBean.id+"";
        this.receivedId = receivedlistBean.id+"";
        this.callback = cb;
        view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_gift_verify_phone_dialog_layout"), null);
        Button cancleBtn = (Button) ResourceUtil.findView(context, "tips_cancel_btn", view);
        Button confirmBtn = (Button) ResourceUtil.findView(context, "tips_confirm_btn", view);
        cancleBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        TextView tipsTitle = (TextView) ResourceUtil.findView(context, "tips_title", view);
        TextView desc = (TextView) ResourceUtil.findView(context, "tips_desc", view);
        TextView phoneTv = (TextView)ResourceUtil.findView(context, "phone_desc_tv", view);
        tipsTitle.setText("该礼包需要验证手机短信");
        desc.setText("获取验证码");
        phoneTv.setText("当前账号绑定的手机："+phone);
        desc.setOnClickListener(this);
        codeInput = (EditText)ResourceUtil.findView(context, "phone_verify_code_et", view);
        setCanceledOnTouchOutside(false);
        setContentView(view);
        show();
    }

    /**
     * The callback is cleared after its first use, so the caller hears at most one result per
     * showVerify even if a cancel and a server reply both arrive. The dialog is dismissed either
     * way.
     */
    final void notifyResult(boolean complete,int code,String resultMessage,String giftCode){
        if (callback != null){
            callback.callback(complete, code, resultMessage,giftCode);
            callback = null;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Views are dropped on dismiss; showVerify must run again before the dialog is reused.
        view = null;
        codeInput = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getResId(context,"id","tips_cancel_btn")){
            // Cancel reports complete=false with code -1 and an empty message and gift code.
            notifyResult(false,-1,"","");
        }else if (view.getId() == ResourceUtil.getResId(context,"id","tips_confirm_btn")){
            String code = codeInput.getText().toString();
            // An empty entry is rejected locally and the dialog stays open. The input is not
            // trimmed, so a lone space counts as a code and is submitted.
            if (!code.equals("")) {
                submitVerifyCode(code);
            }else {
                LdToastUitl.ToastMessage(context,"验证码不能为空");
            }

        }else if (view.getId() == ResourceUtil.getResId(context,"id","tips_desc")){
            //获取验证码
            sendVerifyCode();
            LoginUiHelper.startCountdown((TextView) view);

        }
    }

    private void sendVerifyCode(){
        AccountApiImpl.getInstance().waitCode(phone, VerifyCodeType.TYPE_RECEIVE_PACKAGE, new SendCodeCallback(this));
    }



    private void submitVerifyCode(String code){
       AccountApiImpl.getInstance().receiveGift(giftId, receivedId, code, new GiftReceiveCallback(this));
    }


 }
