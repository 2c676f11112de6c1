/*
 * Stand-in for the account / sign-in service the SDK calls at LdApiConfig.BASE_URL (the real one
 * cannot be had here). A small HTTP server on 127.0.0.1: each action is a POST of a JSON body to
 * /<action>, answered with JSON; GET /files/<name> serves a placeholder download (for a .png name
 * the plain picture placeholder.png beside this class), a byte range when asked, and GET /vip the
 * VIP levels page. It holds games, accounts, login tokens, SMS codes, gifts, coupons, messages,
 * bills, VIP levels, LD-bit balances and push messages in memory, seeded from seed.json beside this
 * class ("{base}" there is this server's url), and answers from what it holds and what it is sent.
 * Answer codes: 1000 ok (verifyIdCard 1, receiveGift 200, getLdBitNum 200, getLDQVersionInfo 1).
 *
 * Test-facing API:
 *   start(), url(), stop()
 *   lastCode(phone)          the last 6-digit code issued to that phone (also printed to stdout)
 *   game(appSecret)          live settings of a game, named as InitResult's fields (gameId,
 *                            isUpdate, updateVersionCode, updateDownloadUrl, realAuth,
 *                            isPayVerifyCard, verifyimgUrl, isqrcode, qq, ldstoregameid...), and
 *                            loginRealName / verifyPhone / bindPhone (1 = logins answer 3003 for an
 *                            account without ID card / 3004 / 3005 for one without phone), and
 *                            idCheckPending (1 = ID-card checks stay pending, answer 2)
 *   account(username)        live data of an account (password, phone, card, ldbit, recharge...)
 *   push(uid, msg)           a push message {title, content, imgurl, linkurl, type} for a user
 *   kick(uid)                ends the user's logins: the keep-alive connection is lost
 *   lastQr(), confirmQr(qrId, username)  the scan-login code last shown; the phone app confirms it
 *   storeToken(openId, type) a token the store app hands back after a "qq"/"wx" login (the first
 *                            login with an openId makes an account named by its uid: answer 3002)
 * Seed: game "demo-secret" (gameId 1001, channel 2001, sub-channel 3001); player01 / pass1234
 * (uid 10000001, phone 13800000001, no ID card, VIP 1 not yet notified, 120 LD-bits, coupons,
 * bills); player02 / pass5678 (uid 10000002, phone 13800000002, verified adult card); gifts 1
 * (free), 2 (needs an SMS check), 3 (none left); messages m1-m3 (system, activity, personal).
 */
package com.ld.sdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AccountServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "account-server");
            t.setDaemon(true);
            return t;
        }
    });
    private JSONObject db;
    private final Random random = new Random();
    private final Map<String, String> tokens = new HashMap<>();     // login token -> username
    private final Map<String, String> codes = new HashMap<>();      // phone/purpose -> code
    private final Map<String, String> lastCodes = new HashMap<>();  // phone -> last code
    private final Map<String, String> qrs = new HashMap<>();        // qr id -> "" or username
    private final Map<String, String> storeTokens = new HashMap<>(); // token -> type/openId
    private final Map<String, List<JSONObject>> pushes = new HashMap<>();
    private String lastQr;
    private boolean stopped;

    private AccountServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    public static AccountServer start() {
        try {
            AccountServer s = new AccountServer();
            try (InputStream in = AccountServer.class.getResourceAsStream("seed.json")) {
                s.db = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", s.url()));
            }
            s.http.start();
            return s;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        synchronized (this) {
            stopped = true;
            notifyAll();
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    public synchronized JSONObject game(String appSecret) {
        return db.optJSONObject("games").optJSONObject(appSecret);
    }

    public synchronized JSONObject account(String username) {
        return accounts().optJSONObject(username);
    }

    public synchronized void push(String uid, JSONObject msg) {
        if (!pushes.containsKey(uid)) {
            pushes.put(uid, new ArrayList<JSONObject>());
        }
        pushes.get(uid).add(msg);
        notifyAll();
    }

    public synchronized void kick(String uid) {
        for (Iterator<String> it = tokens.values().iterator(); it.hasNext(); ) {
            if (uid.equals(account(it.next()).optString("uid"))) {
                it.remove();
            }
        }
        notifyAll();
    }

    public synchronized String lastQr() {
        return lastQr;
    }

    public synchronized void confirmQr(String qrId, String username) {
        if (qrs.containsKey(qrId) && accounts().has(username)) {
            qrs.put(qrId, username);
        }
    }

    public synchronized String storeToken(String openId, String type) {
        String token = hex(16);
        storeTokens.put(token, type + "/" + openId);
        return token;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/vip")) {
                StringBuilder html = new StringBuilder("<html><body><h3>畅心会员</h3>");
                JSONArray levels = db.optJSONArray("vipLevels");
                for (int i = 0; i < levels.length(); i++) {
                    html.append("<p>").append(levels.optJSONObject(i).optString("vipTitle")).append(": 累计充值")
                            .append(levels.optJSONObject(i).optInt("need")).append("元</p>");
                }
                out = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            } else if (path.startsWith("/files/") && path.endsWith(".png")) {
                try (InputStream in = AccountServer.class.getResourceAsStream("placeholder.png")) {
                    out = in.readAllBytes();
                }
                ex.getResponseHeaders().set("Content-Type", "image/png");
            } else if (path.startsWith("/files/")) {
                out = ("stand-in download " + path.substring(7)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                String range = ex.getRequestHeaders().getFirst("Range");
                if (range != null) {
                    // As a file server: 206 with just the asked bytes and the whole length.
                    String[] bounds = range.substring(6).split("-");
                    int start = Integer.parseInt(bounds[0]);
                    int end = Integer.parseInt(bounds[1]);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + out.length);
                    out = Arrays.copyOfRange(out, start, end + 1);
                    status = 206;
                }
            } else {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject req = new JSONObject(body.isEmpty() ? "{}" : body);
                JSONObject res = path.equals("/poll") ? poll(req) : handle(path.substring(1), req);
                out = res.toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            ex.sendResponseHeaders(status, out.length);
        } catch (Exception e) {
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
        }
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The keep-alive long poll: answers at once with waiting pushes, else after 20 s. */
    private synchronized JSONObject poll(JSONObject req) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!stopped) {
            JSONObject me = me(req);
            if (me == null) {
                return answer(1004, "连接已断开");
            }
            List<JSONObject> list = pushes.remove(me.optString("uid"));
            if (list != null || System.currentTimeMillis() >= end) {
                return answer(1000, "").put("msgs", new JSONArray(list == null ? new ArrayList<>() : list));
            }
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        throw new IOException("stopped");
    }

    private synchronized JSONObject handle(String action, JSONObject req) throws Exception {
        String secret = req.optString("appSecret");
        String phone = req.optString("phone");
        JSONObject game = game(secret);
        JSONObject me = me(req);
        if (action.equals("init")) {
            return game == null ? answer(1, "无效的appSecret") : new JSONObject(game.toString()).put("code", 1000).put("msg", "初始化成功");
        }
        if (game == null) {
            return answer(1, "游戏未初始化");
        }
        switch (action) {
            case "login": {
                String mode = req.optString("loginmode");
                JSONObject a;
                boolean created = false;
                if (mode.equals("username")) {
                    a = account(req.optString("username"));
                    if (a == null || !a.optString("password").equals(req.optString("password"))) {
                        return answer(1002, "账号或密码错误");
                    }
                } else if (mode.equals("phone")) {
                    if (!codeOk(phone, req.optString("auth"), "TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS", "TYPE_USER_GET_VERIFY_SMS_PHONE")) {
                        return answer(1003, "验证码错误或已过期");
                    }
                    a = byPhone(phone);
                    created = a == null;
                    if (created) {
                        a = newAccount(null, "").put("phone", phone);
                    }
                } else if (mode.equals("auto")) {
                    a = account(tokens.get(req.optString("auth")));
                    if (a == null || !a.optString("uid").equals(req.optString("uid"))) {
                        return answer(1004, "登录已失效，请重新登录");
                    }
                } else {
                    return answer(1002, "不支持的登录方式");
                }
                int code = created ? 3002 : 1000;
                if (game.optInt("loginRealName") == 1 && a.optString("card").isEmpty()) {
                    code = 3003;
                } else if (mode.equals("username") && game.optInt("verifyPhone") == 1) {
                    code = 3004;
                } else if (mode.equals("username") && game.optInt("bindPhone") == 1 && a.optString("phone").isEmpty()) {
                    code = 3005;
                }
                return session(secret, a, code, mode.equals("phone") ? 2 : 1, created);
            }
            case "storeLogin": {
                String id = storeTokens.remove(req.optString("token"));
                if (id == null) {
                    return answer(1004, "登录授权已失效");
                }
                JSONObject a = null;
                for (Iterator<String> it = accounts().keys(); it.hasNext() && a == null; ) {
                    JSONObject x = account(it.next());
                    a = id.equals(x.optString("openId")) ? x : null;
                }
                boolean created = a == null;
                if (created) {
                    a = newAccount(null, "").put("openId", id);
                }
                return session(secret, a, created ? 3002 : 1000, id.startsWith("qq/") ? 3 : 4, created);
            }
            case "accountReg": {
                String name = req.optString("userName");
                String pwd = req.optString("password");
                if (!name.matches("\\w{4,20}")) {
                    return answer(1, "账号须为4-20位字母、数字或下划线");
                }
                if (!pwd.matches("\\S{6,20}")) {
                    return answer(1, "密码须为6-20位");
                }
                if (!req.optString("confirmNewPwd").isEmpty() && !pwd.equals(req.optString("confirmNewPwd"))) {
                    return answer(1, "两次输入的密码不一致");
                }
                if (accounts().has(name)) {
                    return answer(1, "该账号已被注册");
                }
                return session(secret, newAccount(name, pwd), 1000, 1, true);
            }
            case "qrCode":
                lastQr = hex(8);
                qrs.put(lastQr, "");
                return answer(1000, lastQr);
            case "qrLogin": {
                String name = qrs.get(req.optString("qrId"));
                if (name == null) {
                    return answer(20, "二维码已过期，请点击刷新");
                }
                if (name.isEmpty()) {
                    return answer(22, "等待扫码确认");
                }
                qrs.remove(req.optString("qrId"));
                return session(secret, account(name), 1000, 5, false);
            }
            case "waitCode": {
                String type = req.optString("type");
                if (!phone.matches("1\\d{10}")) {
                    return answer(1, "手机号格式不正确");
                }
                if (type.equals("TYPE_FIND_PASSWORD_CODE") && byPhone(phone) == null) {
                    return answer(1, "该手机号未绑定账号");
                }
                if (type.equals("TYPE_BANG_PHONE_CODE") && byPhone(phone) != null) {
                    return answer(1, "该手机号已绑定其他账号");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone + "/" + type, code);
                lastCodes.put(phone, code);
                System.out.println("[AccountServer] SMS code for " + phone + " (" + type + "): " + code);
                return answer(1000, "验证码已发送");
            }
            case "findPassword": {
                JSONObject a = byPhone(phone);
                if (a == null || !codeOk(phone, req.optString("verifyCode"), "TYPE_FIND_PASSWORD_CODE")) {
                    return answer(1, "验证码错误或已过期");
                }
                if (!req.optString("password").matches("\\S{6,20}")) {
                    return answer(1, "密码须为6-20位");
                }
                a.put("password", req.optString("password"));
                return answer(1000, "密码重置成功");
            }
            case "verifyIdCard": {
                String card = req.optString("card").toUpperCase();
                LocalDate birth = birthday(card);
                if (me == null) {
                    return answer(0, "请先登录");
                }
                if (!me.optString("card").isEmpty()) {
                    return answer(0, "该账号已实名认证");
                }
                if (!req.optString("realName").matches("\\S{2,20}")) {
                    return answer(0, "请输入正确的姓名");
                }
                if (birth == null) {
                    return answer(0, "身份证号码格式不正确");
                }
                if (game.optInt("idCheckPending") == 1) {
                    return answer(2, "实名信息审核中");
                }
                me.put("realName", req.optString("realName")).put("card", card);
                return answer(1, "实名认证成功").put("isAdult", adult(card));
            }
            case "logout":
                if (req.optInt("type") != 3) {
                    tokens.remove(req.optString("token"));
                }
                return answer(1000, "");
            case "getLDQVersionInfo":
                return new JSONObject(db.optJSONObject("store").toString()).put("code", 1);
            case "getGiftData":
                return game.optInt("ldstoregameid") == 0 ? answer(1, "无商店游戏")
                        : answer(1000, "").put("gameId", game.optString("ldstoregameid")).put("downloadUrl", game.optString("storeUrl"));
            case "onFunnel":
                return answer(1000, "");
        }
        if (me == null) {
            return answer(1004, "请先登录");
        }
        switch (action) {
            case "bindPhone":
            case "modifyPhone": {
                String target = action.equals("bindPhone") ? phone : req.optString("newPhone");
                if (action.equals("modifyPhone") && !me.optString("phone").isEmpty() && !me.optBoolean("unbindOk")) {
                    return answer(1, "请先验证原手机号");
                }
                if (byPhone(target) != null) {
                    return answer(1, "该手机号已绑定其他账号");
                }
                if (!codeOk(target, req.optString("verifyCode"), action.equals("bindPhone") ? "TYPE_BANG_PHONE_CODE" : "TYPE_UNBIND_PHONE_CODE")) {
                    return answer(1, "验证码错误或已过期");
                }
                me.put("phone", target).remove("unbindOk");
                return answer(1000, "手机号绑定成功");
            }
            case "unBindPhone":
                if (!phone.equals(me.optString("phone")) || !codeOk(phone, req.optString("verifyCode"), "TYPE_UNBIND_PHONE_CODE")) {
                    return answer(1, "验证码错误或已过期");
                }
                me.put("unbindOk", true);
                return answer(1000, "验证成功");
            case "modifyPassword":
                if (!me.optString("password").equals(req.optString("password"))) {
                    return answer(1, "原密码错误");
                }
                if (!req.optString("confirmNewPwd").matches("\\S{6,20}")) {
                    return answer(1, "密码须为6-20位");
                }
                me.put("password", req.optString("confirmNewPwd"));
                return answer(1000, "密码修改成功");
            case "entry_game":
                req.remove("token");
                me.append("roles", req);
                return answer(1000, "进入游戏成功");
            case "getLdBitNum":
                return answer(200, "").put("ldbit", me.optInt("ldbit")).put("coupons", coupons(me, false));
            case "getVipInfo": {
                JSONArray up = new JSONArray();
                for (JSONObject v : levels(me)) {
                    if (v.optInt("vipLevel") > me.optInt("vipNotified")) {
                        up.put(v);
                    }
                }
                me.put("vipNotified", vipLevel(me));
                return answer(1000, "").put("vipup", up);
            }
            case "getNotifyMsg":
            case "getMsgList": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < db.getJSONArray("messages").length(); i++) {
                    JSONObject m = db.getJSONArray("messages").getJSONObject(i);
                    boolean isRead = obj(me, "read").has(m.optString("id"));
                    boolean mine = m.optString("to").equals("all") || m.optString("to").equals(name(me));
                    if (mine && (action.equals("getMsgList") || !isRead)) {
                        list.put(m);
                        if (action.equals("getMsgList")) {
                            obj(me, "read").put(m.optString("id"), true);
                        }
                    }
                }
                return answer(1000, "").put("list", list);
            }
            case "getMyCoupon":
                return answer(1000, "").put("availablelist", coupons(me, false)).put("unavailablelist", coupons(me, true));
            case "getPackageData": {
                JSONArray list = new JSONArray(db.getJSONArray("gifts").toString());
                for (int i = 0; i < list.length(); i++) {
                    JSONObject g = list.getJSONObject(i);
                    g.putOpt("code", obj(me, "gifts").opt(g.optString("id")));
                }
                return answer(1000, "").put("list", list);
            }
            case "receiveGift": {
                JSONObject gift = null;
                for (int i = 0; i < db.getJSONArray("gifts").length(); i++) {
                    JSONObject g = db.getJSONArray("gifts").getJSONObject(i);
                    gift = g.optString("id").equals(req.optString("giftId")) ? g : gift;
                }
                if (gift == null) {
                    return answer(5, "礼包不存在");
                }
                if (obj(me, "gifts").has(gift.optString("id"))) {
                    return answer(1, "您已领取过该礼包");
                }
                if (gift.optInt("unusedAmount") <= 0) {
                    return answer(2, "礼包已领完");
                }
                if (gift.optInt("needPhone") == 1 && req.optString("verifyCode").isEmpty()) {
                    return answer(3, "领取该礼包需要验证手机");
                }
                if (gift.optInt("needPhone") == 1 && !codeOk(me.optString("phone"), req.optString("verifyCode"), "TYPE_RECEIVE_PACKAGE")) {
                    return answer(4, "验证码错误或已过期");
                }
                String code = hex(5).toUpperCase();
                gift.put("unusedAmount", gift.optInt("unusedAmount") - 1);
                obj(me, "gifts").put(gift.optString("id"), code);
                return answer(200, "领取成功").put("giftCode", code);
            }
            case "getActiveDetails":
                return answer(1000, "").put("gamebilllist", me.optJSONArray("gamebilllist")).put("ldbitbilllist", me.optJSONArray("ldbitbilllist"));
        }
        return answer(404, "未知请求: " + action);
    }

    private JSONObject session(String secret, JSONObject a, int code, int loginWay, boolean first) throws Exception {
        String token = hex(16);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        tokens.put(token, name(a));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((a.optString("uid") + ts + secret).getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : md5) {
            sign.append(String.format("%02x", b));
        }
        JSONObject s = new JSONObject().put("sessionId", a.optString("uid")).put("userName", name(a))
                .put("mobile", a.optString("phone")).put("hasPhone", !a.optString("phone").isEmpty())
                .put("realName", a.optString("realName")).put("cardId", a.optString("card")).put("isAdult", adult(a.optString("card")))
                .put("avatarUrl", a.optString("avatar")).put("vipLevel", String.valueOf(vipLevel(a)))
                .put("timestamp", ts).put("sign", sign).put("loginInfo", token).put("autoLogin", 1)
                .put("loginWay", loginWay).put("firstlogin", first);
        return answer(code, code == 3002 ? "注册并登录成功" : "登录成功").put("session", s);
    }

    private JSONObject newAccount(String name, String password) throws JSONException {
        int uid = 10000001 + accounts().length();
        JSONObject a = new JSONObject().put("uid", String.valueOf(uid)).put("password", password).put("phone", "")
                .put("realName", "").put("card", "").put("avatar", "").put("ldbit", 0).put("recharge", 0)
                .put("vipNotified", 0).put("coupons", new JSONArray()).put("gamebilllist", new JSONArray()).put("ldbitbilllist", new JSONArray());
        accounts().put(name == null ? String.valueOf(uid) : name, a);
        return a;
    }

    private JSONObject me(JSONObject req) {
        JSONObject a = account(tokens.get(req.optString("token")));
        return a != null && a.optString("uid").equals(req.optString("uid")) ? a : null;
    }

    private JSONObject accounts() {
        return db.optJSONObject("accounts");
    }

    private String name(JSONObject a) {
        for (Iterator<String> it = accounts().keys(); it.hasNext(); ) {
            String n = it.next();
            if (accounts().opt(n) == a) {
                return n;
            }
        }
        return null;
    }

    private JSONObject byPhone(String phone) {
        for (Iterator<String> it = accounts().keys(); it.hasNext(); ) {
            JSONObject a = accounts().optJSONObject(it.next());
            if (!phone.isEmpty() && phone.equals(a.optString("phone"))) {
                return a;
            }
        }
        return null;
    }

    /** The account's claimed gift codes ("gifts") or read message ids ("read"). */
    private static JSONObject obj(JSONObject a, String key) throws JSONException {
        if (!a.has(key)) {
            a.put(key, new JSONObject());
        }
        return a.getJSONObject(key);
    }

    /** A code is good once, for the phone and one of the purposes it was issued for. */
    private boolean codeOk(String phone, String code, String... purposes) {
        for (String p : purposes) {
            if (!code.isEmpty() && code.equals(codes.get(phone + "/" + p))) {
                codes.remove(phone + "/" + p);
                return true;
            }
        }
        return false;
    }

    private JSONArray coupons(JSONObject a, boolean expired) throws JSONException {
        JSONArray all = a.optJSONArray("coupons");
        JSONArray out = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject c = new JSONObject(all.getJSONObject(i).toString());
            boolean over = c.optInt("isDate") == 1 && c.optLong("minDate") * 1000 < System.currentTimeMillis();
            if (over == expired) {
                out.put(c.put("isexired", over ? 1 : 0));
            }
        }
        return out;
    }

    private List<JSONObject> levels(JSONObject a) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = db.optJSONArray("vipLevels");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optInt("need") <= a.optInt("recharge")) {
                out.add(all.optJSONObject(i));
            }
        }
        return out;
    }

    private int vipLevel(JSONObject a) {
        List<JSONObject> l = levels(a);
        return l.isEmpty() ? 0 : l.get(l.size() - 1).optInt("vipLevel");
    }

    /** 18 characters, 17 digits then a digit or X, with a real birth date at 7-14. */
    private static LocalDate birthday(String card) {
        try {
            LocalDate d = LocalDate.parse(card.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return card.matches("\\d{17}[\\dX]") && d.getYear() >= 1900 && !d.isAfter(LocalDate.now()) ? d : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean adult(String card) {
        LocalDate d = birthday(card);
        return d != null && !d.plusYears(18).isAfter(LocalDate.now());
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    private static JSONObject answer(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }
}
