/*
 * Holds the image, title, time and content views of one message row. They are looked up once by
 * resource name through the adapter's context, so MsgAdapter can bind rows without repeating the
 * lookups.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

public class MsgViewHolder {
    ImageView imageView;
    TextView titleView;
    TextView timeView;
    LinearLayout contentLayout;
    final MsgAdapter adapter;

    public MsgViewHolder(MsgAdapter adapter,View view) {
        this.adapter = adapter;
        this.imageView = (ImageView) ResourceUtil.findView(adapter.context, "msg_img",view);
        this.titleView = (TextView) ResourceUtil.findView(adapter.context, "msg_tv",view);
        this.timeView = (TextView) ResourceUtil.findView(adapter.context, "msg_time_tv",view);
        this.contentLayout = (LinearLayout) ResourceUtil.findView(adapter.context, "msg_content_layout",view);
    }
}
