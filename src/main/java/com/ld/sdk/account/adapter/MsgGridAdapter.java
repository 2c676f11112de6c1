/*
 * Backs a grid with one cell per entry of msgTitles, taking each cell's title, normal icon and
 * selected icon from three parallel arrays indexed by position. getView reuses cells through a
 * GridItemHolder kept in the view tag and shows the unread badge only on the first cell. A cell is
 * highlighted only when it is the selected index and DensityUtil allows highlighting. loadMessages
 * starts the message fetch, and the result comes back through MsgCountListener, which writes
 * hotCount and updates the badge.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.ResourceUtil;

public class MsgGridAdapter extends BaseAdapter {
    Context context;

    private String[] msgTitles = {"消息","账单","客服"};
    private String[] iconNames = {"ld_home_msg_icon","ld_home_bill_icon","ld_home_qq_icon"};
    private String[] selectedIconNames = {"ld_home_msg_selected_icon","ld_home_bill_selected_icon","ld_home_qq_selected_icon"};

    /**
     * 当前选中的索引，-1=未选择
     */
    private int selectedIndex = -1;

    public MsgGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws every cell so that both the old and the new selection change icon and colour. Pass
     * -1 to clear the selection.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return msgTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return msgTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 未读消息数量
     */
     int hotCount;
    /**
     * Example: with selectedIndex 1 and highlighting enabled, position 1 gets selectedIconNames[1]
     * and the orange title colour, while positions 0 and 2 get their normal icons and dark grey
     * titles. Position 0 also shows hotCount when it is above 0.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridItemHolder viewHolder;
        if(convertView==null){
            // Inflated with no parent, so the grid applies its own layout params to the cell.
            convertView =  LayoutInflater.from(context).inflate(ResourceUtil.getResId(context,"layout",
                    "ld_msg_bill_qq_item_layout"),null);
            viewHolder = new GridItemHolder();
            viewHolder.hotText = (TextView) ResourceUtil.findView(context,"hot_text",convertView);
            viewHolder.icon = (ImageView) ResourceUtil.findView(context,"icon",convertView);
            viewHolder.title = (TextView) ResourceUtil.findView(context,"title",convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (GridItemHolder) convertView.getTag();
        }

        /**
         * 设置标题
         */
        viewHolder.title.setText(msgTitles[position]);

        /**
         * 设置未读消息数
         */
        if(position == 0 && hotCount>0){
            viewHolder.hotText.setVisibility(View.VISIBLE);
            viewHolder.hotText.setText(String.valueOf(hotCount));
        }else {
            // Hiding the badge explicitly matters because a recycled view may still show the badge
            // it had at position 0.
            viewHolder.hotText.setVisibility(View.GONE);
        }

        /**
         * 区分是否选中图标
         */
        if(selectedIndex == position && DensityUtil.isHighlightEnabled(context)){
            viewHolder.icon.setImageResource(ResourceUtil.getResId(context,"drawable",selectedIconNames[position]));
            viewHolder.title.setTextColor(Color.parseColor("#F28C3A"));
        }else {

            viewHolder.icon.setImageResource(ResourceUtil.getResId(context,"drawable",iconNames[position]));
            viewHolder.title.setTextColor(Color.parseColor("#333333"));
        }


        return convertView;
    }

    /**
     * Asynchronous. MsgCountListener reads the first child of the gridView passed here once the
     * list arrives.
     */
    public void loadMessages( final GridView gridView){
        AccountApiImpl.getInstance().getMsgList(new MsgCountListener(this, gridView));
    }
}
