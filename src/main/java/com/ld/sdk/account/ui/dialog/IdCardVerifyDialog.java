/*
 * Builds and shows the ID-card verification dialog entirely in its constructor, by inflating the
 * form, wiring the submit button and showing a dialog that neither the back key nor an outside
 * touch can close. The dialog closes through the close icon, which is present only when
 * accountState is 2, or through a call to dismissDialog. On any dismissal, DismissActionHandler
 * receives the account view, the state, the activity and the click listener.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.ui.stackview.StackViewBase;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

public class IdCardVerifyDialog extends StackViewBase {

    private Dialog dialog;
    boolean closable = false;
    Activity activity;
    public IdCardVerifyDialog(final Activity activity,final int accountType, final int accountState
            , final View.OnClickListener onClickListener,final AccountView accountView) {
        super(activity);

        this.activity = activity;

        // Both early returns leave dialog null, which is why dismissDialog checks it.
        if(activity == null || activity.isFinishing()){
            return;
        }

        // Without a session the form is never built and the constructor stops after showing a
        // toast.
        if (AccountHelper.getInstance().getSession() == null){
            LdToastUitl.ToastMessage(this.activity,"登录数据出错！");
            return;
        }

        View root = LayoutInflater.from(this.activity).inflate(ResourceUtil.getResId(
                this.activity,"layout","ld_login_verify_id_card"),null);

        final EditText nameET = (EditText) root.findViewById(ResourceUtil.getResId(
                this.activity,"id","ld_login_account_verify_name"));
        final EditText idCardET = (EditText) root.findViewById(ResourceUtil.getResId(
                this.activity,"id","ld_login_account_verify_id_card"));
        final Button submitBtn = (Button) root.findViewById(ResourceUtil.getResId(
                this.activity,"id","ld_login_account_verify_submit"));
        submitBtn.setOnClickListener(new IdCardSubmitClickListener(this,nameET,idCardET,submitBtn));

        dialog = new Dialog(this.activity, ResourceUtil.getResId(this.activity, "style", "package_code_dialog_shadow"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(root,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Set before show, so every dismissal path runs the handler.
        dialog.setOnDismissListener(new DismissActionHandler(this,accountView,accountState,activity,onClickListener));
        if(accountState == 2){

            final ImageView closeImageView = (ImageView) root.findViewById(ResourceUtil.getResId(this.activity,
                    "id","close_dialog_img"));
            closeImageView.setVisibility(View.VISIBLE);
            closeImageView.setOnClickListener(new DialogCloseListener(this));
        }
        dialog.show();
    }

    public void dismissDialog(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

}
