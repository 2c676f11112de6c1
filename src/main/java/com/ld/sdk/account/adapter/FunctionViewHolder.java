/*
 * Holds the looked-up views of one function-grid cell, so a recycled cell does not have to search
 * for its views again.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one function-grid cell, kept in the cell's tag.
 */
class FunctionViewHolder {
    TextView titleView;
    TextView descView;
    ImageView iconView;
    View hotView;
    LinearLayout layout;
    View lineView;
}
