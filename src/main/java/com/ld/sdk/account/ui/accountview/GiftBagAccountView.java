/*
 * Shows the gift-pack page of the account popup: on construction it inflates a layout, requests
 * the gift list through AccountApiImpl.getPackageData and, when the list is non-empty, fills a
 * ListView through the inner GiftBagAdapter. On each redraw, every row's button is set to one of
 * three states: copy the stored code for packs already received, disabled when unusedAmount is
 * zero, or claim. Claiming goes through receiveGift, which may hand over to verifyPhone's dialogs.
 * A successful claim records the code with addReceivePackage and calls notifyDataSetChanged, so
 * the row redraws as a copy button.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LdUserInfo;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.GiftConfirmCallback;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.ui.dialog.GiftTipsDialog;
import com.ld.sdk.account.ui.dialog.GiftVerifyDialog;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.stat.StatReporter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GiftBagAccountView extends BaseAccountView
{

    /**
     * Despite its name this is a ListView; it stays without an adapter until a non-empty list
     * arrives.
     */
    ListView recyclerView;
    ImageView bkEmptyView;
    /**
     * Created only in setGiftBagView's non-empty branch; receiveGift and verifyPhone call
     * notifyDataSetChanged on it after a successful claim.
     */
    GiftBagAdapter mGiftBagAdapter;
    Activity mContext;

    /**
     * The handler is kept only by the data callback and is messaged once a non-empty gift list has
     * been received.
     */
    public GiftBagAccountView(Activity context, Handler handler)
    {
        super(context);
        initView(context, handler);

    }

    @Override
    public String getTitle()
    {
        return "礼包";
    }

    @Override
    public void resetView()
    {

    }

    private void initView(Activity context, Handler handler)
    {
        this.mContext = context;
        // The layout and view ids are looked up by name in the host activity's package, and
        // inflating with this as root attaches the layout directly to this view.
        View view = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_giftbag", "layout", context.getPackageName()), this);
        bkEmptyView = view.findViewById(getResources().getIdentifier("bkEmptyView", "id", context.getPackageName()));
        recyclerView = view.findViewById(getResources().getIdentifier("recyclerView", "id", context.getPackageName()));

        // Loading starts before the page is reported, so the request is already issued while the
        // stat call runs.
        setGiftBagView(handler);

        StatReporter.getInstance().reportPage(context,"悬浮窗-礼包页面");
    }

    /**
     * The callback either shows the empty image or stores the list, hides the image, messages the
     * handler and installs a new adapter; a later call replaces the adapter rather than updating
     * it.
     */
    private void setGiftBagView(Handler handler)
    {
        AccountApiImpl.getInstance().getPackageData(new PackageCallback()
        {
            @Override
            public void callback(List<PackageResultInfo.DataBean.ReceivedlistBean> list)
            {
                // A null list and an empty list are treated the same: the empty image becomes
                // visible and the list keeps whatever adapter it had.
                if (list == null || list.size() == 0)
                {
                    bkEmptyView.setVisibility(View.VISIBLE);
                } else
                {
                    DensityUtil.saveList(mContext, list, "giftSet");
                    bkEmptyView.setVisibility(View.INVISIBLE);
                    // Sent only when there is at least one gift, so the popup is not messaged for
                    // an empty result.
                    handler.sendEmptyMessage(UserCenterPopupWindow.OPERATE_JUMP_UPDATE_GIFT_NUMBER);
                    mGiftBagAdapter = new GiftBagAdapter(GiftBagAccountView.this, list);
                    recyclerView.setAdapter(mGiftBagAdapter);
                }
            }
        });
    }


    /**
     * Returns null instead of throwing for any failure, for example when the package is not
     * installed, so the caller must accept a null drawable.
     */
    static Drawable getAppIcon(Context context, String packageName)
    {
        try
        {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The button shows an in-progress label until the callback fires, then always goes back to
     * "领取" before the result code is examined.
     */
    final void receiveGift(final PackageResultInfo.DataBean.ReceivedlistBean bean, final Button button)
    {
        button.setText("领取中...");
        // Ids are turned into strings by concatenation, and the third argument is an empty string
        // on this path; the phone-verification path goes through GiftVerifyDialog instead.
        AccountApiImpl.getInstance().receiveGift(bean.id + "", bean.gameid + "", "", new ReceiveGiftCallback()
        {
            @Override
            public void callback(int resultCode, String message, String code)
            {
                button.setText("领取");
                switch (resultCode)
                {
                    // These codes only surface the server's message; the row state is left
                    // unchanged, so the user can press the button again.
                    case -1:
                    case 1:
                    case 2:
                    case 5:
                        LdToastUitl.ToastMessage(mContext, message);
                        break;
                    // Code 3 switches to the phone-verification flow for the same gift.
                    case 3:
                        verifyPhone(bean);
                        break;
                    case 200://领取成功
                        LdToastUitl.ToastMessage(mContext, "领取成功");
                        // Recording the returned code makes isReceivePackage true for this id, so
                        // the refresh below redraws the row with the copy button.
                        AccountApiImpl.getInstance().addReceivePackage(bean.id, bean.packageName, code, bean.packageDesc);
                        mGiftBagAdapter.notifyDataSetChanged();
                        break;
                    // Any other code leaves only the reset button label.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Branches on the bound phone number: with user info present and no phone it only shows a tip
     * whose callback ignores the result; otherwise, including when getUserInfo returns null, it
     * opens the verification dialog.
     */
    final void verifyPhone(final PackageResultInfo.DataBean.ReceivedlistBean bean)
    {
        LdUserInfo userInfo = LdSdkManger.getInstance().getUserInfo();
        if (userInfo != null && (userInfo.phoneNumber == null || userInfo.phoneNumber.equals("")))
        {
            new GiftTipsDialog(mContext).showGiftTips(true, "提示", "领取礼包请先绑定手机", new GiftConfirmCallback()
            {
                @Override
                public void callback(boolean isConfirm, int type, String message, String code)
                {
                }
            });
        } else
        {
            new GiftVerifyDialog(mContext).showVerify(bean, new GiftConfirmCallback()
            {
                @Override
                public void callback(boolean isConfirm, int type, String message, String code)
                {
                    // A confirm with type 200 counts as a successful claim and is recorded exactly
                    // as in receiveGift; any confirm, successful or not, then toasts the dialog's
                    // message.
                    if (isConfirm && type == 200)
                    {
                        AccountApiImpl.getInstance().addReceivePackage(bean.id, bean.packageName, code, bean.packageDesc);
                        mGiftBagAdapter.notifyDataSetChanged();
                    }
                    if (isConfirm)
                    {
                        LdToastUitl.ToastMessage(mContext, message);
                    }
                }
            });
        }
    }

    /**
     * Adapter over the received gift list; each row's button state is recomputed in every getView
     * call from AccountApiImpl's record of claimed ids, so a refresh alone flips a row after a
     * claim.
     */
    class GiftBagAdapter extends BaseAdapter
    {
        final GiftBagAccountView accountView;

        private List<PackageResultInfo.DataBean.ReceivedlistBean> itemList;

        private Drawable appIconDrawable;

        public GiftBagAdapter(GiftBagAccountView accountView, List list)
        {
            this.accountView = accountView;
            this.itemList = list;
            // Computed once per adapter as the host app's own icon, used as the fallback for rows
            // without a picture URL; may be null, per getAppIcon.
            appIconDrawable = getAppIcon(accountView.getContext(), accountView.getContext().getPackageName());
        }

        @Override
        public int getCount()
        {
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            // Standard view recycling: new rows inflate the item layout and cache their views in a
            // ViewHolder tag, recycled rows reuse that holder.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getResId(mContext, "layout", "ld_account_giftbag_item"), null);
                holder = new ViewHolder(this, convertView);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the last row gets 30dp bottom padding; every other row is reset to zero because
            // a recycled view may have been the last row before.
            convertView.setPadding(0, 0, 0, position == itemList.size() - 1 ? DensityUtil.dip2px(mContext, 30f) : 0);
            if (itemList != null && position < itemList.size())
            {
                try
                {
                    final PackageResultInfo.DataBean.ReceivedlistBean bean = itemList.get(position);
                    // A null URL falls back to the app icon; a non-null URL, even empty, goes to
                    // ImageLoader.
                    if (bean.packageSltUrl != null)
                    {
                        ImageLoader.getInstance().displayImage(bean.packageSltUrl, holder.iconView);
                    } else
                    {
                        holder.iconView.setImageDrawable(appIconDrawable);
                    }
                    holder.nameView.setText(bean.packageName);
                    holder.numberView.setText("兑换期限: " + bean.packageDesc);
                    // 礼包内容

                    String packageContent = bean.packageContent;
                    if (packageContent != null)
                    {
                        // The content always ends in a CRLF: "A" becomes "A\r\n", while "A\r\n" is
                        // kept as is, so no double line break appears.
                        holder.package_content.setText("礼包内容：" + (packageContent.endsWith("\r\n") ? packageContent : packageContent + "\r\n"));
                    } else
                    {
                        holder.package_content.setText("礼包内容：");
                    }



                    // 领取方式
                    holder.package_receive_mode.setText("领取方式："+bean.packageFunction);
                    // Both labels start with a five-character prefix ("礼包内容：", "领取方式："), which is
                    // exactly the range setSearchResultTextColor recolors.
                    setSearchResultTextColor(holder.package_content);
                    setSearchResultTextColor(holder.package_receive_mode);

                    // Re-enabled on each bind because a recycled row may have been disabled as
                    // "已领完".
                    holder.copyView.setEnabled(true);

                    //判断是否领取过礼包，没有领取过显示领取，领取过 显示复制按钮
                    if (AccountApiImpl.getInstance().isReceivePackage(bean.id))
                    {
                        // Claimed status is checked first, so a pack the user already holds shows
                        // "复制" even when unusedAmount is zero.
                        setOnClickListener(holder, "复制", bean);
                    } else if(bean.unusedAmount==0){ // 已领完
                        holder.copyView.setEnabled(false);
                        holder.copyView.setText("已领完");
                    }else {
                        setOnClickListener(holder, "领取", bean);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return convertView;
        }

        /**
         * Chooses style and click action by the label text, so only the exact string "领取" gets the
         * claim behavior; any other text gets the copy style and action.
         */
        private void setOnClickListener(ViewHolder holder, String text, final PackageResultInfo.DataBean.ReceivedlistBean bean)
        {
            try
            {
                holder.copyView.setText(text);
                if (text.equals("领取"))
                {
                    holder.copyView.setBackgroundResource(ResourceUtil.getResId(mContext, "drawable", "ld_button_yellow_corners_bg"));
                    holder.copyView.setTextColor(Color.parseColor("#000000"));
                    final Session session = AccountHelper.getInstance().getSession();
                    // Without a session id the button still reads "领取", and a recycled row's click
                    // listener is removed.
                    if (session.sessionId == null || session.sessionId.equals(""))
                    {
                        holder.copyView.setOnClickListener(null);
                    } else
                    {
                        holder.copyView.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Passes the row's current button so receiveGift can show progress
                                // on it; the holder is captured, so a recycled row updates
                                // whatever button it now holds.
                                receiveGift(bean, holder.copyView);
                            }
                        });
                    }
                } else
                {
                    // The outlined style with yellow text marks the copy state, in contrast to the
                    // filled style with black text used for claiming.
                    holder.copyView.setBackgroundResource(ResourceUtil.getResId(mContext, "drawable", "ld_button_yellow_no_solid_bg"));
                    holder.copyView.setTextColor(Color.parseColor("#FFD521"));
                    holder.copyView.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            ClipboardManager cmb = (ClipboardManager) accountView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (cmb != null)
                            {
                                // The copied text is whatever querGiftCode returns for the id,
                                // meaning the code stored by addReceivePackage after a claim.
                                ClipData clipData = ClipData.newPlainText(null, AccountApiImpl.getInstance().querGiftCode(bean.id + ""));
                                cmb.setPrimaryClip(clipData);
                                LdToastUitl.ToastMessage(accountView.getContext(), "已复制到剪贴板");
                            } else
                            {
                                LdToastUitl.ToastMessage(accountView.getContext(), "复制失败");
                            }
                        }
                    });
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Holds one row's child views, looked up by resource name through the outer view's
         * activity.
         */
        public class ViewHolder
        {
            final GiftBagAdapter giftBagAdapter;

            public ImageView iconView;
            public TextView nameView;
            public TextView numberView;
            public Button copyView;
            public TextView package_content;
            public TextView package_receive_mode;

            public ViewHolder(GiftBagAdapter giftBagAdapter, View view)
            {

                this.giftBagAdapter = giftBagAdapter;
                this.iconView = (ImageView) ResourceUtil.findViewByName(giftBagAdapter.accountView.mContext, "iconView", view);
                this.nameView = (TextView) ResourceUtil.findViewByName(giftBagAdapter.accountView.mContext, "nameView", view);
                this.numberView = (TextView) ResourceUtil.findViewByName(giftBagAdapter.accountView.mContext, "numberView", view);
                this.copyView = (Button) ResourceUtil.findViewByName(giftBagAdapter.accountView.mContext, "copyView", view);
                this.package_content= (TextView) ResourceUtil.findViewByName(giftBagAdapter.accountView.mContext, "package_content", view);
                this.package_receive_mode= (TextView) ResourceUtil.findViewByName(giftBagAdapter.accountView.mContext, "package_receive_mode", view);

            }
        }


    }

    /**
     * Recolors characters 0 to 4 to #333333 and leaves the rest unstyled; for "礼包内容：X" only the
     * five-character label is tinted.
     */
    final void setSearchResultTextColor(TextView textView)
    {
        SpannableStringBuilder str_builder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
         // The end index of 5 assumes the text has at least five characters, which both callers
         // guarantee through their fixed prefixes.
         str_builder.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(str_builder);
    }

}
