/*
 * Runs the example end to end in one test. Init, login on the SDK's own screen, enter game, pay
 * and exit each depend on the step before. Requests run on background threads and their answers
 * are posted to the main looper. So every wait pumps that looper until a condition holds or time
 * runs out, and without that pumping no callback would ever run.
 */
package com.ld.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.api.LdApiConfig;
import com.ld.sdk.stub.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Starts the example game under Robolectric against the stand-in account server and plays it as a
 * player would: init, log in on the SDK's login screen, enter the game, pay, exit.
 * Run: mvn test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        AccountServer server = AccountServer.start();
        // Set before the activity is built, so the init request fired in onCreate already goes to
        // the local server.
        LdApiConfig.BASE_URL = server.url();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitFor(() -> LdSdkManger.getInstance().isInit());

        game.login();
        // login() only records an intent for LoginActivity, because Robolectric does not launch
        // it. The test therefore builds the screen from that recorded intent.
        Activity screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Tag 11 switches the screen to the account-and-password page, whose fields are looked up
        // next.
        screen.getWindow().getDecorView().findViewWithTag(11).performClick(); // 账号登录
        ((TextView) find(screen, "login_account_username")).setText("player01");
        ((TextView) find(screen, "login_account_password")).setText("pass1234");
        find(screen, "login_account_login").performClick();
        // The login answer has to arrive before enterGame, which reads the logged-in uid.
        waitFor(() -> LdSdkManger.getInstance().isLogin());

        game.enterGame();
        game.pay();
        // A condition that never holds turns waitFor into a one-second pause that keeps pumping
        // the looper, so the enter-game and pay answers can arrive.
        waitFor(() -> false, 1000);
        game.exit();
        // Runs the work posted by exit() so the exit dialog is showing before its button is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle();
        int exitId = game.getResources().getIdentifier("exit", "id", game.getPackageName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(exitId) != null) {
                dialog.findViewById(exitId).performClick(); // 退出游戏
            }
        }
        waitFor(() -> false, 1000);
        server.stop();
    }

    private static android.view.View find(Activity screen, String id) {
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }

    /**
     * Ten seconds is the default limit for conditions that are expected to come true.
     */
    private static void waitFor(BooleanSupplier done) {
        waitFor(done, 10000);
    }

    private static void waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Checks every 10 ms and idles the main looper each round. It returns without error on
        // timeout or interruption, so a later step has to notice the failure.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
