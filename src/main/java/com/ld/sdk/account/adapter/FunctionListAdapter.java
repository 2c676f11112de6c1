/*
 * Supplies a fixed five-entry grid of user-center functions, each with a title, icon and
 * description taken by position from parallel arrays. A selected index drives the portrait
 * background and the landscape divider lines. The last entry shows a red marker when the current
 * session has no card id. loadPackages and loadCoupons fetch data asynchronously, and their
 * callbacks edit grid children 0 and 1 directly, reading context and tabDescs from this adapter.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.ResourceUtil;

public class FunctionListAdapter extends BaseAdapter 
{
	Context context;

	public FunctionListAdapter(Context context) {
		this.context = context;
		// Orientation is captured once here for the divider lines, while the background check asks
		// DensityUtil at bind time.
		isLandscape = context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE;
	}
	
	//功能标签名
    private String[] tabTitles = new String[]{
            "礼包", 
            "优惠券", 
            "雷币钱包", 
            "畅心会员", 
            "设置"
            };
    
    //功能图标名称
    private String[] tabLogNames = new String[]{   	
    		"ld_user_center_gift_log", 
    		"ld_user_center_coupon_log", 
    		"ld_user_center_ldbit_log",
    		"ld_user_center_ldvip_log", 
    		"ld_user_center_setting_log" 
            };
    
    //功能详述描述[原始数据]
    String[] tabDescs = new String[]{
    		"有0个可领", 
    		"有0个可用", 
    		"查看我的余额", 
    		"会员尊享特权", 
    		"账户安全管理"
    		};

    private boolean isLandscape;

    /**
     * -1 means no entry is selected. Setting a new index redraws every row.
     */
    private int selectedIndex = -1;
    public void setSelectedIndex(int index) {
    	selectedIndex = index;
    	notifyDataSetChanged();
    }
    
    public int getSelectedIndex() {
    	return selectedIndex;
    }
    
	@Override
	public int getCount() {
		// The three arrays must keep the same length and order, because position indexes all of
		// them.
		return tabTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return tabTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FunctionViewHolder tabHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_function_item_layout"), null);
			
			//获取控件
			tabHolder = new FunctionViewHolder();
			tabHolder.titleView = (TextView) ResourceUtil.findView(context, "function_title", convertView);
			tabHolder.descView = (TextView) ResourceUtil.findView(context, "function_desc", convertView);
			tabHolder.iconView = (ImageView) ResourceUtil.findView(context, "function_icon", convertView);
			tabHolder.hotView = ResourceUtil.findView(context, "function_hot", convertView);
			tabHolder.layout = (LinearLayout) ResourceUtil.findView(context, "function_layout", convertView);
			tabHolder.lineView = ResourceUtil.findView(context, "function_line", convertView);
			convertView.setTag(tabHolder);
		} else {
			tabHolder = (FunctionViewHolder) convertView.getTag();
		}
		
		tabHolder.titleView.setText(tabTitles[position]);

		// The default description is written only while the current text equals "". A count set by
		// a load callback therefore survives a rebind of the same view.
		if (tabHolder.descView.getText().equals("")) {
			tabHolder.descView.setText(tabDescs[position]);
		}
		
		//当前账号未填写身份证信息时显示红点引起用户注意
		if (position==4) {
            Session session = AccountApiImpl.getInstance().getCurSession();
			// The marker shows only when a session exists and its cardId is null or empty. With no
			// session it stays hidden.
			boolean noCardId = session != null && (session.cardId == null || session.cardId.equals(""));
			tabHolder.hotView.setVisibility(noCardId? View.VISIBLE : View.GONE);
		}
		
		//设置图标
        tabHolder.iconView.setImageResource(ResourceUtil.getResourceId(context, "drawable", tabLogNames[position]));

        //设置背景
		if (selectedIndex==position && DensityUtil.isPortrait(context)) {
			tabHolder.layout.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "ld_port_function_item_bg"));
		} else {
			tabHolder.layout.setBackgroundColor(Color.TRANSPARENT);
		}
		
		//设置横线
		if (isLandscape && (selectedIndex==position+1 || selectedIndex==position)) {
			tabHolder.lineView.setVisibility(View.INVISIBLE);
		} else {
			tabHolder.lineView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
    
    /**
     * 异步加载数据(礼包)
     * @param gridView
     */
    public void loadPackages(GridView gridView) {
    	// The callback keeps the grid so it can edit child 0 when the data arrives.
    	AccountApiImpl.getInstance().getPackageData(new PackageCallbackImpl(this, gridView));
    }
    
    /**
     * 异步加载数据(优惠券)
     * @param gridView
     */
    public void loadCoupons(GridView gridView) {
        AccountApiImpl.getInstance().getMyCoupon(new CouponCallbackImpl(this, gridView));
    }
}
