/*
 * Implements the game-facing SDK API over the account, pay, stat and float-ball layers. init
 * stores the game's keys and starts account init. startLoginActivity registers a
 * LoginResultListener whose success path calls prepareSession, which starts the post-login chain:
 * a real-name check, then notices, VIP info and coupons. Each runPostLoginChecks call starts at
 * most one step, and the message and VIP callbacks call it again when they show nothing. Payment
 * checks login, parameters and the ID-card requirement before startPay hands a ChargeInfo to the
 * pay layer.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.changzhi.net.service.event.OnlineEventListener;
import com.changzhi.net.service.event.PushMsgEventListener;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dialog.CloseListener;
import com.ld.sdk.account.ui.dialog.AccountView;
import com.ld.sdk.account.ui.dialog.ExitListener;
import com.ld.sdk.account.ui.dialog.IdCardVerifyDialog;
import com.ld.sdk.account.ui.dialog.BaseTipDialog;
import com.ld.sdk.account.ui.dialog.TimeOutDialog;
import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ld.sdk.account.ui.dialog.UpdateDialog;
import com.ld.sdk.account.ui.dialog.VerifyIdCardDialog;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.account.utils.Logger;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.stat.StatReporter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SdkApiImpl implements ISdkApi {

	/**
	 * These keys are set by init and reused by showLoginView's lazy init and by startPay. They
	 * stay null if init never ran.
	 */
	String gameId;
	String channel;
	String sunChannel;
	String appSecret;
	/**
	 * These are the post-login chain flags. prepareSession resets them all for a new account.
	 */
	private boolean realAuthChecked;
	boolean vipLoaded;
	boolean couponLoaded;
	boolean msgLoaded;
	/**
	 * Both listeners are handed to startKeepAlive after each login with a session.
	 */
	PushMsgEventListener pushListener = new PushMsgListener(this);
	OnlineEventListener onlineListener = new ConnectionListener(this);
	/**
	 * These dialog references let showAccountDialog and showExitDialog skip a second dialog while
	 * one is showing.
	 */
	private TimeOutDialog accountDialog;
	private TipsDialog exitDialog;
	/**
	 * This holds the user name whose chain flags are current. A different name resets the flags in
	 * prepareSession.
	 */
	private String cachedAccount;
	/**
	 * This holds the last real-name dialog from the chain, so closeDialog and verifyIdCard with
	 * cancel set can dismiss it.
	 */
	private IdCardVerifyDialog realAuthDialog;
	/**
	 * Set only by prepareSession, this activity hosts every dialog of the post-login chain and of
	 * push notices. It is null until the first such login.
	 */
	Activity currentActivity;
	/**
	 * A single shared callback, passed to every dialog the post-login chain opens.
	 */
	final AccountView dialogCallback = new PostLoginDialogCallback(this);

	@Override
	public void init(Activity activity, LdInfo loginInfo, InitCallBack callBack) {
		// The activity is stored first, because the lazy init in showLoginView, showVerifyDialog,
		// DoRelease and showBindPhone read it later.
		AccountHelper.getInstance().setActivity(activity);
		ImageLoaderConfiguration cfg = ImageLoaderConfiguration
				.createDefault(activity);
		ImageLoader.getInstance().init(cfg);
		FlyingBall.getInstance().init(activity);

		gameId = loginInfo.gameId;
		channel = loginInfo.channel;
		sunChannel = loginInfo.sunChannel;
		appSecret = loginInfo.appSecret;

		InitInfo initInfo = new InitInfo();
		initInfo.appSecret = appSecret;
		// The request id started here is ended by InitRequestListener once init answers.
		int requestId = StatReporter.getInstance().beginRequest("init", "初始化");
		AccountApiImpl.getInstance().init(activity, initInfo,
				new InitRequestListener(this, callBack, activity, requestId));

		// This is the report-layer InitInfo, written in full so it is not confused with the
		// imported account InitInfo.
		com.ld.sdk.account.report.InitInfo info = new com.ld.sdk.account.report.InitInfo();
		info.channel = channel;
		ReportManager.getInstance().init(activity, info);
	}

	@Override
	public void showLoginView(final Activity activity, final boolean isChange,
			final LoginCallBack callBack) {
		// The update dialog replaces login when three things hold: the update flag is set, the
		// server version code is higher than the installed one, and a download URL exists. For
		// example, 12 against an installed 10 blocks login.
		if (AccountApiImpl.getInstance().isUpdate()
				&& AccountApiImpl.getInstance().getUpdateVersionCode() > DensityUtil
						.getVersionCode(activity, activity.getPackageName())
				&& AccountApiImpl.getInstance().getUpdateDownloadUrl() != null) {
			new UpdateDialog(activity).showUpdate(AccountApiImpl.getInstance()
					.getUpdateDownloadUrl());
		} else {
			// The lazy init uses the appSecret stored by init and the account helper's activity,
			// not the activity passed here.
			if (!AccountApiImpl.getInstance().isInit()) {
				/** 如果接口没有初始化，先初始化再启动登录 */
				Dialog myDialog = LdDialogHelper.showProgress(activity,
						"正在初始化...", false);
				InitInfo initInfo = new InitInfo();
				initInfo.appSecret = appSecret;
				AccountApiImpl.getInstance().init(
						AccountHelper.getInstance().getActivity(), initInfo,
						new LoginInitListener(this, myDialog, activity,
								isChange, callBack));
			} else {
				startLoginActivity(activity, isChange, callBack);
			}

		}
	}

	void startLoginActivity(final Activity activity, final boolean isChange,
			final LoginCallBack callBack) {
		// The listener is registered before the activity starts so that the login screen's result
		// reaches it.
		final LoginResultListener listener = new LoginResultListener(this,
				callBack, activity);
		/** 将登陆接口设置保存便于登陆成功时回调 */
		AccountHelper.getInstance().setLoginListener(listener);
		try {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			// A failure to start is only printed, and the callback is not called.
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing without a live current activity or while the tracked TimeOutDialog is showing,
	 * so only one is tracked at a time.
	 */
	final void showAccountDialog() {
		if (currentActivity == null || currentActivity.isFinishing()) {
			return;
		}
		if (accountDialog != null && accountDialog.isShowing()) {
			return;
		}
		accountDialog = new TimeOutDialog(currentActivity);
	}

	@Override
	public void loginSilence(Activity activity, LoginCallBack callBack) {
		// A login is attempted only when a cached session has autoLogin 1. It uses the cached
		// sessionId as uid and loginInfo as auth. In any other case nothing happens and the
		// callback is not called.
		final LoginCallbackWrapper listener = new LoginCallbackWrapper(this,
				callBack, activity);
		AccountHelper.getInstance().setLoginListener(listener);
		Session cacheSession = AccountFileSystem.getInstance().autoLoadUser(
				activity);
		if (cacheSession != null && cacheSession.autoLogin == 1) {
			LoginInfo info = new LoginInfo();
			info.loginmode = "auto";
			info.uid = cacheSession.sessionId;
			info.auth = cacheSession.loginInfo;
			AccountHelper.getInstance().login(activity, info, listener);

		}

	}

	@Override
	public void showVerifyDialog(VerifyIdCardListener listener) {
		verifyIdCard(listener, false, AccountHelper.getInstance().getActivity());
	}

	@Override
	public void showVerifyDialog(VerifyIdCardListener listener, boolean canceled) {
		verifyIdCard(listener, canceled, AccountHelper.getInstance().getActivity());
	}

	@Override
	public void showVerifyDialog(Activity activity, boolean canceled,
			VerifyIdCardListener listener) {
		verifyIdCard(listener, canceled, activity);
	}

	/**
	 * A logged-in, authenticated user gets callback code 1 with birthday and adult flag, and no
	 * dialog opens. With cancel set, the chain's real-name dialog is dismissed before a new one
	 * opens. When not logged in, only a toast is shown and the listener is never called.
	 */
	private void verifyIdCard(VerifyIdCardListener listener, boolean cancle,
			Activity activity) {
		if (AccountApiImpl.getInstance().isLogin()) {
			LdUserInfo ldUserInfo = getUserInfo();
			if (ldUserInfo != null && ldUserInfo.isAuthenticated) {
				listener.callback(1, ldUserInfo.birthday, ldUserInfo.isAdult);
			} else {
				// 执行实名验证
				if (cancle && realAuthDialog != null) {
					realAuthDialog.dismissDialog();
				}
				new VerifyIdCardDialog(activity, listener, cancle);
			}
		} else {
			if (activity != null && !activity.isFinishing()) {
				LdToastUitl.ToastMessage(activity, "未登录");
			}
		}
	}

	@Override
	public void DoRelease(Context context) {
		// The context is not used. Passing false to showFloatWindow always hides the ball.
		if (accountDialog != null && accountDialog.isShowing()) {
			accountDialog.dismiss();
		}
		showFloatWindow(AccountHelper.getInstance().getActivity(), false);

		FlyingBall.getInstance().destroy();
	}

	@Override
	public void showChargeView(Activity activity, LdPayInfo payInfo,
			PayCallback callback) {
		// The checks run in this order: login, then parameters, then the ID-card requirement. The
		// first failure shows an error dialog and stops.
		Session session = AccountHelper.getInstance().getSession();
		if (session == null || !AccountApiImpl.getInstance().isLogin()) {
			showPayError(activity, "请先登录", callback);
			return;
		}
		if (payInfo == null || payInfo.checkError()) {
			showPayError(activity, "支付参数错误！", callback);
			return;
		}

		// When the setting is on and the card id is empty, payment waits on verification. The
		// wrapper holds the session and payInfo so it can continue from there.
		if (AccountApiImpl.getInstance().isPayVerifyCard()
				&& (session.cardId == null || session.cardId.equals(""))) {
			VerifyIdCardListener listener = new VerifyIdCardCallbackWrapper(
					this, activity, session, payInfo, callback);
			showVerifyDialog(listener);
		} else {
			startPay(activity, gameId, channel, sunChannel, appSecret,
					session.userName, session.sessionId, payInfo, callback);
		}
	}

	private static void showPayError(Activity activity, String msg,
			PayCallback callback) {
		BaseTipDialog.createSimpleDialog(activity, msg,
				new PayErrorListener(callback, msg)).show();
	}

	/**
	 * This method is static and reads no instance state, so all keys and user fields arrive as
	 * arguments.
	 */
	public static void startPay(Activity activity, String gameId,
			String channel, String sunChannel, String appSecret,
			String username, String uid, LdPayInfo payInfo,
			final PayCallback callback) {

		ChargeInfo info = new ChargeInfo();
		info.username = username;
		info.uid = uid;
		info.gameId = gameId;
		info.channel = channel;
		info.sunChannel = sunChannel;
		info.appSecret = appSecret;

		// 具体付款甩数据
		info.orderId = payInfo.orderId;
		info.amount = payInfo.amount;
		info.productId = payInfo.productId;
		info.productDesc = payInfo.productDesc;
		info.productName = payInfo.productName;
		info.roleId = payInfo.roleId;
		info.roleName = payInfo.roleName;
		info.serverId = payInfo.serverId;
		info.serverName = payInfo.serverName;

		// The list type and the insert index both depend on ScreenFitUtils.isFileExists(). The
		// value 5 goes in at index 1 when it returns true, and at index 0 otherwise.
		if (ScreenFitUtils.isFileExists()) {
			info.chargeList = new ExtendedChargeList();
		} else {
			info.chargeList = new DefaultChargeList();
		}
		int pos = 0;
		if (ScreenFitUtils.isFileExists()) {
			pos = 1;
		}
		info.chargeList.add(pos,
				Integer.valueOf(5));
		// The LdCoinRecharge value is copied only when the reserved map exists and has that key.
		if (payInfo.reserved != null && payInfo.reserved.containsKey("LdCoinRecharge"))
		{
			info.isLdCoinRecharge = payInfo.reserved.get("LdCoinRecharge");
		}

		// This request id is ended by PayResultListener when the pay layer answers.
		int requestId = StatReporter.getInstance().beginRequest("pay", "支付");
		PayApiImpl api = new PayApiImpl();
		api.showPay(
				activity,
				info,
				new PayResultListener(activity, gameId, channel,
						sunChannel, appSecret, username, uid, payInfo,
						callback, requestId));
	}

	@Override
	public void setDebuggable(boolean debuggable) {
		if (debuggable)
			Logger.DEBUG = true;
		else {
			Logger.DEBUG = false;
		}
	}

	@Override
	public void showFloatWindow(Activity activity, boolean show) {
		// The ball is shown only when show is true, a user is logged in and a session exists.
		// Every other case hides it, so a call with true before login also hides it.
		if (show && AccountApiImpl.getInstance().isLogin()
				&& AccountHelper.getInstance().getSession() != null) {
			FlyingBall.getInstance().displayFull(activity);
		} else {
			FlyingBall.getInstance().disappear();
		}
	}

	@Override
	public LdUserInfo getUserInfo() {
		// Returns null when there is no session or no user is logged in. Password, email and
		// nickName are always blank. realName, birthday and isAdult are filled only when cardId is
		// non-empty, with the birthday taken from the card id. Any exception is printed and null
		// is returned.
		Session session = AccountHelper.getInstance().getSession();
		if (session == null || !AccountApiImpl.getInstance().isLogin()) {
			return null;
		}
		try {
			LdUserInfo ret = new LdUserInfo();
			ret.username = session.userName;
			ret.uid = session.sessionId;
			ret.phoneNumber = session.mobile;
			ret.avatar = session.avatarUrl;
			ret.password = "";
			ret.email = "";
			ret.nickName = "";
			ret.realName = "";
			ret.birthday = "";
			ret.isAuthenticated = session.cardId != null
					&& !session.cardId.equals("");
			if (ret.isAuthenticated) {
				ret.realName = session.realName;
				ret.birthday = DensityUtil.getBirthday(session.cardId);
				ret.isAdult = session.isAdult;
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void showReLoginView(Activity activity, LoginCallBack callBack) {
	}

	@Override
	public boolean isLogin() {
		return AccountApiImpl.getInstance().isLogin();
	}

	@Override
	public boolean isInit() {
		return AccountApiImpl.getInstance().isInit();
	}

	@Override
	public void showExitView(Activity activity, ExitCallBack callBack) {
		// The dialog is posted to the helper's handler when there is one. Without a handler it is
		// shown directly on the main thread, and off the main thread exit code 0 is reported at
		// once.
		Handler msgHandler = AccountHelper.getInstance().getHandler();
		if (msgHandler != null) {
			msgHandler.post(new ExitRunnable(this, activity, callBack));
		} else if (android.os.Looper.getMainLooper() == Looper.myLooper()) {
			showExitDialog(activity, callBack);
		} else {
			callBack.onFinish(0, "退出游戏");
		}
	}

	final void showExitDialog(Activity activity, ExitCallBack callback) {
		// While a dialog is showing, a second call returns without wiring its callback. Only the
		// first callback receives the choice.
		if (exitDialog != null && exitDialog.isShowing()) {
			return;
		}
		exitDialog = LdDialogHelper.showTipsOnlyNoClose(activity);
		ExitListener exitListener = new ExitCancelListener(this, callback);
		exitDialog.setExitListener(exitListener);
		CloseListener closeListener = new ExitContinueListener(this, callback);
		exitDialog.setCloseListener(closeListener);
		exitDialog.setDownloadListener(new ExitDownloadListener(activity));
	}

	@Override
	public void exitGame(Context activity, LdGameInfo info) {
	}

	@Override
	public void enterGame(Context context, LdGameInfo info,
			final EntryCallback callback) {

		// Both validation failures report code 1 only when a callback exists, and then return
		// without a request.
		if (info == null || info.uid == null || info.uid.equals("")) {
			if (callback != null) {
				Logger.d("ldsdk", "enterGame, 参数错误！！");
				callback.callback(1, "参数错误！！");
			}
			return;
		}
		Session session = AccountHelper.getInstance().getSession();
		if (session == null || !AccountApiImpl.getInstance().isLogin()
				|| session.sessionId == null) {
			if (callback != null) {
				Logger.d("ldsdk", "enterGame, 请先登录游戏！！");
				callback.callback(1, "请先登录游戏！！");
			}
			return;
		}

		GameInfo gameInfo = new GameInfo();
		gameInfo.uid = info.uid;
		gameInfo.serverId = info.serverId;
		gameInfo.serverName = info.serverName;
		gameInfo.roleId = info.roleId;
		gameInfo.level = info.level;
		gameInfo.roleName = info.roleName;
		gameInfo.roleType = info.roleType;
		gameInfo.money = info.money;
		gameInfo.partyName = info.partyName;
		AccountApiImpl.getInstance().entry_game(gameInfo,
				new EntryRequestListener(this, callback));

	}

	/**
	 * A null game id, or the ids "58" and "8888", skip the whole chain, and currentActivity is not
	 * set then. Logging in again with the same user name keeps the flags, so finished steps do not
	 * repeat.
	 */
	void prepareSession(Activity activity, int code, String userName) {
		String gameId = AccountApiImpl.getInstance().getGameId();
		if (gameId == null || gameId.equals("58") || gameId.equals("8888")) {
			return;
		}

		currentActivity = activity;
		if (cachedAccount == null || cachedAccount.equals("")
				|| !cachedAccount.equals(userName)) {
			realAuthChecked = false;
			vipLoaded = false;
			msgLoaded = false;
			couponLoaded = false;
			cachedAccount = userName;
		}

		runPostLoginChecks();
	}

	final void runPostLoginChecks() {
		int nodeType = AccountApiImpl.getInstance().getRealAuth();
		// The flag is set before the session check, so the real-name step runs at most once per
		// account, even when the session already has a real name.
		if (!realAuthChecked && nodeType != 0) {
			realAuthChecked = true;
			Session session = AccountApiImpl.getInstance().getCurSession();
			if (session != null
					&& (session.realName == null || session.realName.equals(""))) {
				// 显示实名注册
				int type = nodeType;
				// Node type 2 maps to dialog type 1, and any other non-zero value maps to 2. For
				// example, 1 gives 2.
				if (type == 2) {
					type = 1;
				} else {
					type = 2;
				}
				realAuthDialog = new IdCardVerifyDialog(currentActivity,
						0, type, null, dialogCallback);
				// The call returns here without fetching, so the data steps wait for the next
				// runPostLoginChecks call.
				return;
			}
		}

		// The steps run in a fixed order: messages, then VIP, then coupons. Once couponLoaded is
		// true, a call does nothing past the real-name check.
		if (!msgLoaded) {
			fetchNotifyMsg();
		} else if (!vipLoaded) {
			AccountApiImpl.getInstance().getVipInfo(new VipInfoCallback(this));
		} else if (!couponLoaded) {
			fetchCoupons();
		}
	}

	private void fetchNotifyMsg() {
		AccountApiImpl.getInstance().getNotifyMsg(new MsgCallback(this));
	}

	private void fetchCoupons() {
		AccountApiImpl.getInstance().getNotifyCoupon(
				new CouponCallbackImpl(this));
	}

	@Override
	public void closeDialog() {
		// Only the most recent real-name dialog is dismissed. The reference stays set after
		// dismissal.
		if (realAuthDialog != null) {
			realAuthDialog.dismissDialog();
		}
	}

	/**
	 * 绑定手机号
	 */
	@Override
	public void showBindPhone() {
		try {
			// Opens the same LoginActivity used for login, with pageId 42 as an extra. Any failure
			// is only printed.
			Intent intent = new Intent(AccountHelper.getInstance().getActivity(), LoginActivity.class);
			intent.putExtra("pageId", 42);
			AccountHelper.getInstance().getActivity().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAppSecret() {
		// Returns the key stored by init, which is null before init.
		return appSecret;
	}
}
