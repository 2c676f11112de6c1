/*
 * Stack page for quick account registration: it inflates the layout named in the super call, fills
 * the username and password inputs with random strings, and wires the register and back controls
 * to one shared click listener. That listener can tell the two controls apart only by the integer
 * tag set on each, so these tags must stay in step with whatever the listener checks.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.RandomUtil;
import com.ld.sdk.common.util.ResourceUtil;

public class FastRegisterView extends StackViewBase {
    private View.OnClickListener clickListener;
    private EditText passwordInput;
    private EditText usernameInput;

    public FastRegisterView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_fast_register_account");
        clickListener = listener;
        // clickListener must be assigned before bindViews runs, otherwise both controls would get
        // a null listener.
        bindViews(activity);
    }

    private void bindViews(Context context) {
        usernameInput = view.findViewById(ResourceUtil.getIdentifier(context, "id", "register_account_username"));
        passwordInput = view.findViewById(ResourceUtil.getIdentifier(context, "id", "register_account_password"));

        // Each input gets its own RandomUtil value as a starting suggestion that the user may
        // still edit before registering.
        usernameInput.setText(RandomUtil.randomString());

        passwordInput.setText(RandomUtil.randomString());

        TextView agreement = view.findViewById(ResourceUtil.getIdentifier(context, "id", "register_account_agreement"));

        Button register = (Button) view.findViewById(ResourceUtil.getIdentifier(context, "id", "register_account_register"));
        register.setTag(25);
        register.setOnClickListener(clickListener);

        LinearLayout back = (LinearLayout) view.findViewById(ResourceUtil.getIdentifier(context, "id", "account_back"));
        back.setTag(11);
        back.setOnClickListener(clickListener);
    }
}
