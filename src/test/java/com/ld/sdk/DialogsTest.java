/*
 * Robolectric tests of the SDK's dialogs: exit, update, ID card verification, the chain of dialogs
 * after login, pushed notices and the time-out notice. Each test drives LdSdkManger and the test
 * server, then finds dialogs through ShadowDialog and their views by resource name. shown waits
 * for the newest showing dialog to hold a view. count and last look at every dialog shown during
 * the test, closed ones included, so they tell how often a kind of dialog opened.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.ui.accountview.CouponsAccountView;
import com.ld.sdk.account.ui.accountview.LdVipPage;
import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ld.sdk.account.ui.dialog.UpdateDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class DialogsTest extends SdkTestBase {

    /** The page the user center shows. */
    private static View shownPage() {
        // The user center shows its current page as the first child of centerLayout.
        return ((ViewGroup) view(AccountHelper.getInstance().userCenterWindow, "centerLayout")).getChildAt(0);
    }

    /** Waits for the latest dialog to show with the view idName, and returns that view. */
    private static View shown(String idName) {
        View[] v = new View[1];
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The dialog must still be showing, so a closed dialog that holds the view does not
            // count.
            v[0] = d != null && d.isShowing() ? view(d, idName) : null;
            return v[0] != null;
        });
        return v[0];
    }

    /** How many dialogs shown so far hold the view idName. */
    private static long count(String idName) {
        // getShownDialogs keeps dismissed dialogs, so this counts openings over the whole test.
        return ShadowDialog.getShownDialogs().stream().filter(d -> view(d, idName) != null).count();
    }

    /** The last dialog shown that holds the view idName. */
    private static Dialog last(String idName) {
        // Keeps the last match; get throws NoSuchElementException when no dialog held the view.
        return ShadowDialog.getShownDialogs().stream().filter(d -> view(d, idName) != null).reduce((a, b) -> b).get();
    }

    @Test
    public void exitDialogGivesExitOrContinueAndOpensOnce() {
        assertEquals(0, login("player01", "pass1234"));
        // Waits for the message list of the post-login chain before asking for the exit dialog.
        shown("listview");
        final String[] result = new String[1];
        LdSdkManger.getInstance().showExitView(game, (code, msg) -> result[0] = code + msg);
        await(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        int shown = ShadowDialog.getShownDialogs().size();
        LdSdkManger.getInstance().showExitView(game, (code, msg) -> result[0] = "second");
        // Idling the main looper lets a second dialog appear if one were coming; the unchanged
        // count shows the second call opened nothing while the first dialog was showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        assertEquals(View.VISIBLE, view(first, "exit_hint").getVisibility());
        // Without the store marker file, the plain exit hint shows and the QR code area stays
        // hidden.
        assertEquals(View.GONE, view(first, "qrcode_layout").getVisibility());
        view(first, "kkk_dialog_close").performClick();
        // Closing answers code 1 (continue) and keeps the player logged in.
        assertEquals("1继续游戏", result[0]);
        assertFalse(first.isShowing());
        assertTrue(LdSdkManger.getInstance().isLogin());

        LdSdkManger.getInstance().showExitView(game, (code, msg) -> result[0] = code + msg);
        await(() -> ShadowDialog.getLatestDialog() != first);
        view(ShadowDialog.getLatestDialog(), "exit").performClick();
        // The exit button answers code 0 and logs the player out.
        assertEquals("0退出游戏", result[0]);
        assertFalse(LdSdkManger.getInstance().isLogin());
    }

    @Test
    public void exitDialogShowsTheStoreQrCodeInTheStoreEnvironment() throws Exception {
        // This is the marker file that ScreenFitUtils.isFileExists checks; together with a store
        // game id on the server, it switches the exit dialog to the QR code.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".ldstore").createNewFile());
        server.game(SECRET).put("ldstoregameid", 5);
        initSdk(SECRET);
        LdSdkManger.getInstance().showExitView(game, (code, msg) -> { });
        // The wait also requires image_ad to have a drawable, the QR code, before the visibility
        // checks run.
        await(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog
                && ((ImageView) view(ShadowDialog.getLatestDialog(), "image_ad")).getDrawable() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, view(dialog, "qrcode_layout").getVisibility());
        assertEquals(View.GONE, view(dialog, "exit_hint").getVisibility());
    }

    @Test
    public void exitDialogDownloadsTheStoreAppForAGameWithoutAStoreId() throws Exception {
        initSdk(SECRET);
        LdSdkManger.getInstance().showExitView(game, (code, msg) -> { });
        assertEquals(View.VISIBLE, shown("exit_hint").getVisibility());
        view(ShadowDialog.getLatestDialog(), "download_app").performClick();
        shown("install_apk_btn").performClick();
        await(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
        // The install intent's data points at the downloaded file, whose bytes must equal what the
        // server served for it.
        File apk = new File(shadowOf(game.getApplication()).getNextStartedActivity().getData().getPath());
        assertEquals("stand-in download ldstore.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void updateDialogReplacesLoginDownloadsAndOffersInstall() throws Exception {
        server.game(SECRET).put("isUpdate", true);
        initSdk(SECRET);
        final int[] code = {-1};
        LdSdkManger.getInstance().showLoginView(game, (c, uid, timestamp, sign, msg) -> code[0] = c);
        // With isUpdate set, the update dialog replaces the login view at once, and no activity
        // has been started yet.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertNull(shadowOf(game).getNextStartedActivity());

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = (TextView) view(dialog, "download_btn");
        button.performClick();
        // The button's label changes to the install text once the download is done.
        await(() -> button.getText().toString().equals("安装"));
        Intent install = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        assertEquals("stand-in download game-update.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The login callback never fires while the update is pending.
        assertEquals(-1, code[0]);
    }

    @Test
    public void verifyIdCardChecksTheCardOnTheServerAndAnswersTheListener() {
        initSdk(SECRET);
        List<String> answers = new ArrayList<>();
        VerifyIdCardListener listener = (code, s, isAdult) -> answers.add(code + " " + s + " " + isAdult);
        LdSdkManger.getInstance().verifyIdCard(listener);
        // Not logged in: the call shows only a toast, with no dialog and no listener call.
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        assertEquals(0, login("player01", "pass1234"));
        shown("listview");
        LdSdkManger.getInstance().verifyIdCard(game, false, listener);
        shown("close_dialog_img").performClick();
        // Closing an optional check answers code 3, an empty second value and false.
        assertEquals("3  false", answers.remove(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        LdSdkManger.getInstance().verifyIdCard(true, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passing true hides the close button, so the check cannot be skipped.
        assertEquals(View.GONE, shown("close_dialog_img").getVisibility());
        ((TextView) view(dialog, "ld_login_account_verify_name")).setText("李四");
        ((TextView) view(dialog, "ld_login_account_verify_id_card")).setText("11010120001301123X");
        view(dialog, "ld_login_account_verify_submit").performClick();
        // A card number with month 13 fails the format check with a toast; the dialog stays open
        // and the listener hears nothing.
        await(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertTrue(answers.isEmpty());

        ((TextView) view(dialog, "ld_login_account_verify_id_card")).setText("11010120000101123X");
        view(dialog, "ld_login_account_verify_submit").performClick();
        await(() -> !answers.isEmpty());
        // Success answers code 1, the card masked as maskIdCard does it, and true; the server
        // keeps the full number.
        assertEquals("1 110***********123X true", answers.remove(0));
        assertFalse(dialog.isShowing());
        assertEquals("11010120000101123X", server.account("player01").optString("card"));

        LdSdkManger.getInstance().verifyIdCard(listener);
        // Once the player is verified, the answer comes at once with the birthday as getBirthday
        // derives it, and no third dialog opens.
        assertEquals("1 2000-01-01 true", answers.remove(0));
        assertEquals(2, count("ld_login_account_verify_name"));
    }

    @Test
    public void postLoginChainShowsRealNameMessagesVipInTurnAndOpensTheVipPage() throws Exception {
        // realAuth 1 puts an optional real-name step at the head of the chain.
        server.game(SECRET).put("realAuth", 1);
        assertEquals(0, login("player01", "pass1234"));
        View close = shown("close_dialog_img");
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();

        shown("listview");
        Dialog messages = ShadowDialog.getLatestDialog();
        assertEquals(3, ((ListView) view(messages, "listview")).getAdapter().getCount());
        // Closing each dialog opens the next one in the chain.
        view(messages, "dialog_close").performClick();

        assertEquals("恭喜您升级为畅心会员V1", text(shown("vip_desc")));
        view(ShadowDialog.getLatestDialog(), "see_privilege").performClick();
        idle(1000);
        assertTrue(AccountHelper.getInstance().userCenterWindow.isShowing());
        assertTrue(shownPage() instanceof LdVipPage);
        // Following the VIP link ends the chain, so the coupon dialog never opens.
        assertEquals(0, count("couponsView"));
    }

    @Test
    public void eachMessageAndCouponShowsOnceAfterAMandatoryRealNameStep() throws Exception {
        // realAuth 2 makes the step mandatory: there is no close button, and only closeDialog
        // removes the dialog.
        server.game(SECRET).put("realAuth", 2);
        assertEquals(0, login("player01", "pass1234"));
        assertEquals(View.GONE, shown("close_dialog_img").getVisibility());
        LdSdkManger.getInstance().closeDialog();
        shown("listview");
        view(ShadowDialog.getLatestDialog(), "dialog_close").performClick();
        shown("vip_desc");
        view(ShadowDialog.getLatestDialog(), "dialog_close").performClick();
        assertEquals(2, ((ListView) shown("couponsView")).getAdapter().getCount());
        view(ShadowDialog.getLatestDialog(), "dialog_close").performClick();

        LdSdkManger.getInstance().DoRelease(game);
        // Adds a copy of the first coupon under a new num; the copy is parsed from text, so
        // changing it leaves the first coupon as it was.
        server.account("player01").getJSONArray("coupons").put(new JSONObject(server.account("player01")
                .getJSONArray("coupons").getJSONObject(0).toString()).put("num", "C1004"));
        server.game(SECRET).put("realAuth", 0);
        assertEquals(0, login("player01", "pass1234"));
        ListView coupons = (ListView) shown("couponsView");
        // Coupons are remembered by num, so only the new one shows, and the message list, already
        // seen, does not open again.
        assertEquals(1, coupons.getAdapter().getCount());
        assertEquals(1, count("listview"));
        view(ShadowDialog.getLatestDialog(), "see_coupon").performClick();
        idle(1000);
        assertTrue(shownPage() instanceof CouponsAccountView);
    }

    @Test
    public void realNameStepIsSkippedForTheGamesTheCodeSkips() throws Exception {
        // For this game id the real-name step is skipped even though realAuth asks for it.
        server.game(SECRET).put("realAuth", 1).put("gameId", "58");
        assertEquals(0, login("player01", "pass1234"));
        assertEquals(0, count("ld_login_account_verify_name"));
    }

    @Test
    public void pushedMessageShowsANoticeWhoseImageOpensItsLink() throws Exception {
        assertEquals(0, login("player02", "pass5678"));
        server.push("10000002", new JSONObject().put("title", "开服公告").put("content", "新区今晚开启")
                .put("imgurl", server.url() + "/files/notice.png").put("linkurl", "https://event.example/1").put("type", 1));
        // The push reaches the client asynchronously, so the test waits until the notice dialog
        // has opened once.
        await(() -> count("notice_title") == 1);
        Dialog notice = last("notice_title");
        assertEquals("开服公告", text(view(notice, "notice_title")));
        assertEquals("新区今晚开启", text(view(notice, "notice_desc")));
        ImageView image = (ImageView) view(notice, "notice_img");
        // The image loads from the test server after the dialog shows, so the click waits for its
        // drawable.
        await(() -> image.getDrawable() != null);
        image.performClick();
        assertEquals("https://event.example/1", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void lostConnectionOpensOneTimeOutNoticeThatAsksAnUnverifiedPlayerForRealName() throws Exception {
        assertEquals(0, login("player02", "pass5678"));
        // Kicking the session on the server makes the client show the time-out notice.
        server.kick("10000002");
        await(() -> count("desc_tv") == 1);
        assertEquals("今日已超过游玩时间", text(view(last("desc_tv"), "desc_tv")));

        assertEquals(0, login("player02", "pass5678"));
        server.kick("10000002");
        // The sleep gives background work time to finish, and idling then runs anything posted to
        // the main thread; the count stays 1 while the first notice is still open.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("desc_tv"));

        view(last("desc_tv"), "dialog_close").performClick();
        assertEquals(0, login("player01", "pass1234"));
        server.kick("10000001");
        await(() -> count("desc_tv") == 2);
        // player01, whom AccountLayerTest shows as not authenticated, gets the notice with an
        // added request to log in again and complete real-name verification.
        assertEquals("今日已超过游玩时间，请重新登录完成实名认证", text(view(last("desc_tv"), "desc_tv")));
    }
}
