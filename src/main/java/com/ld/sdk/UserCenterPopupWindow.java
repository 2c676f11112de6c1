/*
 * Shows a user-center dialog pinned to the leading screen edge, with an avatar, name and VIP badge
 * header, two selectable grids, and a center area that holds a stack of BaseAccountView pages.
 * Construction inflates the layout, shows the dialog and fills the grids; 500 ms later it loads
 * the grid counts and opens the requested first page. onClick tags, intentPage and messages on the
 * handler that some pages are given all map OPERATE_JUMP codes to pages, which lazy getters create
 * and cache and pushView2Stack puts in the center. Back and close go through popViewFromStack and
 * dismiss, and dismiss slides the panel out before the real Dialog dismiss runs.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.adapter.FunctionListAdapter;
import com.ld.sdk.account.adapter.MsgGridAdapter;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.accountview.AccountManagerView;
import com.ld.sdk.account.ui.accountview.AccountMsgView;
import com.ld.sdk.account.ui.accountview.BaseAccountView;
import com.ld.sdk.account.ui.accountview.CouponsAccountView;
import com.ld.sdk.account.ui.accountview.GiftBagAccountView;
import com.ld.sdk.account.ui.accountview.LDBitChargeView;
import com.ld.sdk.account.ui.accountview.LdVipPage;
import com.ld.sdk.account.ui.accountview.ModifyPasswordView;
import com.ld.sdk.account.ui.accountview.MoneyBagView;
import com.ld.sdk.account.ui.accountview.OrdersAccountView;
import com.ld.sdk.account.ui.accountview.PhoneModifyPwdView;
import com.ld.sdk.account.ui.accountview.QQGroupPageView;
import com.ld.sdk.account.ui.accountview.UnbindPhoneView;
import com.ld.sdk.account.ui.accountview.VerifyIdCardView;
import com.ld.sdk.account.ui.stackview.weight.CircleImageView;
import com.ld.sdk.stat.StatReporter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class UserCenterPopupWindow extends Dialog implements View.OnClickListener {
    /**
     * Codes 2 to 5 are handled only by PopupMessageHandler as count refreshes or no-ops; the
     * larger codes name pages or actions shared by onClick, intentPage and the handler.
     */
    public static final int OPERATE_JUMP_UPDATE_GIFT_NUMBER = 2;
    public static final int OPERATE_JUMP_UPDATE_MSG_NUMBER = 3;
    public static final int OPERATE_JUMP_UPDATE_COUPON_NUMBER = 4;
    public static final int OPERATE_JUMP_KEFU = 5;

    //跳转值定义
    public static final int OPERATE_JUMP_ACCOUNT_PAGE = 1000;
    public static final int OPERATE_JUMP_ACCOUNT_BIND_PHONE = 2000;
    public static final int OPERATE_JUMP_ACCOUNT_CHANGE_PHONE = 3000;
    public static final int OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD = 4000;
    public static final int OPERATE_JUMP_ACCOUNT_GIFT_BAG = 5000;
    public static final int OPERATE_JUMP_ACCOUNT_ORDER = 6000;
    public static final int OPERATE_JUMP_ACCOUNT_COUPONS = 7000;
    public static final int OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD = 9000;
    public static final int OPERATE_JUMP_ACCOUNT_MSG = 10000;
    public static final int OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER = 11000;
    public static final int OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD = 12000;
    public static final int OPERATE_JUMP_PHONE_MODIFY_PASSWORD = 12001;
    /**
     * onClick logs the user out for this code, while the handler accepts it and does nothing.
     */
    public static final int OPERATE_JUMP_ACCOUNT_QUIT = 8000;
    public static final int OPERATE_JUMP_ACCOUNT_BACK = 13000;
    public static final int OPERATE_JUMP_ACCOUNT_CLOSE = 14000;
    public static final int OPERATE_JUMP_SHOW_VIP_LEVEL = 15000;
    public static final int OPERATE_JUMP_RELOAD_DATA = 17000;

    public static final int OPERATE_JUMP_VIP_PAGE = 19000;
    public static final int OPERATE_JUMP_LDBIT_CHARGE = 20000;
    public static final int OPERATE_JUMP_LDBIT_DETAILS = 22000;

    /**
     * Only redraws the function grid; it opens no page.
     */
    public static final int OPERATE_JUMP_UPDATE_HOT = 55555;


    /**
     * Top of the stack is the page shown in centerView; in landscape most pushes clear it first,
     * so it usually holds a single page there.
     */
    private Stack<BaseAccountView> mViewStack = new Stack<>();
    /**
     * Null while the home content is showing; onBackPressed uses this to choose between popping a
     * page and closing the dialog.
     */
    private BaseAccountView mCurrentView;

    private RelativeLayout centerView;
    private ImageView vipImageView;
    private CircleImageView profile_image;
    private TextView user_name;

    private CouponsAccountView couponsAccountView;

    private MoneyBagView moneyBagView;
    private GiftBagAccountView giftBagAccountView;
    private QQGroupPageView qqGroupPageView;
    private OrdersAccountView ordersAccountView;
    private VerifyIdCardView verifyIdCardView;

    private AccountManagerView accountManagerView;

    private AccountMsgView accountMsgView;
    private ModifyPasswordView modifyPasswordView;
    private PhoneModifyPwdView phoneModifyPwdView;
    private UnbindPhoneView unbindPhoneView;

    private LdVipPage ldVipPage;

    private LDBitChargeView ldBitChargeView;

    /**
     * Each adapter keeps a selected index where -1 means nothing is selected; setSelectStatus
     * keeps at most one of the two grids selected after a change.
     */
    MsgGridAdapter msgBillQQGridAdapter;//消息账单客服
    FunctionListAdapter mFunctionGridAdapter;//功能列表
    GridView function_grid;
    GridView msg_bill_qq_grid;
    /**
     * Read once from the activity at construction; a later rotation does not update it.
     */
    private boolean isLandscape;
    /**
     * Also makes onBackPressed skip stack popping and fall back to the dialog's default back
     * handling.
     */
    private boolean isUserClickClose = false;//记录用户是否点击了关闭按钮，用于用户点击了关闭按钮时不显示悬浮球
    FrameLayout mUserCenterDialogLayout;
    /**
     * Slide distance in pixels for both open and close animations; while it is 0 the translation
     * moves nothing.
     */
    int mPopupWindowWidth;
    /**
     * Cleared by the logout action in onClick.
     */
    boolean isShowFlyingBall;
    Activity mActivity;
    private LinearLayout tv_content;

    public UserCenterPopupWindow(@NonNull Activity context, boolean isShowFlyingBall, int selectIndex) {
        // The dialog theme is looked up by resource name, as are the layout and every view below.
        super(context, com.ld.sdk.common.util.ResourceUtil.getResource(context, "style", "user_center_dialog"));
        this.isShowFlyingBall = isShowFlyingBall;
        this.mActivity = context;
        this.isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
        // The image loader is set up before the views are built because showUserInfo loads the
        // avatar through it during construction.
        ImageLoader.getInstance().init(configuration);
        final View view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("ld_user_center_dialog_layout", "layout", context.getPackageName()), null);
        loadData(context, selectIndex, view);
    }

    private void loadData(Activity context, int selectIndex, View view) {
        findViews(context, selectIndex, view);
        // The page view is reported only after all views and adapters exist.
        StatReporter.getInstance().reportPage(context, "悬浮窗-主页");
    }


    private void findViews(Activity context, int selectIndex, View view) {
        mUserCenterDialogLayout = (FrameLayout) com.ld.sdk.common.util.ResourceUtil.findView(context, "user_center_dialog_layout", view);
        tv_content = (LinearLayout) com.ld.sdk.common.util.ResourceUtil.findView(context, "tv_content", view);
        centerView = (RelativeLayout) com.ld.sdk.common.util.ResourceUtil.findView(context, "centerLayout", view);
        vipImageView = (ImageView) com.ld.sdk.common.util.ResourceUtil.findView(context, "vipImageView", view);
        profile_image = (CircleImageView) com.ld.sdk.common.util.ResourceUtil.findView(context, "profile_image", view);
        msg_bill_qq_grid = (GridView) com.ld.sdk.common.util.ResourceUtil.findView(context, "msg_bill_qq_grid", view);
        function_grid = (GridView) com.ld.sdk.common.util.ResourceUtil.findView(context, "function_grid", view);
        user_name = (TextView) com.ld.sdk.common.util.ResourceUtil.findView(context, "user_name", view);

        // setDialog must run first because it sets the content view and shows the dialog;
        // setGridViewData must come before setFirstPage, whose delayed task uses both adapters
        // without null checks.
        setDialog(view, context);
        setGridViewData();//设置grid view对应的数据
        setFirstPage(selectIndex);//设置从哪个页面进入的

        showUserInfo();
    }

    /**
     * Field initializers run before the constructor body, so this handler exists by the time
     * findViews posts to it; it uses the looper of the constructing thread.
     */
    private Handler mHandler = new PopupMessageHandler(this, Looper.myLooper());

    /**
     * Static and holding only a weak reference, so queued or delayed messages do not keep the
     * window reachable.
     */
    private static class PopupMessageHandler extends Handler {
        WeakReference<UserCenterPopupWindow> popupWindowRef;
        private PopupMessageHandler(UserCenterPopupWindow userCenterPopupWindow, Looper looper) {
            super(looper);
            popupWindowRef = new WeakReference<>(userCenterPopupWindow);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the window has been collected are ignored.
            if (popupWindowRef == null || popupWindowRef.get() == null)return;
            // Cases that return skip the grid redraw below; cases that break with this set redraw
            // both grids.
            boolean refreshGrids = false;
            switch (msg.what) {
                // Both phone codes open a freshly built UnbindPhoneView.
                case OPERATE_JUMP_ACCOUNT_CHANGE_PHONE:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getUnbindPhoneView());
                    return;
                case OPERATE_JUMP_ACCOUNT_BIND_PHONE:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getUnbindPhoneView());
                    return;
                case OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getModifyPwdView());
                    return;
                case OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getPhoneModifyPwdView());
                    return;
                case OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getVerifyIdCardView());
                    return;
                case OPERATE_JUMP_ACCOUNT_GIFT_BAG:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getGiftBagAccountView());
                    // Opening the gift page also drops any still-queued gift count refresh.
                    if (hasMessages(OPERATE_JUMP_UPDATE_GIFT_NUMBER)) {
                        removeMessages(OPERATE_JUMP_UPDATE_GIFT_NUMBER);
                    }
                    refreshGrids = true;
                    break;
                case OPERATE_JUMP_UPDATE_GIFT_NUMBER:
                    // Reloads the gift package data into the function grid.
                    popupWindowRef.get().mFunctionGridAdapter.loadPackages(popupWindowRef.get().function_grid);
                    refreshGrids = true;
                    break;

                case OPERATE_JUMP_ACCOUNT_MSG:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getMsgView());
                    if (hasMessages(OPERATE_JUMP_UPDATE_MSG_NUMBER)) {
                        removeMessages(OPERATE_JUMP_UPDATE_MSG_NUMBER);
                    }
                    refreshGrids = true;
                    break;
                case OPERATE_JUMP_UPDATE_MSG_NUMBER:
                    popupWindowRef.get().msgBillQQGridAdapter.loadMessages(popupWindowRef.get().msg_bill_qq_grid);
                    refreshGrids = true;
                    break;
                case OPERATE_JUMP_ACCOUNT_COUPONS:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getCouponsAccountView());
                    if (hasMessages(OPERATE_JUMP_UPDATE_COUPON_NUMBER)) {
                        removeMessages(OPERATE_JUMP_UPDATE_COUPON_NUMBER);
                    }
                    refreshGrids = true;
                    break;
                case OPERATE_JUMP_UPDATE_COUPON_NUMBER:
                    popupWindowRef.get().mFunctionGridAdapter.loadCoupons(popupWindowRef.get().function_grid);
                    refreshGrids = true;
                    break;
                case OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getAccountManagerView());
                    break;
                case OPERATE_JUMP_ACCOUNT_CLOSE:
                    popupWindowRef.get().dismiss();
                    break;
                // Logout and the code-5 entry are accepted here but change nothing.
                case OPERATE_JUMP_ACCOUNT_QUIT:
                    break;
                case OPERATE_JUMP_ACCOUNT_BACK:
                    popupWindowRef.get().popViewFromStack();
                    break;
                case OPERATE_JUMP_SHOW_VIP_LEVEL:
                    try {
                        // The badge drawable name comes from arg1, e.g. arg1 3 looks up "ld_vip3";
                        // any failure in the lookup hides the badge instead.
                        int imageResId = com.ld.sdk.common.util.ResourceUtil.getResource(popupWindowRef.get().mActivity, "drawable", String.format("ld_vip%s", msg.arg1));
                        popupWindowRef.get().vipImageView.setVisibility(View.VISIBLE);
                        popupWindowRef.get().vipImageView.setBackground(popupWindowRef.get().mActivity.getResources().getDrawable(imageResId));
                    } catch (Exception e) {
                        popupWindowRef.get().vipImageView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    return;
                case OPERATE_JUMP_KEFU:
                    break;
                case OPERATE_JUMP_UPDATE_HOT:
                    popupWindowRef.get().mFunctionGridAdapter.notifyDataSetChanged();
                    return;
                case OPERATE_JUMP_VIP_PAGE:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getVipPage());
                    break;
                case OPERATE_JUMP_LDBIT_CHARGE:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getLDBitCharge());
                    break;
                // Details and orders share one orders page; the message grid selects index 1, the
                // function grid is cleared, and the flag picks which view the page shows.
                case OPERATE_JUMP_LDBIT_DETAILS:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getOrdersAccountView());
                    if (popupWindowRef.get().msgBillQQGridAdapter != null){
                        popupWindowRef.get().msgBillQQGridAdapter.setSelectedIndex(1);
                        popupWindowRef.get().mFunctionGridAdapter.setSelectedIndex(-1);
                    }
                    // getOrdersAccountView has just filled this field, so it is non-null here.
                    popupWindowRef.get().ordersAccountView.setSelectLdBitDetails(true);
                    break;
                case OPERATE_JUMP_ACCOUNT_ORDER:
                    popupWindowRef.get().pushView2Stack(popupWindowRef.get().getOrdersAccountView());
                    if (popupWindowRef.get().msgBillQQGridAdapter != null){
                        popupWindowRef.get().msgBillQQGridAdapter.setSelectedIndex(1);
                        popupWindowRef.get().mFunctionGridAdapter.setSelectedIndex(-1);
                    }
                    popupWindowRef.get().ordersAccountView.setSelectLdBitDetails(false);
                    break;
            }
            if (refreshGrids) {
                if (popupWindowRef.get().mFunctionGridAdapter != null) {
                    popupWindowRef.get().mFunctionGridAdapter.notifyDataSetChanged();
                }
                if (popupWindowRef.get().msgBillQQGridAdapter != null) {
                    popupWindowRef.get().msgBillQQGridAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //设置第一次进来的界面
    private void setFirstPage(int selectIndex) {

        // Waits 500 ms on mHandler, then loads gift, coupon and message counts and opens the page
        // named by selectIndex; OPERATE_JUMP_ACCOUNT_PAGE and any code not listed leave the home
        // content showing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFunctionGridAdapter.loadPackages(function_grid);
                mFunctionGridAdapter.loadCoupons(function_grid);
                msgBillQQGridAdapter.loadMessages(msg_bill_qq_grid);
                switch (selectIndex) {
                    case OPERATE_JUMP_ACCOUNT_PAGE:
                        break;
                    case OPERATE_JUMP_ACCOUNT_GIFT_BAG:
                        // The index is set before intentPage, so setSelectStatus finds no change
                        // in either grid and clears neither; the same holds for the other preset
                        // cases.
                        mFunctionGridAdapter.setSelectedIndex(0);
                        intentPage(OPERATE_JUMP_ACCOUNT_GIFT_BAG);
                        break;
                    case OPERATE_JUMP_ACCOUNT_COUPONS:
                        mFunctionGridAdapter.setSelectedIndex(1);
                        intentPage(OPERATE_JUMP_ACCOUNT_COUPONS);
                        break;
                    case OPERATE_JUMP_ACCOUNT_MSG:
                        msgBillQQGridAdapter.setSelectedIndex(0);
                        intentPage(OPERATE_JUMP_ACCOUNT_MSG);
                        break;
                    case OPERATE_JUMP_ACCOUNT_ORDER:
                        msgBillQQGridAdapter.setSelectedIndex(1);
                        intentPage(OPERATE_JUMP_ACCOUNT_ORDER);
                        break;
                    case OPERATE_JUMP_VIP_PAGE:
                        mFunctionGridAdapter.setSelectedIndex(3);
                        intentPage(OPERATE_JUMP_VIP_PAGE);
                        break;
                    case OPERATE_JUMP_LDBIT_CHARGE:
                        mFunctionGridAdapter.setSelectedIndex(2);
                        intentPage(OPERATE_JUMP_LDBIT_CHARGE);
                        break;
                    // No index is preset here; onClick's orders branch selects message index 1 and
                    // clears the function grid.
                    case OPERATE_JUMP_LDBIT_DETAILS:
                        intentPage(OPERATE_JUMP_LDBIT_DETAILS);
                        break;
                    case OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER:
                        // In portrait the account-manager code opens nothing.
                        if (isLandscape) {
                            intentPage(OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER);
                        }
                        break;
                }
            }
        }, 500);
    }

    /**
     * 设置grid view要显示的数据内容
     */
    private void setGridViewData() {

        // Both adapters are built here and must exist before setFirstPage's task and
        // setSelectStatus run, since those call them without null checks.
        msgBillQQGridAdapter = new MsgGridAdapter(mActivity);
        mFunctionGridAdapter = new FunctionListAdapter(mActivity);
        msg_bill_qq_grid.setAdapter(msgBillQQGridAdapter);
        function_grid.setAdapter(mFunctionGridAdapter);
        //事件监听
        //设置点击
        msg_bill_qq_grid.setOnItemClickListener(new MsgBillItemClickListener(this));
        //设置点击
        function_grid.setOnItemClickListener(new FunctionItemClickListener(this));
    }


    public void superDismiss() {
        // Dismisses at once with no slide, after clearing the dim flag on the activity window
        // unless the activity is finishing.
        if (mActivity != null && !mActivity.isFinishing())
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.dismiss();
    }

    /**
     * False from the start of any slide until its end callback; dismiss ignores calls in that
     * time, so repeated taps do not start a second slide-out.
     */
    boolean isAnimationEnd = true;

    @Override
    public void onBackPressed() {
        // With a page open and no user close, back pops one page; otherwise the dialog's default
        // back handling runs.
        if (!isUserClickClose && mCurrentView != null) {
            popViewFromStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        if (!isAnimationEnd) return;
        // The real Dialog dismiss runs from the slide-out's end callback, about 260 ms after this
        // call.
        startPopWindowAnimation(false, new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                UserCenterPopupWindow.super.dismiss();
            }
        });

    }

    private void setDialog(View view, Activity context) {
        //载入dialog对应的布局文件
        setContentView(view);
        // PopupLayoutListener receives the root view and activity and is called on each global
        // layout pass of the content.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(this, view, context));
        Window window = getWindow();
        if (window != null) {
            // START gravity with WRAP_CONTENT width and MATCH_PARENT height pins the panel to the
            // leading edge at full height.
            window.setGravity(Gravity.START);
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // The dialog becomes visible here, inside construction, before the grids are filled.
        show();
        // Set after show, so this listener is in place for every later dismiss path.
        setOnDismissListener(new PopupDismissFlyingBallListener(this));

    }

    /**
     * The listener removes itself after its first pass, so the opening slide runs once.
     */
    private void setLayoutWidth(View view, Activity context) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View decorView = getWindow().getDecorView();
                View contentView = decorView.findViewById(Window.ID_ANDROID_CONTENT);
                if (contentView != null) {
                    Rect rect = new Rect();
                    contentView.getWindowVisibleDisplayFrame(rect);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // A width is computed only when the visible frame is narrower than the
                    // display; otherwise mPopupWindowWidth keeps its value.
                    if (rect.right - rect.left < displayMetrics.widthPixels) {
                        WindowManager.LayoutParams params = UserCenterPopupWindow.this.getWindow().getAttributes();
                        try {
                            mPopupWindowWidth = UserCenterPopupWindow.this.mUserCenterDialogLayout.getWidth();
                            // When the layout has no width yet, index always works out to 2, e.g.
                            // params.width -2 gives -1, then index |-2 - -1| + 1 = 2, and a 1000
                            // px frame yields 998.
                            if (mPopupWindowWidth == 0) {
                                mPopupWindowWidth = params.width + 1;
                                int index = Math.abs(params.width - mPopupWindowWidth) + 1;
                                mPopupWindowWidth = rect.right - rect.left - index;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Here the current mPopupWindowWidth is used, e.g. 0 with params.width
                            // -2 gives index 3 and a 1000 px frame yields 997.
                            int index = Math.abs(params.width - mPopupWindowWidth) + 1;
                            mPopupWindowWidth = rect.right - rect.left - index;
                        }
                    }
                    startPopWindowAnimation(true, null);
                    // Removal happens only after a pass that found the content view, so earlier
                    // passes without it keep listening.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * dialog公共动画代码
     *
     * @param isOpenAnimation 为true表示入场动画，为false表示出场动画
     * @param callback,用于结束退场动画后执行的dismiss
     */
    final void startPopWindowAnimation(boolean isOpenAnimation, final AnimationEndCallback callback) {
        // Cleared before the showing check, so the flag stays false if no animation starts.
        isAnimationEnd = false;
        if (mUserCenterDialogLayout != null && isShowing()) {
            TranslateAnimation animation;
            float fromX = 0;
            float toX = 0;
            // Opening moves from -width to 0 and closing from 0 to -width, e.g. a 600 px panel
            // slides in from -600 and out to -600.
            if (isOpenAnimation) {
                fromX = -mPopupWindowWidth;
            } else {
                toX = -mPopupWindowWidth;
            }
            animation = new TranslateAnimation(fromX, toX, 0, 0);
            animation.setDuration(260);

            // Keeping the end position leaves a closed panel off-screen until the real dismiss
            // runs.
            animation.setFillAfter(true);
            mUserCenterDialogLayout.startAnimation(animation);
            mUserCenterDialogLayout.startAnimation(animation);
            final boolean finalIsOpenAnim = isOpenAnimation;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only a close with a callback triggers it; an opening slide just resets the
                    // flag.
                    if (!finalIsOpenAnim && callback != null) {
                        callback.onAnimationEnd();
                    }
                    isAnimationEnd = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    final void pushView2Stack(BaseAccountView view) {
        // Does nothing while hidden or when the page is already current; a fresh UnbindPhoneView
        // never matches.
        if (!isShowing() || mCurrentView == view) return;
        // In landscape each push replaces the stack, except the four form pages, which stack on
        // top so back returns to the page beneath them.
        if (isLandscape && !(view instanceof ModifyPasswordView)
                && !(view instanceof UnbindPhoneView)
                && !(view instanceof VerifyIdCardView)
                && !(view instanceof PhoneModifyPwdView)) {
            mViewStack.clear();
        }
        centerView.removeAllViews();//view加入centerView前先把之前的清除
        // The page that was on top loses focus before the new one is pushed.
        if (mViewStack.size() > 0) mViewStack.peek().clearFocus();
        // The page's back arrow pops one page.
        view.setBackListener(new BackClickListener(this));
        mViewStack.push(view);
        mCurrentView = view;
        // resetView runs every time a page becomes current, including cached pages reused from
        // earlier visits.
        mCurrentView.resetView();
        centerView.removeAllViews();
        centerView.addView(view);
        view.requestFocus();
        // In landscape the center area stays as it is; in portrait it replaces the home content.
        if (centerView.getChildCount() < 1 || isLandscape) return;
        centerView.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.GONE);
    }

    final View popViewFromStack() {
        // When the VIP page's web content handles back itself, the stack is untouched and null is
        // returned.
        if(mCurrentView instanceof LdVipPage && ldVipPage != null && ldVipPage.isWebBack()){
            return null;
        }
        // With two or more pages, the top is popped and the page beneath becomes current.
        if (mViewStack.size() > 1 && isShowing()) {
            BaseAccountView removePage = mViewStack.pop();
            removePage.clearFocus();
            BaseAccountView showPage = mViewStack.peek();
            int size = mViewStack.size();
            int index = 0;
            // Password pages under the popped one are skipped, at most as many times as the stack
            // size, e.g. [Account, ModifyPwd, X] popping X removes ModifyPwd and shows Account.
            while (index < size && (showPage instanceof ModifyPasswordView || showPage instanceof PhoneModifyPwdView)) {
                //跳过栈顶的修改密码页面
                mViewStack.remove(showPage);
                showPage = mViewStack.peek();
                index++;
            }
            mCurrentView = showPage;
            mCurrentView.resetView();
            centerView.removeAllViews();
            centerView.addView(showPage);
            showPage.requestFocus();
            return mCurrentView;
        } else if (centerView.getVisibility() == View.VISIBLE && !isLandscape) {
            mViewStack.clear();
            mCurrentView = null;
            tv_content.setVisibility(View.VISIBLE);
            centerView.setVisibility(View.GONE);
            return null;
        } else {
            mCurrentView = null;
            dismiss();
            return null;
        }
    }

    /**
     * 更新登录账号真实头像
     */
    private void showUserInfo() {

        // Nothing is shown unless the API reports a login and a session exists.
        if (AccountApiImpl.getInstance().isLogin() && AccountHelper.getInstance().getSession() != null) {
            if (vipImageView == null) return;
            Session session = AccountHelper.getInstance().getSession();
            if (session == null) return;
            String userIcon = session.avatarUrl;
            if (userIcon != null && !userIcon.equals("")) {
                ImageLoader.getInstance().displayImage(userIcon, profile_image);
            }
            user_name.setText(session.userName);
            try {
                // A null or "0" level uses "ld_vip0"; level "5" uses "ld_vip5"; any failure in the
                // lookup hides the badge.
                String vip = String.format("ld_vip%s", 0);
                if (session.vipLevel != null && !session.vipLevel.equals("0")) {
                    vip = String.format("ld_vip%s", session.vipLevel);
                }
                vipImageView.setVisibility(View.VISIBLE);
                int imageResId = com.ld.sdk.common.util.ResourceUtil.getResource(mActivity, "drawable", vip);
                vipImageView.setImageDrawable(ContextCompat.getDrawable(mActivity, imageResId));
            } catch (Exception e) {
                vipImageView.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onClick(View view) {

        // Every view reaching this method must carry an Integer tag; a missing tag fails on
        // unboxing.
        int value = (int) view.getTag();
        switch (value) {
            case OPERATE_JUMP_ACCOUNT_COUPONS://优惠券
                pushView2Stack(getCouponsAccountView());
                break;
            case OPERATE_JUMP_ACCOUNT_QUIT://注销账号
                // The logout call runs before the finishing check, so it happens even when the
                // activity is finishing.
                AccountApiImpl.getInstance().logoutPage(2);
                if (!mActivity.isFinishing()) {
                    isShowFlyingBall = false;//点击注销账号，不显示悬浮球
                    isUserClickClose = true;
                    dismiss();
                }
                break;
            case OPERATE_JUMP_ACCOUNT_PAGE://用户中心首页

                break;
            case OPERATE_JUMP_ACCOUNT_BIND_PHONE://绑定手机
                // Binding a phone and updating the password launch LoginActivity with page codes
                // 42 and 41 instead of stacking a view.
                LoginActivity.launchPage(mActivity, 42);
                break;
            case OPERATE_JUMP_ACCOUNT_CHANGE_PHONE://解绑手机
                pushView2Stack(getUnbindPhoneView());
                break;
            case OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD://修改密码
                LoginActivity.launchPage(mActivity, 41);
                break;
            case OPERATE_JUMP_PHONE_MODIFY_PASSWORD://修改手机密码
                pushView2Stack(getPhoneModifyPwdView());
                break;
            case OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD://修改密码
                pushView2Stack(getModifyPwdView());
                break;
            case OPERATE_JUMP_ACCOUNT_GIFT_BAG://礼包
                pushView2Stack(getGiftBagAccountView());
                break;
            case OPERATE_JUMP_ACCOUNT_MSG://消息
                pushView2Stack(getMsgView());
                break;
            case OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD://验证身份
                pushView2Stack(getVerifyIdCardView());
                break;
            case OPERATE_JUMP_ACCOUNT_ORDER://账单
            case OPERATE_JUMP_LDBIT_DETAILS://乐豆明细
                pushView2Stack(getOrdersAccountView());
                if (msgBillQQGridAdapter != null) {
                    msgBillQQGridAdapter.setSelectedIndex(1);
                    mFunctionGridAdapter.setSelectedIndex(-1);
                }
                // The orders page shows the details view only for OPERATE_JUMP_LDBIT_DETAILS.
                ordersAccountView.setSelectLdBitDetails(value == OPERATE_JUMP_LDBIT_DETAILS);
                break;
            case OPERATE_JUMP_ACCOUNT_CLOSE://关闭整个页面
                // Disabling the close view blocks a second tap while the slide-out runs.
                view.setEnabled(false);
                isUserClickClose = true;
                dismiss();
                break;
            case OPERATE_JUMP_ACCOUNT_BACK:
                // popViewFromStack returns null when it returns to home, closes the dialog, or
                // leaves back to the VIP page; each of these also sends logoutPage(3).
                if (popViewFromStack() == null) {
                    AccountApiImpl.getInstance().logoutPage(3);
                }
                break;
            case OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER://账号管理
                pushView2Stack(getAccountManagerView());
                break;
            case OPERATE_JUMP_UPDATE_HOT:
                if (mFunctionGridAdapter != null) {
                    mFunctionGridAdapter.notifyDataSetChanged();
                }
                break;
            case OPERATE_JUMP_VIP_PAGE:
                pushView2Stack(getVipPage());
                break;
            case OPERATE_JUMP_LDBIT_CHARGE:
                pushView2Stack(getLDBitCharge());
                break;
        }
    }

    /**
     * Getters create each page on first use and reuse it for the dialog's life; pages built with
     * mHandler can post OPERATE_JUMP codes back to this window.
     */
    final BaseAccountView getCouponsAccountView() {
        if (couponsAccountView == null) {
            couponsAccountView = new CouponsAccountView(mActivity, mHandler);
        }

        return couponsAccountView;
    }

    private BaseAccountView getMoneyBagView() {
        if (moneyBagView == null) {
            moneyBagView = new MoneyBagView(mActivity, this);
        }

        return moneyBagView;
    }

    final BaseAccountView getVipPage() {
        if (ldVipPage == null) {
            ldVipPage = new LdVipPage(mActivity, mHandler);
        }

        return ldVipPage;
    }

    final BaseAccountView getLDBitCharge() {
        if (ldBitChargeView == null) {
            // The VIP level is read once, when the page is first built; because the page is
            // cached, later level changes do not reach it.
            String vipLevel = "0";
            Session session = AccountHelper.getInstance().getSession();
            if (session != null && session.vipLevel != null) {
                vipLevel = session.vipLevel;
            }
            ldBitChargeView = new LDBitChargeView(mActivity, vipLevel, this);
        }

        return ldBitChargeView;
    }

    final BaseAccountView getGiftBagAccountView() {

        if (giftBagAccountView == null) {
            giftBagAccountView = new GiftBagAccountView(mActivity, mHandler);
        }

        return giftBagAccountView;
    }

    final QQGroupPageView getQqGroupPageView() {

        if (qqGroupPageView == null) {
            qqGroupPageView = new QQGroupPageView(mActivity);
        }

        return qqGroupPageView;
    }

    final BaseAccountView getOrdersAccountView() {

        if (ordersAccountView == null) {
            ordersAccountView = new OrdersAccountView(mActivity, this);
        }

        return ordersAccountView;
    }

    private VerifyIdCardView getVerifyIdCardView() {
        if (verifyIdCardView == null) {
            verifyIdCardView = new VerifyIdCardView(mActivity, this);
        }

        return verifyIdCardView;
    }

    final AccountManagerView getAccountManagerView() {

        if (accountManagerView == null) {
            accountManagerView = new AccountManagerView(mActivity, this);
        }

        return accountManagerView;
    }

    final AccountMsgView getMsgView() {

        if (accountMsgView == null) {
            accountMsgView = new AccountMsgView(mActivity, mHandler);
        }

        return accountMsgView;
    }

    private ModifyPasswordView getModifyPwdView() {

        if (modifyPasswordView == null) {
            modifyPasswordView = new ModifyPasswordView(mActivity, this);
        }

        return modifyPasswordView;
    }

    private PhoneModifyPwdView getPhoneModifyPwdView() {

        if (phoneModifyPwdView == null) {
            phoneModifyPwdView = new PhoneModifyPwdView(mActivity, this);
        }

        return phoneModifyPwdView;
    }

    private UnbindPhoneView getUnbindPhoneView() {
        // Unlike the other getters, this builds a new page on every call and replaces the stored
        // one.
        unbindPhoneView = new UnbindPhoneView(mActivity, this);
        return unbindPhoneView;
    }

    public void intentPage(int id) {
        // A throwaway view carries the code as its tag, so programmatic jumps go through the same
        // switch as real clicks before the grid selection is synced.
        View view = new View(mActivity);
        view.setTag(id);
        onClick(view);
        setSelectStatus(id);
    }

    final void setSelectStatus(int id) {
        // Old indices are kept so that, after the change, whichever grid moved keeps the selection
        // and the other is cleared, e.g. function 0 and message -1 with ORDER sets message 1 and
        // then clears function to -1; unlisted codes change nothing.
        int oldFunctionIndex = mFunctionGridAdapter.getSelectedIndex();
        int oldMsgIndex = msgBillQQGridAdapter.getSelectedIndex();
        switch (id) {
            case OPERATE_JUMP_ACCOUNT_GIFT_BAG://礼包
                mFunctionGridAdapter.setSelectedIndex(0);
                break;
            case OPERATE_JUMP_ACCOUNT_COUPONS://代金券
                mFunctionGridAdapter.setSelectedIndex(1);
                break;
            case OPERATE_JUMP_LDBIT_CHARGE://乐豆充值
                mFunctionGridAdapter.setSelectedIndex(2);
                break;
            case OPERATE_JUMP_VIP_PAGE://VIP

                mFunctionGridAdapter.setSelectedIndex(3);
                break;
            case OPERATE_JUMP_ACCOUNT_ORDER://账单

                msgBillQQGridAdapter.setSelectedIndex(1);
                break;
            case OPERATE_JUMP_ACCOUNT_MSG://消息
                msgBillQQGridAdapter.setSelectedIndex(0);
                break;
        }
        if (mFunctionGridAdapter.getSelectedIndex() != oldFunctionIndex) {
            msgBillQQGridAdapter.setSelectedIndex(-1);
        } else if (oldMsgIndex != msgBillQQGridAdapter.getSelectedIndex()) {
            mFunctionGridAdapter.setSelectedIndex(-1);
        }
    }
}
