/*
 * Shows the user's messages in three tabs, after sorting one fetched list by message type into
 * per-tab lists. The constructor inflates the layout, registers the tab listener and requests the
 * message list. When the list arrives, distinguishData fills the three lists and sets each tab's
 * unread marker, then the first tab is selected. Picking a tab calls setData, which marks that
 * tab's messages read, shows them or an empty image, and sends the handler a message so the host
 * can refresh its unread count.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.adapter.MsgAdapter;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.account.ui.accountview.weight.RBOnClickListener;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户消息页面
 */
public class AccountMsgView extends BaseAccountView {

    private ImageView bkEmptyView;
    private ListView recyclerView;
    /**
     * Kept for the adapter and for DensityUtil's read-state calls, which run later in callbacks.
     */
    private Context mContext;

    public AccountMsgView(Context context, Handler handler) {
        super(context);
        mContext = context;
        initView(mContext, handler);
    }

    @Override
    public String getTitle() {
        return "消息";
    }

    @Override
    public void resetView() {
    }

    private MsgAdapter mMsgAdapter;
    /**
     * The tab listener matches the clicked title against this array, so its order fixes tab
     * indexes 0, 1 and 2.
     */
    String[] titles = {"系统", "我的", "活动"};
    MyRadioGroup radioGroup;

    private void initView(Context context, Handler handler) {
        // The null check makes inflation and the fetch happen once per view; here initView is only
        // called from the constructor.
        if (recyclerView == null) {
            View view = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_msg_layout", "layout", context.getPackageName()), this);
            bkEmptyView = (ImageView) view.findViewById(getResources().getIdentifier("bkEmptyView", "id", context.getPackageName()));
            recyclerView = (ListView) view.findViewById(getResources().getIdentifier("msg_recyclerView", "id", context.getPackageName()));
            radioGroup = (MyRadioGroup) ResourceUtil.findView(context, "top_layout", view);
            radioGroup.setTitleData(titles, new RBOnClickListener() {
                @Override
                public void listener(String title) {
                    if (title.equals(titles[0])) {
                        setData(systemMsgData, 0);
                    } else if (title.equals(titles[1])) {
                        setData(myMsgData, 1);
                    } else if (title.equals(titles[2])) {
                        setData(activityMsgData, 2);
                    }
                    // Sent after every tab switch, because setData may have just marked that tab's
                    // messages read.
                    handler.sendEmptyMessage(UserCenterPopupWindow.OPERATE_JUMP_UPDATE_MSG_NUMBER);
                }
            });
            AccountApiImpl.getInstance().getMsgList(new MsgListener() {
                @Override
                public void callback(List<AccountMsgInfo> msgList) {
                    distinguishData(msgList);
                    // Selecting tab 0 only after distinguishData has filled the lists means the
                    // first tab is shown from fetched data rather than from empty lists.
                    radioGroup.setSelect(0);
                }
            });
        }

    }

    List<AccountMsgInfo> systemMsgData;
    List<AccountMsgInfo> myMsgData;
    List<AccountMsgInfo> activityMsgData;

    /**
     * Sorts messages by the string form of msgType: "1" goes to the system tab list, "3" to the
     * personal tab, "2" to the activity tab, and any other value is dropped. A list stays null
     * until its first matching message arrives.
     */
    final void distinguishData(List<AccountMsgInfo> msgList) {
        if (msgList != null && msgList.size() > 0) {
            for (AccountMsgInfo info : msgList) {
                String type = info.msgType + "";
                if (type.equals("")) {
                    continue;
                }
                switch (type) {
                    case "2":
                        if (activityMsgData == null)
                            activityMsgData = new ArrayList<>();
                        activityMsgData.add(info);
                        break;
                    case "1":
                        if (systemMsgData == null)
                            systemMsgData = new ArrayList<>();
                        systemMsgData.add(info);
                        break;
                    case "3":
                        if (myMsgData == null)
                            myMsgData = new ArrayList<>();
                        myMsgData.add(info);
                        break;
                }
            }
        }

        // Runs even when the fetched list is null or empty, so every tab's unread marker is set
        // after each fetch.
        int systemUnread = DensityUtil.countUnread(mContext, systemMsgData, "msgSet");
        radioGroup.setHotStatus(0, systemUnread > 0);
        int myUnread = DensityUtil.countUnread(mContext, myMsgData, "msgSet");
        radioGroup.setHotStatus(1, myUnread > 0);
        int activityUnread = DensityUtil.countUnread(mContext, activityMsgData, "msgSet");
        radioGroup.setHotStatus(2, activityUnread > 0);
    }

    /**
     * tabIndex must match the tab the list belongs to, since it picks which marker is refreshed.
     */
    final void setData(List<AccountMsgInfo> msgList, int tabIndex) {


        if (msgList != null && msgList.size() > 0) {
            // Marking read comes before counting, so the marker reflects the state after the user
            // has opened the tab.
            DensityUtil.markRead(mContext, msgList, "msgSet");
            int count = DensityUtil.countUnread(mContext, msgList, "msgSet");
            radioGroup.setHotStatus(tabIndex, count > 0);
            // The adapter is created lazily on the first non-empty tab and reused after that; each
            // switch only swaps its message list.
            if (mMsgAdapter == null) {
                mMsgAdapter = new MsgAdapter(mContext);
                recyclerView.setAdapter(mMsgAdapter);
            }
            mMsgAdapter.setMessages(msgList);
            recyclerView.setVisibility(VISIBLE);
            bkEmptyView.setVisibility(GONE);
        } else {
            // A null or empty list hides the list view and shows the empty image, leaving the
            // adapter's old data unshown.
            recyclerView.setVisibility(GONE);
            bkEmptyView.setVisibility(VISIBLE);
        }
    }
}
