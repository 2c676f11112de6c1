/*
 * Shows two switchable lists on one ListView, game orders and ldbit transactions, chosen through a
 * MyRadioGroup whose two titles drive setOrderData or setLdbitDetails. Both lists come from
 * getActiveDetails replies. The order list is fetched each time initView runs, while the ldbit
 * list is fetched on first selection and then kept. isSelectLdBitDetails records which tab is
 * wanted, and each reply checks it so that a late response does not replace the other tab's list.
 * The two adapters share one item layout and are swapped onto the same ListView, with an image
 * shown instead when the chosen list is empty.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.account.ui.accountview.weight.RBOnClickListener;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class OrdersAccountView extends BaseAccountView {

    private ListView recyclerView;
    private OrdersAdapter orderAdapter;
    private LdBitAdapter ldBitAdapter;
    private ImageView bkEmptyView;
    Context mContext;

    public OrdersAccountView(Context context,View.OnClickListener onTabChangedListener) {
        super(context);
        initView(context);
    }

    @Override
    public String getTitle() {
        return "充值记录";
    }

    @Override
    public void resetView() {

    }

    /**
     * The radio callback matches the tapped title against these by equality, so index 0 is orders
     * and index 1 is ldbit details; index 1 is what setSelectLdBitDetails passes to setSelect.
     */
    String[] titles = {"游戏帐单", "雷币明细"};
    /**
     * Order rows from the latest reply; replaced on each initView fetch that returns data.
     */
    List<DetailsInfo> orderItems;
    /**
     * Ldbit rows; once non-null they are never fetched again.
     */
    List<DetailsInfo> detailsInfos;
    private MyRadioGroup my_radiogroup;
    boolean isSelectLdBitDetails;
    public void initView(final Context context) {
        mContext = context;

        // Inflation and adapter setup happen only on the first call, because recyclerView stays
        // null until then. Later calls skip straight to refetching the orders.
        if(recyclerView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            final View rootView = inflater.inflate(getResources().getIdentifier("ld_account_order", "layout", context.getPackageName()), this);
            bkEmptyView = (ImageView) ResourceUtil.findViewByName(context, "bkEmptyView", rootView);
            recyclerView = (ListView) ResourceUtil.findViewByName(context, "recyclerView", rootView);

            my_radiogroup = ((MyRadioGroup) ResourceUtil.findViewByName(context, "my_radiogroup", rootView));
            my_radiogroup.setTitleData(titles, new RBOnClickListener() {
                @Override
                public void listener(String title) {
                    if (title.equals(titles[0])){ // "游戏帐单"
                        isSelectLdBitDetails = false;
                        setOrderData();
                    } else if(title.equals(titles[1])) { // 雷币明细
                        isSelectLdBitDetails = true;
                        setLdbitDetails();
                    }
                }
            });
            orderAdapter = new OrdersAdapter();
            ldBitAdapter = new LdBitAdapter();
            recyclerView.setAdapter(orderAdapter);
        }

        // Each call starts a new request. Only gamebilllist is taken from this reply, and a null
        // result or null data leaves the previous orderItems in place.
        AccountApiImpl.getInstance().getActiveDetails(new LdBitDetailsListener() {
            @Override
            public void detailsInfo(DetailsResult detailsResult) {
                if(detailsResult != null){
                    if(detailsResult.data != null){
                        orderItems = detailsResult.data.gamebilllist;
                    }
                }
                // When setSelectLdBitDetails or a tap has asked for the ldbit tab, this reply must
                // not switch the list back to orders.
                if(!isSelectLdBitDetails){
                    setOrderData();
                }
            }
        });

    }

    /**
     * Passing true flags the ldbit tab and selects radio index 1. Passing false only clears the
     * flag and does not move the selection back. my_radiogroup is set by the constructor's
     * initView call, so it exists on any constructed view.
     */
    public void setSelectLdBitDetails(boolean isSelectLdBitDetails) {
        this.isSelectLdBitDetails = isSelectLdBitDetails;
        if(this.isSelectLdBitDetails){
            my_radiogroup.setSelect(1);
        }
    }

    /**
     * The adapter is set again because the ListView may still hold ldBitAdapter from the other
     * tab. A null or empty list hides the list and shows bkEmptyView; INVISIBLE keeps the list's
     * space in the layout.
     */
    final void setOrderData() {
        if(orderItems != null && orderItems.size() >0){
            recyclerView.setAdapter(orderAdapter);
            orderAdapter.updateData(orderItems);
            bkEmptyView.setVisibility(INVISIBLE);
            recyclerView.setVisibility(VISIBLE);
            return;
        }
        recyclerView.setVisibility(INVISIBLE);
        bkEmptyView.setVisibility(VISIBLE);

    }

    final void setLdbitDetails() {
        // On first selection the request starts and this call still runs on. It finds no rows and
        // shows the empty view for now. A reply without data leaves detailsInfos null, so the next
        // selection requests again.
        if(detailsInfos == null){
            AccountApiImpl.getInstance().getActiveDetails(new LdBitDetailsListener() {
                @Override
                public void detailsInfo(DetailsResult detailsResult) {
                    if(detailsResult != null){
                        if(detailsResult.data != null){
                            // Only ldbitbilllist is kept from this reply, although it comes from
                            // the same call that supplies the order list.
                            detailsInfos = detailsResult.data.ldbitbilllist;
                        }
                    }
                    // The flag stays set while the ldbit tab is selected, so a late order reply
                    // keeps this list. Only a stored list is shown, so no second fetch starts here.
                    if(isSelectLdBitDetails && detailsInfos != null){
                        setLdbitDetails();
                    }
                }
            });
        }

        // Example: a reply with an empty ldbitbilllist stores a non-null empty list. The view then
        // shows bkEmptyView, and later selections never refetch.
        if(detailsInfos != null && detailsInfos.size() >0 ){
            recyclerView.setAdapter(ldBitAdapter);
            ldBitAdapter.updateData(detailsInfos);
            recyclerView.setVisibility(VISIBLE);
            bkEmptyView.setVisibility(INVISIBLE);
            return;
        }
        recyclerView.setVisibility(INVISIBLE);
        bkEmptyView.setVisibility(VISIBLE);
    }


    /**
     * These are the chargetype values the orders adapter maps to a payment label. Any other value,
     * NoPay's 0 included, keeps the unknown-source label.
     */
    private static final int NoPay = 0;
    private static final int WeChatPay = 1;
    private static final int AlipayPay = 2;
    private static final int WeChatScanPay = 3;
    private static final int AlipayScanPay = 4;
    private static final int LDCoinPay = 5;

    private static final int CASH_COUPON = 6;

    /**
     * Renders order rows with a signed amount, a payment source label and a time. Row views are
     * reused through a ViewHolder kept in each view's tag.
     */
    public class OrdersAdapter extends BaseAdapter {

        private List<DetailsInfo> itemList;

        @Override
        public int getCount() {
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder= null;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getResourceId(mContext,"layout","ld_account_order_item"), null);
                holder = new ViewHolder(convertView, mContext);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the last row gets 30dp of bottom padding, and every other row is reset to 0.
            // The reset matters because a recycled row may still carry padding from an earlier
            // last position.
            convertView.setPadding(0,0,0,position == itemList.size() -1 ? DensityUtil.dip2px(mContext,30):0);

            if (itemList != null && position < itemList.size()) {
                // Any exception here, such as a non-numeric amount, is printed. The row fields not
                // yet set then keep whatever the recycled view showed.
                try {
                    DetailsInfo orderItem = itemList.get(position);
                    // Rows whose desc contains "雷币充值" show the raw amount with a plus in orange.
                    // All other rows are treated as spends counted in hundredths: for example,
                    // amount "1250" becomes 12.5 and shows as "-12.50" in dark text.
                    if(orderItem.desc.contains("雷币充值")){
                        holder.amountView.setTextColor(Color.parseColor("#E7531D"));
                        holder.amountView.setText("+"+orderItem.amount);
                    }else {
                        float amount = Float.valueOf(orderItem.amount)*0.01f;
                        holder.amountView.setTextColor(Color.parseColor("#131313"));
                        holder.amountView.setText("-"+ String.format("%.2f", amount));
                    }
                    holder.nameView.setText(orderItem.desc);
                    String pay_source = "未知来源";
                    switch (orderItem.chargetype) {
                        case WeChatPay:
                            pay_source = "微信支付";
                            break;
                        case AlipayPay:
                            pay_source = "支付宝支付";
                            break;
                        case WeChatScanPay:
                            pay_source = "微信扫码支付";
                            break;
                        case AlipayScanPay:
                            pay_source = "支付宝扫码支付";
                            break;
                        case LDCoinPay:
                            pay_source = "雷币支付";
                            break;
                        case CASH_COUPON:
                            pay_source = "现金券抵扣";

                    }
                    holder.pay_source.setText(pay_source);
                    holder.timeView.setText(orderItem.createtime);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The divider is hidden under the last row and shown again on every other row, so
            // recycled views do not keep it hidden.
            if(itemList != null && itemList.size() -1 == position){
                holder.orders_line.setVisibility(View.GONE);
            }else {
                holder.orders_line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Stores the given list itself and asks the ListView to redraw; a null list gives a count
         * of 0.
         */
        public void updateData(List<DetailsInfo> data){
            itemList = data;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            public TextView nameView;
            public TextView pay_source;
            public TextView timeView;
            public TextView amountView;
            public View orders_line;

            public ViewHolder(View itemView, Context context) {
                nameView = (TextView) itemView.findViewById(getResources().getIdentifier("nameView", "id", context.getPackageName()));
                pay_source  = (TextView) itemView.findViewById(getResources().getIdentifier("pay_source", "id", context.getPackageName()));
                timeView = (TextView) itemView.findViewById(getResources().getIdentifier("timeView", "id", context.getPackageName()));
                amountView = (TextView) itemView.findViewById(getResources().getIdentifier("amountView", "id", context.getPackageName()));
                orders_line =  itemView.findViewById(getResources().getIdentifier("orders_line", "id", context.getPackageName()));
            }
        }
    }

    /**
     * Renders ldbit rows in the same item layout as orders, but without a payment source and with
     * the amount used as given rather than scaled.
     */
    public class LdBitAdapter extends BaseAdapter {

        private List<DetailsInfo> itemList;

        @Override
        public int getCount() {
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder= null;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getResourceId(mContext,"layout","ld_account_order_item"), null);
                holder = new ViewHolder(convertView, mContext);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            convertView.setPadding(0,0,0,position == itemList.size() -1 ? DensityUtil.dip2px(mContext,30):0);

            if (itemList != null && position < itemList.size()) {
                try {
                    DetailsInfo orderItem = itemList.get(position);
                    // The sign comes from the text: an amount containing "-", such as "-50", is
                    // shown unchanged in dark text, while "50" becomes "+50" in orange.
                    if(orderItem.amount.contains("-")){
                        holder.amountView.setTextColor(Color.parseColor("#131313"));
                        holder.amountView.setText(orderItem.amount);
                    }else {
                        holder.amountView.setTextColor(Color.parseColor("#E7531D"));
                        holder.amountView.setText("+"+orderItem.amount);
                    }
                    holder.nameView.setText(orderItem.desc);
                    // Every row of this adapter hides the payment source view, and nothing here
                    // makes it visible again.
                    holder.pay_source.setVisibility(View.GONE);
                    holder.timeView.setText(orderItem.createtime);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(itemList != null && itemList.size() -1 == position){
                holder.orders_line.setVisibility(View.GONE);
            }else {
                holder.orders_line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        public void updateData(List<DetailsInfo> data){
            itemList = data;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            public TextView nameView;
            public TextView pay_source;
            public TextView timeView;
            public TextView amountView;
            public View orders_line;

            public ViewHolder(View itemView, Context context) {
                nameView = (TextView) itemView.findViewById(getResources().getIdentifier("nameView", "id", context.getPackageName()));
                pay_source  = (TextView) itemView.findViewById(getResources().getIdentifier("pay_source", "id", context.getPackageName()));
                timeView = (TextView) itemView.findViewById(getResources().getIdentifier("timeView", "id", context.getPackageName()));
                amountView = (TextView) itemView.findViewById(getResources().getIdentifier("amountView", "id", context.getPackageName()));
                orders_line =  itemView.findViewById(getResources().getIdentifier("orders_line", "id", context.getPackageName()));
            }
        }
    }

}
