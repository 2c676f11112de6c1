/*
 * Sets the width of a dialog's content layout to a fixed share of the screen's shorter side and
 * leaves the height as the layout file gives it; the public methods differ only in that share.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Sizes a dialog's content layout to the screen. The width is a share of the shorter screen side,
 * so a dialog fits in portrait and landscape alike. The layout must have a parent in its layout file.
 */
public class DialogLayoutUtil {

    public static void adjustContentLayout(Context context, LinearLayout layout) {
        setWidth(context, layout, 0.85f);
    }

    /** Narrower, for short content such as the VIP notice. */
    public static void adjustContentLayoutCompact(Context context, LinearLayout layout) {
        setWidth(context, layout, 0.7f);
    }

    public static void adjustLayout(Activity activity, LinearLayout layout) {
        adjustContentLayout(activity, layout);
    }

    private static void setWidth(Context context, LinearLayout layout, float share) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // On a 1080 x 2340 screen the shorter side is 1080, so 0.85 gives 918 px and 0.7 gives 756
        // px, in either orientation.
        lp.width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * share);
        layout.setLayoutParams(lp);
    }
}
