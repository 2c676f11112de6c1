/*
 * Feeds a grid of privilege cells, where position n pairs the n-th icon id with the n-th of eight
 * fixed titles. getView inflates an item layout only when no recycled view is passed in. It stores
 * a PrivilegeViewHolder in the view's tag, so later calls reuse the icon and title views it
 * already looked up.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * Adapter for displaying VIP privilege items in grid view.
 * <p>
 * Each item shows an icon and the privilege title at the same position.
 * </p>
 */
class PrivilegeAdapter extends BaseAdapter {
    final VipNoticeDialog parent;
    private List<Integer> icons;
    /**
     * Indexed by position. VipNoticeDialog.collectIcons adds at most eight icons, so positions
     * stay within this array.
     */
    private String[] names = new String[] {
            "\u751f\u65e5\u798f\u5229",
            "\u4f18\u60e0\u793c\u5305",
            "\u6d3b\u52a8\u7279\u6743",
            "\u4e13\u5c5e\u5ba2\u670d",
            "\u4f1a\u5458\u6d3b\u52a8",
            "\u96f7\u5e01\u5145\u503c\u8fd4",
            "\u8282\u65e5\u798f\u5229",
            "\u8d85V\u798f\u5229\u5305"
    };

    PrivilegeAdapter( VipNoticeDialog dialog, List<Integer> icons ) {
        this.parent = dialog;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The count follows the icon list, not the titles.
        return icons.size();
    }

    @Override
    public Object getItem( int position ) {
        return icons.get( position );
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View view, ViewGroup viewGroup ) {
        PrivilegeViewHolder holder;
        // Only new cells inflate the layout and look up their child views.
        if ( view == null ) {
            view = View.inflate( parent.context, ResourceUtil.getResourceId( parent.context, "layout", "ld_privilege_item_layout" ), null );
            holder = new PrivilegeViewHolder( this, view );
            view.setTag( holder );
        } else {
            holder = (PrivilegeViewHolder) view.getTag();
        }
        holder.icon.setImageResource( icons.get( position ) );
        holder.title.setText( names[position] );
        return view;
    }
}
