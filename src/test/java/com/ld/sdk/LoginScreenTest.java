/*
 * Exercises each job of the login screen the way a game triggers it: account login, register and
 * fast register, SMS login, password reset, saved-account pick-up, and the phone bind and verify
 * pages. Each test opens the screen through showLogin, which queues the screen's intent on the
 * game. Outcomes are read from the LoginCallBack codes in results, from toasts, or from which
 * page's views exist. Pages and links are reached by clicking tagged views, and waits go through
 * the base class's await and idle so the SDK's main-thread answers arrive.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The login screen's jobs, each started as a game starts it and ended in the game's LoginCallBack
 * or the page the screen shows.
 */
public class LoginScreenTest extends SdkTestBase {
    /**
     * Every LoginCallBack code in order; List.of(0) after a login means exactly one success
     * report.
     */
    private final List<Integer> results = new ArrayList<>();

    /** Opens the login screen as the game does; results collects the LoginCallBack codes. */
    private LoginActivity showLogin() {
        LdSdkManger.getInstance().showLoginView(game, (code, uid, timestamp, sign, msg) -> results.add(code));
        return startedLoginScreen();
    }

    /** Inits the SDK, opens the login screen and, on a new device, goes from fast register to login. */
    private LoginActivity openLogin() {
        initSdk(SECRET);
        LoginActivity screen = showLogin();
        // register_account_register exists only when the screen opened on fast register, as on a
        // device with no saved account; tag 11 then switches to account login.
        if (view(screen, "register_account_register") != null) {
            click(screen, 11);
        }
        return screen;
    }

    /** Clicks a view that answers by its id rather than by a tag. */
    private static void tap(LoginActivity screen, String idName) {
        view(screen, idName).performClick();
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountLoginReachesTheGameOnceAndAWrongPasswordKeepsThePage() {
        LoginActivity screen = openLogin();
        EditText name = (EditText) view(screen, "login_account_username");
        // The minus key is dropped and the digit kept, which shows the name field's key filter at
        // work.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MINUS));
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        assertEquals("1", name.getText().toString()); // the name takes letters, digits and _ only
        // A name made of one space counts as empty.
        loginWith(screen, " ", "pass1234");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        loginWith(screen, "player01", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // A wrong password only toasts: the screen stays open and the game gets no report.
        loginWith(screen, "player01", "wrong");
        awaitToast("账号或密码错误");
        assertFalse(screen.isFinishing());
        assertTrue(results.isEmpty());

        loginWith(screen, "player01", "pass1234");
        await(() -> !results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle(); // a second report would come here
        assertEquals(List.of(0), results);
        assertTrue(screen.isFinishing());
        assertEquals("player01", AccountHelper.getInstance().getAccountInfo().userName);
    }

    @Test
    public void registerShowsTheSavedAccountAndStartsTheGame() {
        LoginActivity screen = openLogin();
        // Tag 105 opens the register page.
        click(screen, 105);
        type(screen, "register_account_username", "newbie01");
        type(screen, "register_account_password", "secret1");
        type(screen, "register_confirm_account_password", "secret2");
        // With the agreement unticked, the agreement toast comes before any other check, even the
        // mismatched passwords.
        tap(screen, "register_account_register");
        assertEquals("请勾选<示例用户服务协议>", ShadowToast.getTextOfLatestToast());

        tap(screen, "register_accept_agreement");
        tap(screen, "register_account_register");
        awaitToast("两次输入的密码不一致");
        // Once the passwords match, a name already taken is refused by the server.
        type(screen, "register_account_username", "player01");
        type(screen, "register_confirm_account_password", "secret1");
        tap(screen, "register_account_register");
        awaitToast("该账号已被注册");

        type(screen, "register_account_username", "newbie01");
        tap(screen, "register_account_register");
        // Success shows the saved-account page with name and password labelled, and the server
        // holds the new password.
        await(() -> view(screen, "account_start_game") != null);
        assertEquals("账号：newbie01", text(view(screen, "login_account_username")));
        assertEquals("密码：secret1", text(view(screen, "login_account_password")));
        assertEquals("secret1", server.account("newbie01").optString("password"));

        // Start game reports at once, with no await, and closes the screen.
        tap(screen, "account_start_game");
        assertEquals(List.of(0), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fastRegisterRegistersTheGeneratedNameAndPassword() {
        initSdk(SECRET);
        LoginActivity screen = showLogin();
        // The fast-register page comes pre-filled with a generated name and password, and tag 25
        // registers exactly those.
        String name = text(view(screen, "register_account_username"));
        String password = text(view(screen, "register_account_password"));
        click(screen, 25);
        await(() -> view(screen, "account_start_game") != null);
        assertEquals(password, server.account(name).optString("password"));
        assertEquals("账号：" + name, text(view(screen, "login_account_username")));
        assertEquals("密码：" + password, text(view(screen, "login_account_password")));
    }

    @Test
    public void phoneLoginCountsDownAndLogsInWithTheSmsCode() {
        LoginActivity screen = openLogin();
        // Tag 109 switches to phone login; the name field then takes the number and the password
        // field the SMS code.
        click(screen, 109);
        type(screen, "login_account_username", "13800000001");
        tap(screen, "login_get_code");
        // Once the code is sent the button turns unclickable and counts down from 60 s, one second
        // a tick.
        await(() -> server.lastCode("13800000001") != null && !view(screen, "login_get_code").isClickable());
        assertEquals("已发送 (60s)", text(view(screen, "login_get_code")));
        idle(1000);
        assertEquals("已发送 (59s)", text(view(screen, "login_get_code")));
        idle(61000); // each tick runs a little late
        assertEquals("获取验证码", text(view(screen, "login_get_code")));
        assertTrue(view(screen, "login_get_code").isClickable());

        // A code with a prefix is refused with a wrong-or-expired toast and no report; the exact
        // code then logs in player01, the account holding this phone.
        type(screen, "login_account_password", "x" + server.lastCode("13800000001"));
        tap(screen, "login_account_login");
        awaitToast("验证码错误或已过期");
        assertTrue(results.isEmpty());

        type(screen, "login_account_password", server.lastCode("13800000001"));
        tap(screen, "login_account_login");
        await(() -> !results.isEmpty());
        assertEquals(List.of(0), results);
        assertEquals("player01", AccountHelper.getInstance().getSession().userName);
    }

    @Test
    public void forgotPasswordResetsItAndTheNewPasswordLogsIn() {
        LoginActivity screen = openLogin();
        // Tag 4 opens the reset page, tag 12 asks for its code and tag 30 submits the reset.
        click(screen, 4);
        type(screen, "register_phone_number", "13800000001");
        click(screen, 12);
        await(() -> server.lastCode("13800000001") != null);
        String first = server.lastCode("13800000001");
        idle(61000);
        click(screen, 12); // the link still carries its tag after a countdown
        // A second request after the countdown yields a different code on the server, and only
        // that later code is typed below.
        await(() -> !first.equals(server.lastCode("13800000001")));

        type(screen, "register_phone_code", server.lastCode("13800000001"));
        type(screen, "register_account_password", "newpass99");
        click(screen, 30);
        // After the reset the screen returns to account login, where the new password works.
        await(() -> view(screen, "login_account_forget_password") != null);
        loginWith(screen, "player01", "newpass99");
        await(() -> !results.isEmpty());
        assertEquals(List.of(0), results);
    }

    private static void pickFirstSavedAccount(LoginActivity screen) {
        // Tag 107 opens the saved-account list; populateItems lays out its rows so item 0 can be
        // clicked.
        click(screen, 107);
        ListView list = (ListView) view(screen, "account_listview");
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
    }

    @Test
    public void aSavedAccountLogsInAutomaticallyAndAnExpiredOneGoesBackToLogin() {
        // login saves player01 on the device, so the next screen opens on account login with it
        // listed.
        assertEquals(0, login("player01", "pass1234"));
        results.clear();
        LoginActivity screen = showLogin();
        pickFirstSavedAccount(screen);
        await(() -> !results.isEmpty());
        assertEquals(List.of(0), results);

        // Kicking player01's uid on the server expires the saved session: picking it again toasts,
        // returns to account login and reports nothing.
        server.kick("10000001");
        results.clear();
        LoginActivity again = showLogin();
        pickFirstSavedAccount(again);
        awaitToast("登录已失效，请重新登录");
        assertTrue(view(again, "login_account_forget_password") != null && results.isEmpty());
    }

    /** Gets a bind code for the phone on the bind page and binds it. */
    private void bindPhone(LoginActivity screen, String phone) {
        type(screen, "bind_phone_number", phone);
        // Tag 12 on the bind page sends a code to this phone; the last code sent is typed back
        // before binding.
        click(screen, 12);
        await(() -> server.lastCode(phone) != null);
        type(screen, "bind_phone_code", server.lastCode(phone));
        tap(screen, "account_bind_phone");
    }

    @Test
    public void loginResult3005BindsAPhoneAndEntersTheGame() throws Exception {
        // With the game's bindPhone on and player01 without a phone, login stops on the bind page
        // and the report waits until the bind is done.
        server.game(SECRET).put("bindPhone", 1);
        server.account("player01").put("phone", "");
        LoginActivity screen = openLogin();
        loginWith(screen, "player01", "pass1234");
        await(() -> view(screen, "bind_phone_number") != null);
        assertTrue(results.isEmpty());

        bindPhone(screen, "13900000001");
        await(() -> !results.isEmpty());
        assertEquals(List.of(0), results);
        assertEquals("13900000001", server.account("player01").optString("phone"));
    }

    @Test
    public void loginResult3004WithoutPhoneBindsOnPage43ThenVerifiesItByTag60() throws Exception {
        // verifyPhone on makes the first screen finish and start a new one, built here from its
        // queued intent; its back view carries tag 70.
        server.game(SECRET).put("verifyPhone", 1);
        server.account("player01").put("phone", "");
        LoginActivity first = openLogin();
        loginWith(first, "player01", "pass1234");
        await(first::isFinishing);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        assertEquals(70, view(screen, "account_back").getTag());

        bindPhone(screen, "13900000001");
        await(() -> view(screen, "verify_phone_number") != null);
        assertEquals("13900000001", text(view(screen, "verify_phone_number")));
        // The bind code is kept so the wait below can tell the verify page's newly sent code apart
        // from it.
        String bindCode = server.lastCode("13900000001");
        tap(screen, "verify_phone_get_code");
        await(() -> !bindCode.equals(server.lastCode("13900000001")));
        type(screen, "verify_phone_code", server.lastCode("13900000001"));
        tap(screen, "account_verify_phone");
        await(() -> !results.isEmpty());
        assertEquals(List.of(0), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void page42BindsAPhoneForTheLoggedInPlayer() {
        assertEquals(0, login("player01", "pass1234"));
        // Binding for an already logged-in player opens the screen with tag 40 on its back view;
        // it closes once bound, with no LoginCallBack involved.
        LdSdkManger.getInstance().showBingPhone();
        LoginActivity screen = startedLoginScreen();
        assertEquals(40, view(screen, "account_back").getTag());
        bindPhone(screen, "13900000002");
        await(screen::isFinishing);
        assertEquals("13900000002", server.account("player01").optString("phone"));
    }
}
