/*
 * Updates the gift entry, child 0 of the function grid, when package data arrives. It counts
 * packages that the account API reports as not yet received and writes that count, or the
 * adapter's default text. It then shows the hot marker if the helper finds new items under the
 * giftSet key. A null or empty list changes nothing.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

class PackageCallbackImpl implements PackageCallback
{
	final FunctionListAdapter owner;
	final GridView gridView;

	PackageCallbackImpl(FunctionListAdapter owner, GridView gridView)
	{
		this.owner = owner;
		this.gridView = gridView;
	}

	@Override
	public void callback(List<PackageResultInfo.DataBean.ReceivedlistBean> data) {
		//根据礼包数据设定礼包入口显示的描述提示
		if (data!=null && data.size()>0) {
            //统计未领取的数量
            int unreceivedCount = 0;
            // Example: four packages, one of which is already received, give 3, shown as 有3个可领.
            for (PackageResultInfo.DataBean.ReceivedlistBean p : data) {
                if (!AccountApiImpl.getInstance().isReceivePackage(p.id)) {
                	unreceivedCount++;
                }
            }
            
            //表示拿到了控件
            View rootView = gridView.getChildAt(0); //索引0 -> “礼包”
            // Null when the grid has not laid out that child yet, and the update is then dropped.
            if (rootView != null) {
                //描述设定
                TextView descTextView = (TextView) ResourceUtil.findView(owner.context, "function_desc", rootView);
                if (descTextView != null) {
                    if (unreceivedCount > 0) {
                        descTextView.setText("有" + unreceivedCount + "个可领");
                    } else {
                        // A zero count restores the adapter's default gift text.
                        descTextView.setText(owner.tabDescs[0]);
                    }
                }

                int newCount = DensityUtil.countNewItems(owner.context, data, "giftSet");
                View newView = ResourceUtil.findView(owner.context, "function_hot", rootView);
                if (newView != null) {
                    newView.setVisibility(newCount > 0 ? View.VISIBLE : View.GONE);
                }
            }
		}
	}
}
