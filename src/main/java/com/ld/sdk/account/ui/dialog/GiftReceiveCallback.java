/*
 * Handles the gift-claim result for GiftVerifyDialog: states 4 and -2 only show the message, and
 * any other state reports the result through the dialog's notifyResult, which also closes it.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.common.util.LdToastUitl;

class GiftReceiveCallback implements ReceiveGiftCallback {
    final GiftVerifyDialog owner;

    GiftReceiveCallback(GiftVerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int state, String message, String code) {
        if (state == 4 ||
                state == -2){
            //这两种结果只提示，弹窗保持打开以便重新填写验证码
            LdToastUitl.ToastMessage(owner.context, message);
        }else{ //其他 关闭页面
            owner.notifyResult(true,state,message,code);

        }
    }

}
