/*
 * Process-wide singleton holding one floating TextView. init builds the ball for an activity after
 * detaching any earlier one. displayFull attaches it to that activity's decor view, rebuilding it
 * first if it was made for another activity. disappear detaches it but keeps it, so a later
 * displayFull re-adds the same view. destroy detaches it and drops the reference, so the next
 * displayFull builds a new one. A tap opens the user center on its account page.
 */
package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * The floating ball laid over the game's window while an account is logged in. A tap opens the
 * user center.
 */
public class FlyingBall implements View.OnClickListener {
    private static FlyingBall instance;
    private TextView ballView;

    /**
     * synchronized so two first callers on different threads still share one instance.
     */
    public static synchronized FlyingBall getInstance() {
        if (instance == null) {
            instance = new FlyingBall();
        }
        return instance;
    }

    /**
     * Builds the ball for this activity; it shows only after displayFull.
     */
    public void init(Activity activity) {
        // The old ball leaves its window before the reference is replaced; otherwise it would stay
        // on the previous screen with nothing able to remove it.
        disappear();
        ballView = new TextView(activity);
        ballView.setText("我的");
        ballView.setTextColor(Color.WHITE);
        ballView.setGravity(Gravity.CENTER);
        ballView.setBackgroundResource(ResourceUtil.getResId(activity, "drawable", "ld_flying_ball"));
        ballView.setOnClickListener(this);
    }

    /**
     * Shows the ball on the activity's window, building it again if it belongs to another one.
     */
    public void displayFull(Activity activity) {
        // A view built for one activity is rebuilt when shown on another, since the ball's context
        // must match the window it joins.
        if (ballView == null || ballView.getContext() != activity) {
            init(activity);
        }
        // The parent check stops a second addView of a view that already has a parent, which
        // Android rejects.
        if (ballView.getParent() == null) {
            // A 48 dp square pinned to the start edge and centered vertically in the decor view.
            int size = DensityUtil.dip2px(activity, 48);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(ballView,
                    new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        }
    }

    public void disappear() {
        // Does nothing when the ball was never built or is already detached.
        if (ballView != null && ballView.getParent() != null) {
            ((ViewGroup) ballView.getParent()).removeView(ballView);
        }
    }

    public void destroy() {
        disappear();
        // With the reference dropped, the next displayFull goes through init again.
        ballView = null;
    }

    @Override
    public void onClick(View v) {
        AccountHelper.getInstance().showUserCenter(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_PAGE);
    }
}
