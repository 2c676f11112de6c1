/*
 * Cached views of one grid cell: the hot label, the icon and the title.
 */
package com.ld.sdk.account.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one message/bill/service grid cell, kept in the cell's tag.
 */
class GridItemHolder {
    TextView hotText;
    ImageView icon;
    TextView title;
}
