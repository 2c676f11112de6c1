/*
 * Shared fixture: each test gets a new account server, the SDK's base URL pointed at it, reset
 * singletons and a plain Activity as the game. Helpers wrap the flows tests repeat: init, opening
 * the login screen, logging in, and finding views by SDK id name or by tag. The SDK answers on the
 * main looper, so every wait goes through await, which keeps running the looper until a condition
 * holds. After each test the SDK is released and its request executor drained, so nothing leaks
 * into the next test.
 */
package com.ld.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.LdApiConfig;
import com.ld.sdk.account.db.UserDataBase;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.stat.StatReporter;
import com.ld.sdk.stub.AccountServer;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up for each test: a fresh stand-in account server, a game activity and a fresh SDK
 * (the SDK's singletons are process-wide).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * The secret the server knows; initSdk with any other answers 1.
     */
    protected static final String SECRET = "demo-secret";
    protected AccountServer server;
    protected Activity game;

    @Before
    public void setUpSdk() throws Exception {
        // The server starts before BASE_URL is set, and both happen before the singletons are
        // cleared, so new instances talk to this test's server.
        server = AccountServer.start();
        LdApiConfig.BASE_URL = server.url();
        for (Class<?> c : new Class<?>[]{LdSdkManger.class, AccountApiImpl.class, AccountHelper.class,
                LoginManager.class, AccountFileSystem.class, UserDataBase.class, FlyingBall.class,
                PluginManager.class, ReportManager.class, StatReporter.class}) {
            // Each listed class keeps its singleton in a static field named instance, cleared here
            // before the game activity is built.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Android creates the download library's provider at start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.ld.sdk.com.liulishuo.okdownload");
        // A device reports its free space; Robolectric's reports none, so the library can't pre-allocate.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 100, 100, 100);
        // The game is created last and is the activity every showLoginView and showChargeView
        // starts from.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void releaseSdk() throws Exception {
        AccountApiImpl.getInstance().logoutPage(2); // ends the keep-alive poll of this test's login
        LdSdkManger.getInstance().DoRelease(game);
        server.stop();
        // Waits out the requests still in flight, so no late answer reaches the next test's looper.
        Field f = AccountApiImpl.class.getDeclaredField("executor");
        f.setAccessible(true);
        ExecutorService requests = (ExecutorService) f.get(AccountApiImpl.getInstance());
        // shutdown lets running requests finish and refuses new ones; the wait is bounded at 10 s.
        requests.shutdown();
        requests.awaitTermination(10, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (the SDK answers on the main thread). */
    protected static void await(BooleanSupplier done) {
        // A 10 s wall-clock limit: each turn runs what the main looper has due, then sleeps 5 ms
        // so background requests can post their answers.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits as await does, running the main looper's clock on 20 ms a turn (slides, delayed posts). */
    protected static void settle(BooleanSupplier done) {
        await(() -> {
            // idle moves the clock 20 ms before each check, so animations and delayed posts
            // advance even when nothing is due yet.
            idle(20);
            return done.getAsBoolean();
        });
    }

    /** Runs the main looper millis ahead on its clock. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The login screen the SDK started from the game, created as Android would. */
    protected LoginActivity startedLoginScreen() {
        // Takes and removes the game's next started intent, so each showLoginView must be matched
        // by one call here.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The view with the SDK id idName under root (a row, a page, a window's decor). */
    protected static View view(View root, String idName) {
        // getIdentifier resolves the name in the com.ld.sdk package; a view not under root gives
        // null, which tests use to see which page shows.
        return root.findViewById(root.getResources().getIdentifier(idName, "id", "com.ld.sdk"));
    }

    protected static View view(Activity screen, String idName) {
        return view(screen.getWindow().getDecorView(), idName);
    }

    protected static View view(Dialog dialog, String idName) {
        return view(dialog.getWindow().getDecorView(), idName);
    }

    /** The text a TextView shows. */
    protected static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    /** The first view under root that shows text, or null. */
    protected static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    protected static void click(Activity screen, int tag) {
        // Tags are boxed Integers matched with equals; the first match is clicked, and a missing
        // tag throws.
        screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    protected static void type(Activity screen, String idName, String text) {
        ((TextView) view(screen, idName)).setText(text);
    }

    /**
     * Inits the SDK and logs in through the login screen as a player does (fast-register page,
     * back to account login, name and password, login); returns the LoginCallBack code. Inits first
     * unless the test did; with an account saved on the device the screen opens on account login.
     */
    protected int login(String username, String password) {
        // Init runs only if the test has not done it already, so a test can init after setting its
        // own server values.
        if (!LdSdkManger.getInstance().isInit()) {
            initSdk(SECRET);
        }
        final int[] code = {-1};
        LdSdkManger.getInstance().showLoginView(game, (c, uid, timestamp, sign, msg) -> code[0] = c);
        LoginActivity screen = startedLoginScreen();
        // Tag 11 is on the fast-register page, shown when no account is saved; with one saved the
        // screen opens on account login.
        if (screen.getWindow().getDecorView().findViewWithTag(11) != null) {
            click(screen, 11);
        }
        loginWith(screen, username, password);
        await(() -> code[0] != -1);
        return code[0];
    }

    /** Types name and password on the account login page and taps login. */
    protected static void loginWith(Activity screen, String username, String password) {
        type(screen, "login_account_username", username);
        type(screen, "login_account_password", password);
        view(screen, "login_account_login").performClick();
    }

    /** Initialises the SDK as a game does and waits for the answer; returns the InitCallBack code. */
    protected int initSdk(String secret) {
        LdInfo info = new LdInfo();
        // Game 1001 and channel 2001 are the ids the charge and QQ-login tests expect back.
        info.gameId = "1001";
        info.channel = "2001";
        info.appSecret = secret;
        final int[] code = {-1};
        // -1 marks no answer yet; await runs the looper until the InitCallBack writes a code.
        LdSdkManger.getInstance().init(game, info, (c, msg) -> code[0] = c);
        await(() -> code[0] != -1);
        return code[0];
    }

    /** The float ball on the game's window, or null. */
    protected View ball() {
        // The ball is found by its label text rather than by an id.
        return withText(game.getWindow().getDecorView(), "我的");
    }

    /**
     * Taps the ball and returns the user center it opens, narrower than the screen but wider than
     * half of it, once the grids show the server's counts.
     */
    protected UserCenterPopupWindow openUserCenter() {
        ball().performClick();
        // 600 ms of clock lets the window open before its state is read.
        idle(600);
        UserCenterPopupWindow window = AccountHelper.getInstance().userCenterWindow;
        assertTrue(window.isShowing());
        // Waits until neither function count shows a 0 and the hot badge is visible, meaning the
        // server's numbers have arrived.
        settle(() -> !text(view(window.function_grid.getChildAt(0), "function_desc")).contains("0")
                && !text(view(window.function_grid.getChildAt(1), "function_desc")).contains("0")
                && view(window.msg_bill_qq_grid.getChildAt(0), "hot_text").getVisibility() == View.VISIBLE);
        int screen = game.getResources().getDisplayMetrics().widthPixels;
        // The panel must be narrower than the screen and wider than half of it: on a 1080 px
        // screen, between 541 and 1079.
        assertTrue(window.mUserCenterDialogLayout.getWidth() < screen && window.mUserCenterDialogLayout.getWidth() > screen / 2);
        return window;
    }
}
