/*
 * Click listener that closes the BitDescriptionDialog it was given, used for that dialog's close
 * image.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final BitDescriptionDialog dialog;

    DismissOnClickListener(BitDescriptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
