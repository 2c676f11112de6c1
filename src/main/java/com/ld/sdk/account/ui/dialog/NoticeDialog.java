/*
 * Shows a push notice: showNotice fills the title, text and image from the event's message body
 * and then displays the dialog. Universal Image Loader loads the image. Tapping the image hands
 * the event to PushMsgClickListener, and the close view is wired to DialogDismissListener.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.changzhi.net.service.event.PushMsgEvent;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NoticeDialog extends Dialog {

    Context context;
    public NoticeDialog(@NonNull Context context) {
        super(context, ResourceUtil.getResId(context,"style","package_code_dialog_shadow"));
        this.context = context;
    }

    public void showNotice(PushMsgEvent pushMsgEvent){
        // A fresh view is inflated on each call, so calling showNotice again replaces the previous
        // content with the new event.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_notice_dialog_layout"), null);
        TextView title = (TextView) ResourceUtil.findView(context, "notice_title", view);
        TextView desc = (TextView) ResourceUtil.findView(context, "notice_desc", view);
        ImageView img = (ImageView) ResourceUtil.findView(context, "notice_img", view);
        title.setText(pushMsgEvent.getMsgbody().getTitle());
        desc.setText(pushMsgEvent.getMsgbody().getContent());
        // The image loads asynchronously into the view, so the dialog can appear before the
        // picture does.
        ImageLoader.getInstance().displayImage(pushMsgEvent.getMsgbody().getImgurl(), img);
        img.setOnClickListener(new PushMsgClickListener(this, pushMsgEvent));
        ResourceUtil.findView(context, "dialog_close", view).setOnClickListener(new DialogDismissListener(this));
        setContentView(view, new LinearLayout.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT), (ViewGroup.LayoutParams.WRAP_CONTENT)));
        show();
    }




}
