/*
 * Starts the phone binding on the owning page when an Enter key is pressed in an editor.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class EnterKeyListener implements OnEditorActionListener {
	final BindPhonePage owner;

	EnterKeyListener(BindPhonePage page) {
		owner = page;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Actions without a key event are ignored; returning false leaves the editor's own
		// handling in place.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			owner.bindPhone();
		}
		return false;
	}
}
