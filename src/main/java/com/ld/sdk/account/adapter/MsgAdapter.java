/*
 * Shows account messages in a list, reusing rows through a MsgViewHolder kept as the view's tag.
 * Each bind loads the optional image with ImageLoader and sets the content and creation date. It
 * then attaches a long-press copy listener and a row click listener, both built with this adapter.
 * setListener stores a MessageItemListener in a package-visible field, and a null message list
 * shows no rows.
 */
package com.ld.sdk.account.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class MsgAdapter extends BaseAdapter 
{
	Context context;
	MessageItemListener listener;
	private SimpleDateFormat dateFormat;
	@SuppressLint("SimpleDateFormat") 
	public MsgAdapter(Context context){
		this.context = context;
		// Formats dates only, as year-month-day. One instance is shared by all binds.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	private List<AccountMsgInfo> messages;
	
	public void setMessages(List<AccountMsgInfo> messages) 
	{
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages!=null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		MsgViewHolder msgHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_account_msg_item_layout"), null);
			msgHolder = new MsgViewHolder(this, convertView);
			convertView.setTag(msgHolder);
		} else {
			msgHolder = (MsgViewHolder) convertView.getTag();
		}
		
		// The last row gets 30dp of extra bottom padding. Other rows are reset to 0 for recycled
		// views.
		convertView.setPadding(0, 0, 0, position==messages.size()-1 ? DensityUtil.dip2px(context, 30f) : 0);
		
		if (messages!=null && position<messages.size()) {
			try {
				AccountMsgInfo msgInfo = messages.get(position);
				// A null or empty URL hides the image view, so a recycled row does not show an old
				// picture.
				if (msgInfo.msgImgUrl != null && !msgInfo.msgImgUrl.equals("")) {
					msgHolder.imageView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(msgInfo.msgImgUrl, msgHolder.imageView);
				} else {
					msgHolder.imageView.setVisibility(View.GONE);
				}
				msgHolder.titleView.setText(msgInfo.msgContent);
				// format(Object) accepts a Date or a Number of milliseconds. Any other type
				// throws, and the catch below absorbs it.
				msgHolder.timeView.setText(dateFormat.format(msgInfo.createTime));
				
				//添加长按复制的事件复制
				msgHolder.titleView.setOnLongClickListener(new LongClickCopyListener(this, msgHolder));
				
				msgHolder.titleView.setTextIsSelectable(true);
				
				// Listeners are created on every bind so that they refer to the current message
				// and holder, not to those of a recycled row.
				msgHolder.contentLayout.setOnClickListener(new MsgClickListener(this, msgInfo));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	public void setListener(MessageItemListener listener)
    {
        this.listener = listener;
    }
}
