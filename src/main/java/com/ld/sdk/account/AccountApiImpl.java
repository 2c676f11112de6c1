/*
 * Is the SDK's only link to the account server. Each public call goes through post, which adds the
 * app secret plus the current session's uid and token to the given fields. The request runs on a
 * background executor, and the parsed answer reaches an Answer on the main thread. Answers
 * carrying a session pass through setSession, which makes that session the current login and saves
 * it. init stores the game settings that the getters read. init must come first, because it sets
 * the context used to save sessions and the secret sent with every request.
 */
package com.ld.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.changzhi.net.service.event.OnlineEvent;
import com.changzhi.net.service.event.OnlineEventListener;
import com.changzhi.net.service.event.PushMsgEvent;
import com.changzhi.net.service.event.PushMsgEventListener;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.LdApiConfig;
import com.ld.sdk.account.api.result.CashCouponResult;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.api.result.GameInfoResult;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.api.result.LdbitResult;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.entry.info.VipInfo;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.VipInfoListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's client of the account server at LdApiConfig.BASE_URL. Each call is one POST of a JSON
 * body to BASE_URL/<action> on a background thread; the answer reaches the caller's listener on the
 * main thread. It keeps the init answer, the current session and the login state.
 */
public class AccountApiImpl {
    /**
     * Created lazily by getInstance. There is one per process, and the whole SDK shares it.
     */
    private static AccountApiImpl instance;
    /** Requests run one at a time, so their answers come back in the order they were asked for. */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new DaemonThreads());
    /** The keep-alive long poll has a thread of its own. */
    private final ExecutorService keepAlive = Executors.newSingleThreadExecutor(new DaemonThreads());
    /**
     * Every answer is posted to the main looper, so the session, the login flag and the gift codes
     * are only changed on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The application context, kept so setSession can save sessions. It is null until init, so no
     * answer carrying a session should arrive before init.
     */
    private Context context;
    /**
     * Null before init, and org.json's put drops a null value, so requests made earlier go out
     * without any secret field.
     */
    private String appSecret;
    /**
     * Starts as an empty result, so the getters return false, 0 or null before init instead of
     * throwing. Only a successful init replaces it.
     */
    private InitResult initResult = new InitResult();
    /**
     * Mirrors the latest init answer, so a failed second init sets it back to false.
     */
    private boolean init;
    /**
     * The logged-in session, or null when logged out. Every request body takes its uid and token
     * from it.
     */
    private Session curSession;
    private boolean login;
    /**
     * The session startKeepAlive was called with. A poll answer belonging to any other session
     * ends its chain.
     */
    private Session keepAliveSession;
    /**
     * Gift codes keyed by session id, "/" and gift id. Session "s9" and gift 7 give "s9/7", so one
     * account's claims are never reported for another.
     */
    private final Map<String, String> giftCodes = new HashMap<>();

    /**
     * Synchronized, so two threads asking at once still share one instance.
     */
    public static synchronized AccountApiImpl getInstance() {
        if (instance == null) {
            instance = new AccountApiImpl();
        }
        return instance;
    }

    /**
     * Sends only the app secret: the server knows the game by it and answers its settings.
     */
    public void init(Activity activity, InitInfo info, final RequestListener listener) {
        context = activity.getApplicationContext();
        appSecret = info.appSecret;
        // Overrides Reply so the settings are stored before the listener hears the code.
        post("init", new Reply(listener) {
            @Override
            public void onAnswer(JSONObject r) {
                // Any code other than 1000, including the network-error answer from post, marks
                // the SDK as not initialised.
                init = r.optInt("code") == 1000;
                if (init) {
                    InitResult result = new InitResult();
                    // The null default keeps missing text fields null rather than empty, while
                    // missing numbers and flags read as 0 and false.
                    result.gameId = r.optString("gameId", null);
                    result.channelId = r.optString("channelId", null);
                    result.sunChannelId = r.optString("sunChannelId", null);
                    result.isUpdate = r.optBoolean("isUpdate");
                    result.updateVersionCode = r.optInt("updateVersionCode");
                    result.updateDownloadUrl = r.optString("updateDownloadUrl", null);
                    result.realAuth = r.optInt("realAuth");
                    result.isPayVerifyCard = r.optBoolean("isPayVerifyCard");
                    result.isCloseBaidu = r.optBoolean("isCloseBaidu");
                    result.verifyimgUrl = r.optString("verifyimgUrl", null);
                    result.ldstoregameid = r.optInt("ldstoregameid");
                    result.isqrcode = r.optInt("isqrcode");
                    result.qq = r.optString("qq", null);
                    // Swapped in whole, so readers never see a half-filled result; a failed answer
                    // keeps the previous one.
                    initResult = result;
                }
                // Runs after the fields are stored, so the listener can already read isInit and
                // getInitResult.
                super.onAnswer(r);
            }
        });
    }

    /**
     * loginmode "username" (username + password), "phone" (phone + SMS code in auth) or "auto"
     * (uid + saved login token in auth). Codes: 1000 / 3002 logged in (3002: account just made),
     * 3003 ID card needed, 3004 phone check needed, 3005 phone binding needed (these three also
     * log in), 1002 wrong account or password, 1003 wrong SMS code, 1004 saved login expired,
     * 1001 no answer from the server.
     */
    public void login(LoginInfo info, LoginListener listener) {
        // The password is passed on so setSession keeps it in the saved session. Null fields are
        // dropped from the body, so a "username" login sends no phone and a "phone" login no
        // password.
        post("login", loginAnswer(listener, info.password), "loginmode", info.loginmode, "username", info.username,
                "password", info.password, "phone", info.phone, "uid", info.uid, "auth", info.auth);
    }

    /**
     * The token the store app handed back after a WeChat / QQ login.
     */
    public void setLoginResult(String token, LoginListener listener) {
        // A store login has no password, so the saved session gets null in that field.
        post("storeLogin", loginAnswer(listener, null), "token", token);
    }

    /**
     * Scan login: 1000 with the code to show as msg.
     */
    public void getQrCode(RequestListener listener) {
        post("qrCode", new Reply(listener));
    }

    /**
     * One poll of a scan-login code: 22 not confirmed yet, 20 expired, 1000 logged in.
     */
    public void checkQrLogin(String qrId, LoginListener listener) {
        // Each call is one poll, and the caller must call again while the code is 22. A 1000
        // answer logs in through setSession.
        post("qrLogin", loginAnswer(listener, null), "qrId", qrId);
    }

    /**
     * 1000: registered and logged in with the new account.
     */
    public void accountReg(final AccountInfo info, final RequestListener listener) {
        // setSession runs before the listener, so when the listener hears 1000 the new account is
        // already current and saved. An answer without a session leaves the existing login
        // untouched.
        post("accountReg", new Reply(listener) {
            @Override
            public void onAnswer(JSONObject r) {
                setSession(r, info.password);
                super.onAnswer(r);
            }
        }, "userName", info.userName, "password", info.password, "confirmNewPwd", info.confirmNewPwd);
    }

    public void waitCode(String phone, VerifyCodeType type, RequestListener listener) {
        // The verify-code type is sent by its enum constant name.
        post("waitCode", new Reply(listener), "phone", phone, "type", type.name());
    }

    public void findPassword(AccountInfo info, RequestListener listener) {
        post("findPassword", new Reply(listener), "phone", info.phone, "password", info.password, "verifyCode", info.verifyCode);
    }

    /**
     * Old password in password, new one in confirmNewPwd.
     */
    public void modifyPassword(AccountInfo info, RequestListener listener) {
        post("modifyPassword", new Reply(listener), "password", info.password, "confirmNewPwd", info.confirmNewPwd);
    }

    public void bindPhone(final AccountInfo info, RequestListener listener) {
        // With okCode 1000, only a successful answer records the phone in the current session.
        post("bindPhone", new Reply(listener, 1000) {
            @Override
            void onOk(JSONObject r) {
                // Writes into curSession, so a session must still be current when the answer
                // arrives.
                setMobile(info.phone);
            }
        }, "phone", info.phone, "verifyCode", info.verifyCode);
    }

    /**
     * Checks the code sent to the bound phone before modifyPhone may change it.
     */
    public void unBindPhone(AccountInfo info, RequestListener listener) {
        post("unBindPhone", new Reply(listener), "phone", info.phone, "verifyCode", info.verifyCode);
    }

    public void modifyPhone(final AccountInfo info, RequestListener listener) {
        // Works like bindPhone, but records the new number instead of the old one.
        post("modifyPhone", new Reply(listener, 1000) {
            @Override
            void onOk(JSONObject r) {
                setMobile(info.newPhone);
            }
        }, "phone", info.phone, "newPhone", info.newPhone, "verifyCode", info.verifyCode);
    }

    /**
     * 1 verified, other codes refused with the server's message.
     */
    public void verifyIdCard(final AccountInfo info, RequestListener listener) {
        // This endpoint reports success as 1, not 1000, hence the different okCode.
        post("verifyIdCard", new Reply(listener, 1) {
            @Override
            void onOk(JSONObject r) {
                // Writes into curSession, so a session must be current when the answer arrives.
                curSession.realName = info.realName;
                curSession.cardId = info.card;
                curSession.isAdult = r.optBoolean("isAdult");
            }
        }, "realName", info.realName, "card", info.card);
    }

    public void entry_game(GameInfo info, RequestListener listener) {
        // Game fields holding null are left out of the body.
        post("entry_game", new Reply(listener), "gameUid", info.uid, "serverId", info.serverId, "serverName", info.serverName,
                "roleId", info.roleId, "roleName", info.roleName, "roleType", info.roleType, "level", info.level,
                "money", info.money, "partyName", info.partyName);
    }

    public void onFunnel(String step, String value, RequestListener listener) {
        post("onFunnel", new Reply(listener), "step", step, "value", value);
    }

    /**
     * Type 2 (account logout) and 89 (exit dialog) end the login; 3 (last user-center page left)
     * is only reported.
     */
    public void logoutPage(int type) {
        // Posted before the session is cleared. The body is built at once from curSession, so the
        // logout request still carries the uid and token of the session it ends.
        post("logout", new Reply(null), "type", type);
        if (type != 3) {
            login = false;
            // Clearing curSession also stops a running keep-alive chain at its next answer.
            curSession = null;
        }
    }

    public void getLDQVersionInfo(final LDQInfoListener listener) {
        // A bare Answer, so the listener is called even when the server is unreachable. It then
        // gets the error code from post and a null download_url.
        post("getLDQVersionInfo", new Answer() {
            @Override
            public void onAnswer(JSONObject r) {
                LDQInfoResult result = new LDQInfoResult();
                result.code = r.optInt("code");
                result.download_url = r.optString("download_url", null);
                result.isUpdate = r.optInt("isUpdate");
                result.version_code = r.optInt("version_code");
                listener.callback(result);
            }
        });
    }

    public void getGiftData(final GameInfoListener listener) {
        post("getGiftData", new Answer() {
            @Override
            public void onAnswer(JSONObject r) {
                GameInfoResult result = new GameInfoResult();
                result.gameId = r.optString("gameId", null);
                result.downloadUrl = r.optString("downloadUrl", null);
                listener.listener(result);
            }
        });
    }

    /**
     * Both results carry code 200 when the server answered.
     */
    public void getLdBitNum(final LdBitListener listener) {
        post("getLdBitNum", new Answer() {
            @Override
            public void onAnswer(JSONObject r) {
                LdbitResult ldbit = new LdbitResult();
                CashCouponResult coupons = new CashCouponResult();
                // Both results get the same code, so either one can be checked.
                ldbit.code = coupons.code = r.optInt("code");
                ldbit.data = new LdbitResult.DataBean();
                ldbit.data.ldbit = r.optString("ldbit", null);
                coupons.data = new CashCouponResult.DataBean();
                // list returns null, not an empty list, when the answer has no coupons array.
                coupons.data.coupons = list(r.optJSONArray("coupons"), couponRow);
                listener.actionResult(coupons, ldbit);
            }
        });
    }

    /**
     * The VIP levels reached since the last notice.
     */
    public void getVipInfo(final VipInfoListener listener) {
        post("getVipInfo", new Answer() {
            @Override
            public void onAnswer(JSONObject r) {
                VipInfo info = new VipInfo();
                info.vipup = list(r.optJSONArray("vipup"), new Row<VipInfo.VipupBean>() {
                    @Override
                    public VipInfo.VipupBean row(JSONObject j) {
                        VipInfo.VipupBean bean = new VipInfo.VipupBean();
                        bean.vipTitle = j.optString("vipTitle");
                        bean.vipImgUrl = j.optString("vipImgUrl");
                        bean.vipLevel = j.optInt("vipLevel");
                        return bean;
                    }
                });
                listener.callback(info);
            }
        });
    }

    /**
     * The unread messages, for the notice after login.
     */
    public void getNotifyMsg(final MsgListener listener) {
        post("getNotifyMsg", new Answer() {
            @Override
            public void onAnswer(JSONObject r) {
                // The notice list and the full list share messageRow; only the endpoint differs.
                listener.callback(list(r.optJSONArray("list"), messageRow));
            }
        });
    }

    /**
     * All messages; the server marks them read.
     */
    public void getMsgList(final MsgListener listener) {
        post("getMsgList", new Answer() {
            @Override
            public void onAnswer(JSONObject r) {
                listener.callback(list(r.optJSONArray("list"), messageRow));
            }
        });
    }

    public void getNotifyCoupon(CouponCallback callback) {
        // Same request and result as getMyCoupon.
        getMyCoupon(callback);
    }

    public void getMyCoupon(final CouponCallback callback) {
        post("getMyCoupon", new Answer() {
            @Override
            public void onAnswer(JSONObject r) {
                CouponResultInfo result = new CouponResultInfo();
                result.availablelist = list(r.optJSONArray("availablelist"), couponRow);
                result.unavailablelist = list(r.optJSONArray("unavailablelist"), couponRow);
                callback.callback(result);
            }
        });
    }

    /**
     * Gifts of the game; those the account claimed already come with their code, kept here.
     */
    public void getPackageData(final PackageCallback callback) {
        post("getPackageData", new Answer() {
            @Override
            public void onAnswer(JSONObject r) {
                callback.callback(list(r.optJSONArray("list"), new Row<PackageResultInfo.DataBean.ReceivedlistBean>() {
                    @Override
                    public PackageResultInfo.DataBean.ReceivedlistBean row(JSONObject j) {
                        PackageResultInfo.DataBean.ReceivedlistBean bean = new PackageResultInfo.DataBean.ReceivedlistBean();
                        bean.id = j.optInt("id");
                        bean.gameid = j.optString("gameid");
                        bean.packageName = j.optString("packageName");
                        bean.packageDesc = j.optString("packageDesc");
                        bean.packageContent = j.optString("packageContent");
                        bean.packageFunction = j.optString("packageFunction");
                        bean.packageSltUrl = j.optString("packageSltUrl");
                        bean.unusedAmount = j.optInt("unusedAmount");
                        // Only claimed gifts carry a code. Recording it lets isReceivePackage and
                        // querGiftCode answer without asking the server again.
                        if (j.has("code")) {
                            addReceivePackage(bean.id, bean.packageName, j.optString("code"), bean.packageDesc);
                        }
                        return bean;
                    }
                }));
            }
        });
    }

    /**
     * States: 200 claimed (code = gift code), 3 phone check needed, 4 wrong SMS code, 1 claimed
     * before, 2 none left, 5 no such gift.
     */
    public void receiveGift(String giftId, String gameId, String verifyCode, final ReceiveGiftCallback callback) {
        post("receiveGift", new Answer() {
            @Override
            public void onAnswer(JSONObject r) {
                // Missing fields read as 0 and empty text. This does not record the code;
                // addReceivePackage is how a claim gets stored.
                callback.callback(r.optInt("code"), r.optString("msg"), r.optString("giftCode"));
            }
        }, "giftId", giftId, "gameid", gameId, "verifyCode", verifyCode);
    }

    public void addReceivePackage(int id, String name, String code, String desc) {
        // Filed under the current session, e.g. session "s9" and id 7 give "s9/7". The name and
        // description arguments are not stored.
        giftCodes.put(giftKey(id + ""), code);
    }

    public boolean isReceivePackage(int id) {
        // Builds the key the same way, so a claim recorded under one session is not found after
        // logging in as another.
        return giftCodes.containsKey(giftKey(id + ""));
    }

    public String querGiftCode(String id) {
        // Takes the id as text, so "7" finds what addReceivePackage(7, …) stored under the same
        // session.
        return giftCodes.get(giftKey(id));
    }

    public void getActiveDetails(final LdBitDetailsListener listener) {
        post("getActiveDetails", new Answer() {
            @Override
            public void onAnswer(JSONObject r) {
                DetailsResult result = new DetailsResult();
                result.data = new DetailsResult.DataBean();
                result.data.gamebilllist = list(r.optJSONArray("gamebilllist"), detailsRow);
                result.data.ldbitbilllist = list(r.optJSONArray("ldbitbilllist"), detailsRow);
                listener.detailsInfo(result);
            }
        });
    }

    /**
     * Long-polls the server while this session stays logged in: each pushed message reaches
     * pushListener, a lost connection reaches onlineListener.outlineEvent once.
     */
    public void startKeepAlive(PushMsgEventListener pushListener, OnlineEventListener onlineListener) {
        // Marks this session as the one whose chain may continue. A later call starts a new chain,
        // and the older one ends at its next answer.
        keepAliveSession = curSession;
        poll(curSession, pushListener, onlineListener);
    }

    private void poll(final Session session, final PushMsgEventListener pushListener, final OnlineEventListener onlineListener) {
        // post sends "poll" to the keepAlive executor, so a waiting poll never delays other
        // requests.
        post("poll", new Answer() {
            @Override
            public void onAnswer(JSONObject r) {
                // Stops quietly once the user has logged out, logged in again, or a newer chain
                // has started. setSession always makes a new Session object, so comparing identity
                // is enough.
                if (session != keepAliveSession || session != curSession) {
                    return;
                }
                // Any failure ends this chain without another poll and reports the lost connection
                // once. That includes a read that takes longer than 30 s and the network-error
                // answer.
                if (r.optInt("code") != 1000) {
                    onlineListener.outlineEvent(new OnlineEvent());
                    return;
                }
                JSONArray msgs = r.optJSONArray("msgs");
                // An answer without msgs simply leads to the next poll.
                for (int i = 0; msgs != null && i < msgs.length(); i++) {
                    JSONObject m = msgs.optJSONObject(i);
                    pushListener.pushmsgEvent(new PushMsgEvent(new PushMsgEvent.Msgbody(m.optString("title"),
                            m.optString("content"), m.optString("imgurl"), m.optString("linkurl"), m.optInt("type"))));
                }
                // The next poll goes out only after this answer is handled, so each chain has one
                // request in flight.
                poll(session, pushListener, onlineListener);
            }
        });
    }

    /**
     * Never null, because it holds an empty result until init succeeds.
     */
    public InitResult getInitResult() {
        return initResult;
    }

    /**
     * Null while logged out or before any login.
     */
    public Session getCurSession() {
        return curSession;
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Set by any answer that carries a session, even one with code 3003, 3004 or 3005. Cleared by
     * logout types 2 and 89.
     */
    public boolean isLogin() {
        return login;
    }

    /**
     * This getter and those below read the latest successful init. Before it they return false, 0
     * or null.
     */
    public boolean isUpdate() {
        return initResult.isUpdate;
    }

    public int getUpdateVersionCode() {
        return initResult.updateVersionCode;
    }

    public String getUpdateDownloadUrl() {
        return initResult.updateDownloadUrl;
    }

    public int getRealAuth() {
        return initResult.realAuth;
    }

    public boolean isPayVerifyCard() {
        return initResult.isPayVerifyCard;
    }

    public boolean isCloseBaidu() {
        return initResult.isCloseBaidu;
    }

    public String getGameId() {
        return initResult.gameId;
    }

    public String getChannelId() {
        return initResult.channelId;
    }

    public String getSunChannelId() {
        return initResult.sunChannelId;
    }

    /**
     * Shared by the account, store and scan-code logins. Only the account login keeps a password
     * in the session.
     */
    private Answer loginAnswer(final LoginListener listener, final String password) {
        return new Answer() {
            @Override
            public void onAnswer(JSONObject r) {
                // Arguments are evaluated left to right, so setSession stores the session before
                // the listener runs. The listener gets null when the answer carries no session.
                listener.callback(r.optInt("code"), r.optString("msg"), setSession(r, password));
            }
        };
    }

    /**
     * A session in the answer becomes the current login and is saved on the device.
     */
    private Session setSession(JSONObject r, String password) {
        JSONObject j = r.optJSONObject("session");
        // No session in the answer leaves the current login and saved data as they were.
        if (j == null) {
            return null;
        }
        Session session = new Session();
        session.sessionId = j.optString("sessionId");
        session.userName = j.optString("userName");
        // The answer carries no password, so the one sent in the request is kept, or null for
        // store and scan logins.
        session.password = password;
        session.loginInfo = j.optString("loginInfo");
        session.autoLogin = j.optInt("autoLogin");
        session.loginWay = j.optInt("loginWay");
        session.timestamp = j.optString("timestamp");
        session.sign = j.optString("sign");
        // A missing or empty mobile becomes null, so null means no phone is on record. realName
        // below follows the same rule.
        session.mobile = j.optString("mobile").isEmpty() ? null : j.optString("mobile");
        session.hasPhone = j.optBoolean("hasPhone");
        session.realName = j.optString("realName").isEmpty() ? null : j.optString("realName");
        session.cardId = j.optString("cardId");
        session.isAdult = j.optBoolean("isAdult");
        session.avatarUrl = j.optString("avatarUrl");
        session.vipLevel = j.optString("vipLevel");
        session.firstlogin = j.optBoolean("firstlogin");
        // A new object replaces the old one, which is what makes a running keep-alive chain stop.
        curSession = session;
        login = true;
        // Uses the context from init, so sessions can only be saved after init has run.
        AccountFileSystem.getInstance().syncSaveUserData(context, session);
        return session;
    }

    private void setMobile(String phone) {
        // Needs a current session, so it must only be reached while logged in.
        curSession.mobile = phone;
        curSession.hasPhone = true;
    }

    private String giftKey(String id) {
        // Session "s9" and id "7" give "s9/7".
        return (curSession == null ? "" : curSession.sessionId) + "/" + id;
    }

    /**
     * Missing fields read as empty text or 0, through optString and optLong.
     */
    private final Row<AccountMsgInfo> messageRow = new Row<AccountMsgInfo>() {
        @Override
        public AccountMsgInfo row(JSONObject j) {
            AccountMsgInfo info = new AccountMsgInfo();
            info.id = j.optString("id");
            info.msgType = j.optString("msgType");
            info.msgContent = j.optString("msgContent");
            info.msgImgUrl = j.optString("msgImgUrl");
            info.linkType = j.optString("linkType");
            info.msgLink = j.optString("msgLink");
            info.createTime = j.optLong("createTime");
            return info;
        }
    };

    private final Row<CouponItem> couponRow = new Row<CouponItem>() {
        @Override
        public CouponItem row(JSONObject j) {
            CouponItem item = new CouponItem();
            item.num = j.optString("num");
            item.name = j.optString("name");
            item.couponType = j.optInt("couponType");
            item.couponCondition = j.optString("couponCondition");
            item.couponRight = j.optString("couponRight");
            item.remainingAmount = j.optInt("remainingAmount");
            item.couponDesc = j.optString("couponDesc");
            item.isDate = j.optInt("isDate");
            item.minDate = j.optString("minDate");
            item.isexired = j.optInt("isexired");
            return item;
        }
    };

    private final Row<DetailsInfo> detailsRow = new Row<DetailsInfo>() {
        @Override
        public DetailsInfo row(JSONObject j) {
            DetailsInfo info = new DetailsInfo();
            info.desc = j.optString("desc");
            info.amount = j.optString("amount");
            info.chargetype = j.optInt("chargetype");
            info.createtime = j.optString("createtime");
            return info;
        }
    };

    private static <T> List<T> list(JSONArray array, Row<T> row) {
        // Null in, null out: callers must accept a null list when the answer lacks the array. An
        // empty array gives an empty list.
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an entry that is not an object, and the row maker then
            // receives that null.
            list.add(row.row(array.optJSONObject(i)));
        }
        return list;
    }

    /**
     * POSTs {appSecret, uid and token of the current session, then the given key/value pairs} to
     * BASE_URL/action on the executor and hands the answer to answer on the main thread. Without
     * an answer from the server the answer is {code: RESULT_ERROR_RESPONSE, msg: 网络异常}.
     */
    private void post(final String action, final Answer answer, Object... keyValues) {
        // Built on the caller's thread at call time. The uid and token are those of the session
        // current when the call is made, not when the request is sent.
        final JSONObject body = new JSONObject();
        try {
            body.put("appSecret", appSecret);
            if (curSession != null) {
                // Added only while logged in. A logged-out request carries only the secret and the
                // given pairs.
                body.put("uid", curSession.sessionId).put("token", curSession.loginInfo);
            }
            // Pairs alternate key and value, so ("phone", p, "type", "LOGIN") adds two fields. The
            // count must be even and every key a String, or this loop throws.
            for (int i = 0; i < keyValues.length; i += 2) {
                body.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // put fails on input such as a non-finite number. The failure is rethrown unchecked to
            // the caller before anything is sent.
            throw new IllegalArgumentException(e);
        }
        (action.equals("poll") ? keepAlive : executor).execute(new Runnable() {
            @Override
            public void run() {
                JSONObject result;
                try {
                    // BASE_URL is read when the request runs, so changing it affects only requests
                    // not yet started.
                    HttpURLConnection connection = (HttpURLConnection) new URL(LdApiConfig.BASE_URL + "/" + action).openConnection();
                    // The server must accept the connection within 10 s and answer within 30 s. A
                    // slower server counts as no answer.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    // Enabling output makes the request a POST carrying this body.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    // getInputStream throws on an HTTP error status, so such answers become the
                    // network-error answer instead of being parsed.
                    try (InputStream in = connection.getInputStream()) {
                        // The delimiter "\A" reads the whole stream as one token. An empty body
                        // makes next() throw, which also counts as no answer.
                        result = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    }
                } catch (Exception e) {
                    // Any failure at all gives this one answer: connecting, I/O, an empty body or
                    // a body that is not JSON.
                    result = new JSONObject();
                    try {
                        result.put("code", RequestListener.RESULT_ERROR_RESPONSE).put("msg", "网络异常，请稍后重试");
                    } catch (JSONException ignored) {
                    }
                }
                final JSONObject r = result;
                // Posted even on failure, so every request produces exactly one answer on the main
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(r);
                    }
                });
            }
        });
    }

    /**
     * The server's answer to one request, handed over on the main thread.
     */
    private interface Answer {
        void onAnswer(JSONObject r);
    }

    /**
     * Makes one list entry of one JSON object of an answer.
     */
    private interface Row<T> {
        T row(JSONObject j);
    }

    /**
     * Hands code and message to the listener (if any), after applying the change on okCode.
     */
    private static class Reply implements Answer {
        /**
         * Null when no one waits for the result, as with logout.
         */
        private final RequestListener listener;
        /**
         * 0 unless given. onOk is empty unless overridden, so a plain Reply only passes on the
         * code and message.
         */
        private final int okCode;

        Reply(RequestListener listener) {
            this(listener, 0);
        }

        Reply(RequestListener listener, int okCode) {
            this.listener = listener;
            this.okCode = okCode;
        }

        /** The change an answer with okCode brings; none unless overridden. */
        void onOk(JSONObject r) {
        }

        @Override
        public void onAnswer(JSONObject r) {
            // onOk runs before the listener, so the listener already sees the changed session.
            if (r.optInt("code") == okCode) {
                onOk(r);
            }
            if (listener != null) {
                // A missing code reads as 0 and a missing msg as empty text.
                listener.callback(r.optInt("code"), r.optString("msg"));
            }
        }
    }

    private static class DaemonThreads implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "account-api");
            // Daemon threads do not keep the JVM alive, so a pending request or a waiting poll
            // never blocks exit. Both executors name their thread "account-api".
            thread.setDaemon(true);
            return thread;
        }
    }
}
