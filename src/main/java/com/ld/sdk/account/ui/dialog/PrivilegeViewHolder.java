package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * View holder for a single privilege item inside the privilege grid.
 * <p>
 * Holds references to the icon ImageView and title TextView contained in item layout.
 * </p>
 */
class PrivilegeViewHolder {
    final PrivilegeAdapter adapter;
    ImageView icon;
    TextView title;

    /**
     * Both children are found once per inflated item, by name, through the dialog's context.
     */
    PrivilegeViewHolder( PrivilegeAdapter adapter, View view ) {
        this.adapter = adapter;
        this.icon = (ImageView) ResourceUtil.findView( adapter.parent.context, "privilege_img", view );
        this.title = (TextView) ResourceUtil.findView( adapter.parent.context, "privilege_name", view );
    }
}
