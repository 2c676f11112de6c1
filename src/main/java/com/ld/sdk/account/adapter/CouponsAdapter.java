/*
 * Feeds a list of coupon items to a list view. Rows are inflated once and reused through a
 * CouponViewHolder stored as the view's tag. Each bind prepares the item through a helper and then
 * sets the unit, condition, amount or name, expiry colours, background, description and deadline.
 * The holder reads the density computed in the constructor to size its text, and a null list
 * yields zero rows.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.common.util.AmountFormatUtil;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * 用户优惠券适配器，用于展示优惠券列表
 */
public class CouponsAdapter extends BaseAdapter 
{
	//上下文，用于加载资源
	Context mContext;
	//屏幕密度，160为一般屏，320为高清屏
	int mDpi;
	
	private List<CouponItem> itemList;
	
	public CouponsAdapter(Context context, List<CouponItem> itemList) {
		mContext = context;
		this.itemList = itemList;

		// Density times DENSITY_DEFAULT (160) gives dpi, so a density of 2.0 gives 320.
		mDpi = (int)(context.getResources().getDisplayMetrics().density * DisplayMetrics.DENSITY_DEFAULT);
	}
	
	/**
	 * Replaces the list reference and redraws. Null is accepted and shows no rows.
	 */
	public void updateData(List<CouponItem> dataList) {
		itemList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemList!=null ? itemList.size() : 0;
	}

	//获取特定位置的优惠卷信息
	@Override
	public Object getItem(int position) {
		// Reads the list directly, so it only works for a non-null list and positions below
		// getCount.
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder couponHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, ResourceUtil.getResourceId(mContext, "layout", "ld_account_coupons_item"), null);
			couponHolder = new CouponViewHolder(this, convertView);
			convertView.setTag(couponHolder);
		} else {
			couponHolder = (CouponViewHolder) convertView.getTag();
		}

		//在最后一项下增加额外的padding，由此来增加一点高度
		convertView.setPadding(0, 0, 0, position==itemList.size()-1 ? DensityUtil.dip2px(mContext, 30f) : 0);

		//填入优惠卷信息
		if (itemList!=null && position<itemList.size()) {
			// Any exception while binding is printed, and the row keeps whatever values it held
			// before.
			try {
				CouponItem couponItem = DensityUtil.prepareCouponItem(itemList.get(position));
				// Type 1 shows 折 with no threshold. Every other type shows 元 with the minimum
				// spend from couponCondition.
				if(couponItem.couponType == 1){
					couponHolder.typeView.setText("折");
					couponHolder.conditionView.setText("无门槛（部分游戏不支持使用）");
				}else{
					couponHolder.typeView.setText("元");
					couponHolder.conditionView.setText("满 " + couponItem.couponCondition +" 元可用");
				}
				// Type 4 then replaces the condition with 立即抵扣. When remainingAmount as a string
				// differs from couponRight, the original right is shown struck through and the
				// remaining amount becomes the name. When they match, only couponRight is shown.
				if (couponItem.couponType == 4) {
					couponHolder.conditionView.setText("立即抵扣");
					if (!couponItem.couponRight.equals(couponItem.remainingAmount + "")) {
						couponHolder.oldAmountView.setVisibility(View.VISIBLE);
						couponHolder.oldAmountView.setText(AmountFormatUtil.formatOldAmount(couponItem.couponRight));
						couponHolder.nameView.setText(AmountFormatUtil.formatAmount(couponItem.remainingAmount + ""));
					} else {
						couponHolder.oldAmountView.setVisibility(View.GONE);
						couponHolder.nameView.setText(AmountFormatUtil.formatAmount(couponItem.couponRight));
					}
				} else {
					// Visibility is set in every branch because a recycled row may still show an
					// old amount.
					couponHolder.oldAmountView.setVisibility(View.GONE);
					couponHolder.nameView.setText(couponItem.name);
				}
				//判断优惠券是否过期，isexpired==1表示失效，isexpired==0表示未失效
				if (couponItem.isexired==1) {
					couponHolder.nameView.setTextColor(Color.parseColor("#EEEEEE"));
					couponHolder.typeView.setTextColor(Color.parseColor("#EEEEEE"));
					couponHolder.deadlineView.setTextColor(Color.parseColor("#E1E1E1"));
					couponHolder.descView.setTextColor(Color.parseColor("#E1E1E1"));
					couponHolder.conditionView.setTextColor(Color.parseColor("#E1E1E1"));
					couponHolder.oldAmountView.setTextColor(Color.parseColor("#EEEEEE"));
					couponHolder.backgroundView.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable", "ld_coupon_no_discount"));
				} else {
					couponHolder.nameView.setTextColor(Color.parseColor("#131313"));
					couponHolder.typeView.setTextColor(Color.parseColor("#131313"));
					couponHolder.deadlineView.setTextColor(Color.parseColor("#7D6444"));
					couponHolder.descView.setTextColor(Color.parseColor("#000000"));
					couponHolder.conditionView.setTextColor(Color.parseColor("#AB8A60"));
					couponHolder.oldAmountView.setTextColor(Color.parseColor("#131313"));
					couponHolder.backgroundView.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable", "ld_coupon_discount"));
				}
				couponHolder.descView.setText(couponItem.couponDesc);
				if(couponItem.isDate==0){
					couponHolder.deadlineView.setText("有效期至：" + "永久有效");
				}else{
					// Appending three zeros multiplies minDate by 1000 before stampToDate, so 1234
					// becomes 1234000. isDate 0 instead shows a permanent validity.
					couponHolder.deadlineView.setText("有效期至：" + AccountData.stampToDate(couponItem.minDate+"000"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}
}
