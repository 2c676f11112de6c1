package com.ld.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up for each test: a fresh stand-in account server, a game activity and a fresh SDK
 * (the SDK's singletons are process-wide).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static final String SECRET = "demo-secret";
    protected AccountServer server;
    protected Activity game;

    @Before
    public void setUpSdk() throws Exception {
        server = AccountServer.start();
        LdApiConfig.BASE_URL = server.url();
        for (Class<?> c : new Class<?>[]{LdSdkManger.class, AccountApiImpl.class, AccountHelper.class,
                LoginManager.class, AccountFileSystem.class, UserDataBase.class, FlyingBall.class,
                PluginManager.class, ReportManager.class, StatReporter.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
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
        requests.shutdown();
        requests.awaitTermination(10, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (the SDK answers on the main thread). */
    protected static void await(BooleanSupplier done) {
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

    /** The login screen the SDK started from the game, created as Android would. */
    protected LoginActivity startedLoginScreen() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    protected static View view(Activity screen, String idName) {
        return screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
    }

    protected static void click(Activity screen, int tag) {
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
        if (!LdSdkManger.getInstance().isInit()) {
            initSdk(SECRET);
        }
        final int[] code = {-1};
        LdSdkManger.getInstance().showLoginView(game, (c, uid, timestamp, sign, msg) -> code[0] = c);
        LoginActivity screen = startedLoginScreen();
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
        info.gameId = "1001";
        info.channel = "2001";
        info.appSecret = secret;
        final int[] code = {-1};
        LdSdkManger.getInstance().init(game, info, (c, msg) -> code[0] = c);
        await(() -> code[0] != -1);
        return code[0];
    }
}
