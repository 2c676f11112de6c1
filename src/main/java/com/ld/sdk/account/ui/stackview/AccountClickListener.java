package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Every click calls owner.bindPhone(), whichever view was clicked.
 */
class AccountClickListener implements OnClickListener {
	final BindPhonePage owner;

	AccountClickListener(BindPhonePage page) {
		owner = page;
	}

	@Override
	public void onClick(View v) {
		owner.bindPhone();
	}
}
