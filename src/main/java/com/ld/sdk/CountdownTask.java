/*
 * One tick of the resend-button countdown: it decrements the shared LoginUiHelper.countdown, then
 * either reschedules itself a second later or restores the button.
 */
package com.ld.sdk;

import android.graphics.Color;
import android.widget.TextView;

final class CountdownTask implements Runnable {
    final TextView view;

    CountdownTask(TextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        LoginUiHelper.countdown--;
        // Reaching zero resets the counter to 60 and ends the chain, because no further post is
        // made.
        if (LoginUiHelper.countdown <= 0) {
            LoginUiHelper.countdown = 60;
            this.view.setText("获取验证码");
            this.view.setClickable(true);
            this.view.setTextColor(Color.parseColor("#FFB31A"));
        } else {
            this.view.setText("已发送 (" + LoginUiHelper.countdown + "s)");
            this.view.postDelayed(this, 1000L);
        }

    }
}
