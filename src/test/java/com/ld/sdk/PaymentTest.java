/*
 * Tests the charge flow from showChargeView to the PayCallback: refusals before login and for
 * incomplete orders, the ChargeInfo handed to billing, the order of payment ways, and the ID-card
 * checks before and during payment. Billing is PayApiImpl, read through its static lastCharge and
 * steered with answerNext. answer holds the state and message of the last callback. Server game
 * settings switch the real-name rules between payments within one test.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.entry.ChargeInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class PaymentTest extends SdkTestBase {
    /**
     * A null state means no callback yet; pay resets it before each charge.
     */
    private final String[] answer = new String[2]; // state, errMsg of the last PayCallback

    @Before
    public void clearBilling() {
        // lastCharge is static, so without this a previous test's order would break the null
        // checks.
        PayApiImpl.lastCharge = null;
    }

    private static LdPayInfo order(String orderId) {
        // Every field is filled; a test blanks one to hit the parameter check.
        LdPayInfo info = new LdPayInfo();
        info.orderId = orderId;
        info.amount = "600";
        info.productId = "p60";
        info.productName = "60钻石";
        info.productDesc = "购买60钻石";
        info.roleId = "r1";
        info.roleName = "勇者";
        info.serverId = "s1";
        info.serverName = "一区";
        return info;
    }

    private void pay(LdPayInfo info) {
        answer[0] = null;
        LdSdkManger.getInstance().showChargeView(game, info, (state, cOrderId, orderId, amount, errMsg) -> {
            answer[0] = String.valueOf(state);
            answer[1] = errMsg;
        });
    }

    private static Dialog shown() {
        return ShadowDialog.getLatestDialog();
    }

    /** Fills the ID-card dialog with an adult's card and submits it. */
    private static void verifyCard() {
        Dialog d = shown();
        ((TextView) view(d, "ld_login_account_verify_name")).setText("李四");
        ((TextView) view(d, "ld_login_account_verify_id_card")).setText("110101199001011234");
        view(d, "ld_login_account_verify_submit").performClick();
    }

    @Test
    public void payIsRefusedBeforeLoginAndWithAnIncompleteOrder() {
        initSdk(SECRET);
        pay(order("o1"));
        // Before login the charge ends in a dialog whose action button reports state 1 with the
        // same text.
        assertEquals("请先登录", text(view(shown(), "tv_content")));
        view(shown(), "tv_action").performClick();
        assertEquals("1", answer[0]);
        assertEquals("请先登录", answer[1]);

        assertEquals(0, login("player01", "pass1234"));
        LdPayInfo info = order("o2");
        // An empty role name fails the parameter check before anything reaches billing.
        info.roleName = "";
        pay(info);
        assertEquals("支付参数错误！", text(view(shown(), "tv_content")));
        view(shown(), "tv_action").performClick();
        assertEquals("1", answer[0]);
        assertNull(PayApiImpl.lastCharge);
    }

    @Test
    public void payAfterLoginHandsTheOrderToBillingAndReportsItsAnswer() {
        assertEquals(0, login("player01", "pass1234"));
        LdPayInfo info = order("o3");
        // The reserved LdCoinRecharge entry arrives on the charge as isLdCoinRecharge.
        info.reserved = Collections.singletonMap("LdCoinRecharge", "1");
        pay(info);
        ChargeInfo c = PayApiImpl.lastCharge;
        assertEquals(Arrays.asList("o3", "600", "p60", "60钻石", "购买60钻石", "r1", "勇者", "s1", "一区"), Arrays.asList(
                c.orderId, c.amount, c.productId, c.productName, c.productDesc, c.roleId, c.roleName, c.serverId, c.serverName));
        // User fields come from the session and from init: name, uid, game and channel ids, and
        // the secret.
        assertEquals(Arrays.asList("player01", "10000001", "1001", "2001", SECRET), Arrays.asList(
                c.username, c.uid, c.gameId, c.channel, c.appSecret));
        assertEquals("1", c.isLdCoinRecharge);
        // Unless told otherwise, billing answers UNPAID; answerNext(0) makes the next order answer
        // 0.
        assertEquals(String.valueOf(PayApiImpl.UNPAID), answer[0]);

        PayApiImpl.answerNext(0);
        pay(order("o4"));
        assertEquals("0", answer[0]);
    }

    @Test
    public void ldCoinIsOfferedFirstOrSecondAfterTheStoreMarker() throws Exception {
        assertEquals(0, login("player01", "pass1234"));
        pay(order("o5"));
        // Without the marker file the list is 5, 1, 2; a .ldstore file in external storage moves 1
        // ahead of 5 and appends 3 and 4.
        assertEquals(Arrays.asList(5, 1, 2), PayApiImpl.lastCharge.chargeList);

        File marker = new File(Environment.getExternalStorageDirectory(), ".ldstore");
        assertTrue(marker.createNewFile());
        try {
            pay(order("o6"));
            assertEquals(Arrays.asList(1, 5, 2, 3, 4), PayApiImpl.lastCharge.chargeList);
        } finally {
            // The marker is removed even when an assertion fails, so it can't reorder later tests'
            // lists.
            marker.delete();
        }
    }

    @Test
    public void aRequiredIdCardIsAskedForBeforePaying() throws Exception {
        server.game(SECRET).put("isPayVerifyCard", true);
        assertEquals(0, login("player01", "pass1234"));
        pay(order("o7"));
        // Closing the ID-card dialog cancels with 1005 and the unverified message, and billing is
        // never reached.
        view(shown(), "close_dialog_img").performClick();
        assertEquals("1005", answer[0]);
        assertEquals("用户未实名认证", answer[1]);
        assertNull(PayApiImpl.lastCharge);

        // idCheckPending 1 makes the server hold the card in review: a toast, no callback and no
        // charge.
        server.game(SECRET).put("idCheckPending", 1);
        pay(order("o7"));
        verifyCard();
        await(() -> ShadowToast.showedToast("实名信息验证中，请稍后再试!"));
        assertNull(answer[0]);
        assertNull(PayApiImpl.lastCharge);

        // Once the check passes, the order goes on to billing with its own order id.
        server.game(SECRET).put("idCheckPending", 0);
        pay(order("o8"));
        verifyCard();
        await(() -> answer[0] != null);
        assertEquals("o8", PayApiImpl.lastCharge.orderId);
        assertEquals(String.valueOf(PayApiImpl.UNPAID), answer[0]);
    }

    @Test
    public void billingAskingForAnIdCardRetriesThePaymentOnceVerified() {
        assertEquals(0, login("player01", "pass1234"));
        // Billing answering -4 opens the ID-card dialog; the callback waits on it, and the same
        // payment is retried once the card is verified.
        PayApiImpl.answerNext(-4);
        pay(order("o9"));
        assertNull(answer[0]);
        verifyCard();
        await(() -> answer[0] != null);
        assertEquals(String.valueOf(PayApiImpl.UNPAID), answer[0]);
    }

    @Test
    public void ldPaymentRunsWithTheGamesOwnIdsWithoutInit() {
        // The static entry takes the ids, token and uid from the caller, so no init or login is
        // needed; the token lands in the charge's username.
        LdSdkManger.showLdPayment(game, "1001", "2001", "3001", SECRET, "token-1", "uid-1", order("o10"),
                (state, cOrderId, orderId, amount, errMsg) -> answer[0] = String.valueOf(state));
        ChargeInfo c = PayApiImpl.lastCharge;
        assertEquals(Arrays.asList("1001", "2001", "3001", SECRET, "token-1", "uid-1", "o10"), Arrays.asList(
                c.gameId, c.channel, c.sunChannel, c.appSecret, c.username, c.uid, c.orderId));
        assertEquals(String.valueOf(PayApiImpl.UNPAID), answer[0]);
    }
}
