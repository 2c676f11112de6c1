/*
 * Runnable that, whenever run, calls setEnabled on the given LoginStackView with the flag fixed at
 * construction.
 */
package com.ld.sdk.account.ui.stackview;

class DeferredViewAction
        implements Runnable
{
    final boolean enabled;
    final LoginStackView page;

    DeferredViewAction(LoginStackView loginstackview, boolean enabled)
    {
        page = loginstackview;
        this.enabled = enabled;
    }

    public void run()
    {
        page.setEnabled(enabled);
    }
}
