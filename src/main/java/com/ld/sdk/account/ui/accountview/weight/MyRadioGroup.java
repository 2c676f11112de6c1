/*
 * A horizontal row of equal-width text tabs. setTitleData rebuilds one TextView per title, tags
 * each with its index and makes this group its click handler. A tap reads the tag back in onClick
 * and goes through setSelect, which recolors the tabs via showSelected and then passes the title
 * to the listener. setTitleData must run before any tap or setSelect call, because it supplies
 * both titles and listener. setHotStatus changes only the right-hand drawable of one tab.
 */
package com.ld.sdk.account.ui.accountview.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.DensityUtil;

/**
 * A row of text tabs, one per title. A tapped tab is highlighted and its title goes to the
 * listener; a tab can carry a red dot for unread items.
 */
public class MyRadioGroup extends LinearLayout implements View.OnClickListener {
    private String[] titles;
    private RBOnClickListener listener;

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the first tab as selected without telling the listener.
     */
    public void setTitleData(String[] titles, RBOnClickListener listener) {
        this.titles = titles;
        this.listener = listener;
        // Old tabs are removed, so calling this again replaces the row instead of appending to it.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // The tag is the boxed index; onClick casts it back to Integer to find the title.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the row evenly: three titles give each tab a third of
            // the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        showSelected(0);
    }

    /**
     * Selects the tab and tells the listener its title.
     */
    public void setSelect(int index) {
        showSelected(index);
        // index must lie within titles. Selecting the tab that is already selected still notifies
        // the listener.
        listener.listener(titles[index]);
    }

    public void setHotStatus(int index, boolean show) {
        // When show is false the drawable stays null, which removes any dot set earlier.
        GradientDrawable dot = null;
        if (show) {
            // 6 dp is converted to pixels, so the dot keeps the same physical size on any screen
            // density.
            int size = DensityUtil.dip2px(getContext(), 6);
            dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            dot.setSize(size, size);
        }
        ((TextView) getChildAt(index)).setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
    }

    @Override
    public void onClick(View v) {
        setSelect((Integer) v.getTag());
    }

    private void showSelected(int index) {
        // Every child is recolored: the tab at index gets "#F28C3A" and all others get "#333333".
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(Color.parseColor(i == index ? "#F28C3A" : "#333333"));
        }
    }
}
