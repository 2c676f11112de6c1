/*
 * Builds a description dialog from a layout resource and shows it at once; its close image
 * dismisses it through DismissOnClickListener. In landscape the window is moved from its default
 * position by offsets computed from the screen size, while in portrait it keeps the default
 * placement.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ld.sdk.common.util.ResourceUtil;

public class BitDescriptionDialog extends Dialog{



    /**
     * Creating the dialog is enough to display it, since setupView ends with show().
     */
    public BitDescriptionDialog(@NonNull Activity context) {
        super(context, ResourceUtil.getResId(context,"style","KKKDialogNoBg"));
        setupView(context);
    }

    private void setupView(Activity act){
        View view = LayoutInflater.from(act).inflate(ResourceUtil.getResId(act,"layout","ld_dialog_ldbit_descrip_layout"),null);
        View dismissImg = ResourceUtil.findView(act, "close_dialog_img",view);
        dismissImg.setOnClickListener(new DismissOnClickListener(this));

        WindowManager windowManager = (WindowManager) act.getSystemService(act.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Integer division is used throughout: on a 1920×1080 screen, x = 960/3 = 320 and y =
        // -((540/2/2) - 20) = -115.
        if (screenWidth>screenHeight) {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = (screenWidth/2)/3;         //设置X坐标
            lp.y = -((screenHeight/2)/2/2-20);          //设置Y坐标
            dialogWindow.setAttributes(lp);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(view,lp);
        show();
    }


}
