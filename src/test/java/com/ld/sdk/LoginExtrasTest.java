/*
 * Drives the login screen's other routes end to end against the account server: the slider
 * captcha, real-name entry at login, QR scan login, third-party login through the store app and
 * the service chat link. Every test enters through accountPage, which inits, opens the screen from
 * the game and switches to account login. Each test reads the game's LoginCallBack code from the
 * shared code cell, where -1 means no report yet. Server game settings are changed before the
 * screen opens.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ui.stackview.weight.SwipeCaptchaView;
import com.ld.sdk.common.util.CryptoUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The login screen's other ways in: image captcha, real-name at login, scan login, WeChat / QQ
 * through the store app, and the service QQ link.
 */
public class LoginExtrasTest extends SdkTestBase {
    /**
     * One-element array so the callback lambda can write into it; it stays -1 until the first
     * report.
     */
    private final int[] code = {-1};

    /** Inits, opens the login screen from the game and goes to the account login page. */
    private LoginActivity accountPage() {
        initSdk(SECRET);
        LdSdkManger.getInstance().showLoginView(game, (c, uid, timestamp, sign, msg) -> code[0] = c);
        LoginActivity screen = startedLoginScreen();
        click(screen, 11);
        return screen;
    }

    /** The player drags the captcha's slider to x and lets go. */
    private static void swipe(Dialog captcha, int x) {
        // setProgress alone never fires the start and stop touch callbacks, so the shadow's
        // listener is called by hand around it, in start, progress, stop order.
        SeekBar bar = (SeekBar) view(captcha, "dragBar");
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(x);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void captchaBeforeLoginShowsTheServersPictureLetsAMatchInAndStopsAfterSixMisses() throws Exception {
        // With verifyimgUrl set, the login below shows the captcha dialog before signing in.
        server.game(SECRET).put("verifyimgUrl", server.url() + "/files/captcha.png");
        LoginActivity screen = accountPage();

        loginWith(screen, "player01", "pass1234");
        Dialog captcha = ShadowDialog.getLatestDialog();
        ImageView picture = (ImageView) view(captcha, "swipeCaptchaView");
        await(() -> picture.getDrawable() != null); // the server's picture, before the default's 500 ms
        Drawable served = picture.getDrawable();
        idle(600);
        // Still the same drawable after 600 ms of clock, so the delayed default never replaced the
        // served picture.
        assertSame(served, picture.getDrawable());
        // targetX is read by reflection so the test knows where the gap is; the swipes below aim
        // at least 100 away from it to miss, or exactly at it to match.
        Field gap = SwipeCaptchaView.class.getDeclaredField("targetX");
        gap.setAccessible(true);
        int target = gap.getInt(view(captcha, "swipeCaptchaView"));
        for (int i = 0; i < 5; i++) {
            // target > 100 picks 0, otherwise target + 100, so every miss lands at least 100 off:
            // target 40 gives 140, target 180 gives 0.
            swipe(captcha, target > 100 ? 0 : target + 100);
        }
        assertTrue(captcha.isShowing());
        // The sixth miss closes the dialog with a failure toast and leaves the player logged out,
        // with no report to the game.
        swipe(captcha, target > 100 ? 0 : target + 100);
        idle(100);
        assertFalse(captcha.isShowing());
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountApiImpl.getInstance().isLogin());
        assertEquals(-1, code[0]);

        // A new login attempt opens a new dialog with its own gap, which is read again after the
        // same 600 ms before the matching swipe.
        loginWith(screen, "player01", "pass1234");
        Dialog second = ShadowDialog.getLatestDialog();
        idle(600);
        swipe(second, gap.getInt(view(second, "swipeCaptchaView")));
        await(() -> code[0] != -1);
        assertEquals(0, code[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void realNameAtLoginAsksForTheIdCardThenEntersTheGame() throws Exception {
        // loginRealName on makes the login stop at the ID-card dialog before the game gets its
        // report.
        server.game(SECRET).put("loginRealName", 1);
        LoginActivity screen = accountPage();

        loginWith(screen, "player01", "pass1234");
        await(() -> ShadowDialog.getLatestDialog() != null && view(ShadowDialog.getLatestDialog(), "ld_login_account_verify_submit") != null);
        Dialog idCard = ShadowDialog.getLatestDialog();
        ((TextView) view(idCard, "ld_login_account_verify_name")).setText("李四");
        ((TextView) view(idCard, "ld_login_account_verify_id_card")).setText("1101011990");
        view(idCard, "ld_login_account_verify_submit").performClick();
        // A ten-digit number is refused with a format toast; the dialog stays open and nothing is
        // reported.
        await(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(idCard.isShowing());
        assertEquals(-1, code[0]);

        ((TextView) view(idCard, "ld_login_account_verify_id_card")).setText("11010119900307123X");
        view(idCard, "ld_login_account_verify_submit").performClick();
        await(() -> code[0] != -1);
        assertEquals(0, code[0]);
        // The accepted card number is stored on the player's server account.
        assertEquals("11010119900307123X", server.account("player01").getString("card"));
    }

    @Test
    public void scanLoginShowsTheServersCodeAndLogsInOnceThePhoneConfirms() throws Exception {
        LoginActivity screen = accountPage();

        // The tag-108 view opens the scan page, whose qrcode_image gets the server's code.
        click(screen, 108);
        await(() -> ((ImageView) view(screen, "qrcode_image")).getDrawable() != null);
        idle(2000); // the first poll, answered "not confirmed yet"
        // The real sleep lets the poll's background request finish; idle(0) then runs the answer
        // it posted to the main looper.
        Thread.sleep(300);
        idle(0);
        // The phone side confirms the last issued code for player02; the loop moves the clock 500
        // ms a turn so later polls fall due and see it.
        server.confirmQr(server.lastQr(), "player02");
        await(() -> {
            idle(500);
            return code[0] != -1;
        });
        assertEquals(0, code[0]);
        // The session belongs to player02, the account that confirmed, not to anything typed on
        // the page.
        assertEquals("player02", AccountHelper.getInstance().getSession().userName);
    }

    @Test
    public void wechatWithoutTheStoreAppOffersItsDownload() throws Exception {
        LoginActivity screen = accountPage();

        // With no store-app login activity registered, the WeChat button offers the store app's
        // download instead.
        click(screen, 100);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals("需要安装星河盒子APP才可以登录微信账号", text(view(install, "install_apk_desc")));
        view(install, "install_apk_btn").performClick();
        // Tapping install downloads the package from the server and starts the package installer
        // on the saved file, whose bytes are checked below.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent installer = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("stand-in download ldstore.apk", new String(Files.readAllBytes(new File(installer.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void qqThroughTheStoreAppLogsInWithItsEncryptedToken() throws Exception {
        // Registering the store app's login activity makes the SDK start it for a result instead
        // of offering the download.
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.android.flysilkworm", "com.android.accountmanager.LoginActivity"));
        LoginActivity screen = accountPage();

        click(screen, 102);
        // The request carries the login type and the game id taken at init.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("qq", request.getStringExtra("login_type"));
        assertEquals("1001", request.getStringExtra("game_id"));
        // A non-zero code ends the attempt, shows desc as a toast and leaves the account login
        // page showing.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("code", -1).putExtra("desc", "授权已取消"));
        assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(view(screen, "login_account_login").isShown());

        click(screen, 102);
        request = shadowOf(screen).getNextStartedActivityForResult().intent;
        String token = server.storeToken("qq-open-1", "qq");
        // With isNewVersion set, result is the server token encrypted first with secretKey and
        // then with CryptoUtil's default key, so the default-key layer must come off first.
        Intent answer = new Intent().putExtra("code", 0).putExtra("isNewVersion", true).putExtra("secretKey", "k-42")
                .putExtra("result", encrypt(encrypt(token, "k-42"), CryptoUtil.DEFAULT_KEY));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, answer);
        await(() -> code[0] != -1);
        assertEquals(0, code[0]);
        assertEquals(3, AccountHelper.getInstance().getSession().loginWay);
    }

    @Test
    public void serviceQqLinkOpensAChatWithTheGamesQq() {
        LoginActivity screen = accountPage();

        // The version text acts as the service link: it starts an activity on an mqqwpa chat URI
        // carrying the game's QQ number.
        view(screen, "ld_login_account_version_tv").performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** What the store app does to the token (CryptoUtil's class comment). */
    private static String encrypt(String text, String key) throws Exception {
        // A random 16-byte IV goes in front of the ciphertext, so the same text encrypts
        // differently on each call and the reader takes the IV from the first 16 bytes.
        byte[] iv = new byte[16];
        new Random().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The AES key is the SHA-256 digest of the key string, always 32 bytes, whatever the
        // string's length.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"),
                new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // PKCS5 padding rounds the body up to the next 16-byte block: a 20-byte token gives 32
        // body bytes, 48 bytes in all, 64 Base64 characters.
        byte[] out = new byte[16 + body.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
