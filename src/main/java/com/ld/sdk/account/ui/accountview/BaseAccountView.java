/*
 * Common base for the user-center pages: a full-size vertical LinearLayout that may put a title
 * bar with a back button above the subclass's content. The bar is added during construction, and
 * its back button routes through onClick to whatever listener setBackListener installed.
 * Subclasses supply the title text and a resetView hook.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

public abstract class BaseAccountView extends LinearLayout implements OnClickListener {

    public BaseAccountView(Context context) {
        super(context);
        // init runs inside the superclass constructor, before the subclass constructor body, so
        // getTitle must return a value that does not depend on subclass fields.
        init(context);
    }

    public BaseAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void onClick(View v) {
        // Back clicks before setBackListener is called, or after it is given null, do nothing.
        if (null != mClickListener) {
            mClickListener.onClick(v);
        }
    }

    private OnClickListener mClickListener;

    public void setBackListener(OnClickListener l) {
        mClickListener = l;
    }

    private void init(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);

        int ori = getResources().getConfiguration().orientation;

        // Called during construction; every subclass shown returns a string literal, so the value
        // is ready this early.
        String title = getTitle();

        // In portrait every page gets the title bar; in other orientations only the four listed
        // titles get it. For example, the account management page in landscape has no bar, while
        // the phone-binding title gets one in any orientation.
        if (ori == Configuration.ORIENTATION_PORTRAIT || (title != null && !title.equals("") && (title.equals("换绑手机") || title.equals("绑定手机") || title.equals("实名认证") || title.equals("修改密码")))) {
            View titleView = View.inflate(context, ResourceUtil.getResId(context, "layout", "ld_user_center_top_layout"), null);
            TextView title_tv = (TextView) ResourceUtil.findView(context, "title_tv", titleView);
            RelativeLayout content_layout = (RelativeLayout) ResourceUtil.findView(context, "content_layout", titleView);
            // For these titles the content area's bottom margin is set to zero; the layout params
            // are cast to FrameLayout's, which the inflated bar's content layout must use.
            if (title.equals("礼包") || title.equals("账号管理") || title.equals("畅心会员")) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content_layout.getLayoutParams();
                layoutParams.bottomMargin = 0;
                content_layout.setLayoutParams(layoutParams);
            }


            title_tv.setText(getTitle());
            ImageView back_img = (ImageView) ResourceUtil.findView(context, "back_img", titleView);
            // The base view is the listener, so the back action reaches mClickListener through
            // onClick.
            back_img.setOnClickListener(this);

            // Added before any subclass content, so the bar is always the first child.
            addView(titleView);
        }

    }

    public abstract String getTitle();

    public abstract void resetView();
}
