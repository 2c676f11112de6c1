/*
 * One-method callback that MyRadioGroup.setSelect calls with the chosen title.
 */
package com.ld.sdk.account.ui.accountview.weight;

/**
 * Told the title of the tab chosen in a MyRadioGroup.
 */
public interface RBOnClickListener {
    void listener(String title);
}
