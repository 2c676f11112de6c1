/*
 * Checks the float ball and the user center's function-grid pages (gifts, coupons, wallet and VIP)
 * against the server's data for player01. Each test logs in, opens the window, taps a cell with
 * tap, and then waits with settle or idle until the server's answers reach the views. The server's
 * live account data and code log are read to check what was stored and to fill in SMS codes. The
 * asserts show the cells: 0 gifts, 1 coupons, 2 wallet, 3 VIP, and 4 the account page holding
 * 退出登录.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ui.dialog.GiftVerifyDialog;
import com.ld.sdk.charge.PayApiImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserCenterTest extends SdkTestBase {

    private static void tap(GridView grid, int position) {
        // Unlike the grid helper in the pages test, this passes the cell's own child view to the
        // item listener; the idle lets the new page come in.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle(500);
    }

    @Test
    public void floatBallShowsWhileLoggedInAndOpensTheUserCenter() {
        assertEquals(0, login("player01", "pass1234"));
        assertNotNull(ball());
        // The ball follows the game's pause and resume, and hideFlowView removes it. showFloatView
        // brings it back before the panel is opened.
        LdSdkManger.getInstance().onPause(game);
        assertNull(ball());
        LdSdkManger.getInstance().onResume(game);
        assertNotNull(ball());
        LdSdkManger.getInstance().hideFlowView(game);
        assertNull(ball());
        LdSdkManger.getInstance().showFloatView(game);

        UserCenterPopupWindow window = openUserCenter();
        // The ball is hidden while the panel is open and returns only after the panel has closed.
        assertNull(ball());
        window.onBackPressed();
        window.function_grid.requestLayout(); // a badge load laying the grid out again during the slide
        idle(500);
        assertFalse(window.isShowing());
        assertNotNull(ball());

        window = openUserCenter();
        tap(window.function_grid, 4);
        // Logging out from the account page closes the panel, ends the login and removes the ball.
        withText(window.getWindow().getDecorView(), "退出登录").performClick();
        idle(500);
        assertFalse(window.isShowing());
        assertFalse(AccountApiImpl.getInstance().isLogin());
        assertNull(ball());
        // After logout, showFloatView shows no ball.
        LdSdkManger.getInstance().showFloatView(game);
        assertNull(ball());
    }

    @Test
    public void giftsAreClaimedWithOrWithoutAnSmsCheckAndTheirCodesCopied() throws Exception {
        login("player01", "pass1234");
        UserCenterPopupWindow window = openUserCenter();
        View gridRow = window.function_grid.getChildAt(0);
        // Before any claim, the gifts cell counts three and shows its hot dot.
        assertEquals("有3个可领", text(view(gridRow, "function_desc")));
        assertEquals(View.VISIBLE, view(gridRow, "function_hot").getVisibility());

        tap(window.function_grid, 0);
        ListView list = (ListView) view(window.getWindow().getDecorView(), "recyclerView");
        settle(() -> list.getChildCount() == 3);
        assertEquals("新手礼包", text(view(list.getChildAt(0), "nameView")));
        // The third gift has none left, so its button reads 已领完 and is disabled.
        assertEquals("已领完", text(view(list.getChildAt(2), "copyView")));
        assertFalse(view(list.getChildAt(2), "copyView").isEnabled());

        // The first tap claims the free gift and turns the button into 复制; the second tap copies
        // the code the server stored under gift id "1".
        view(list.getChildAt(0), "copyView").performClick();
        settle(() -> text(view(list.getChildAt(0), "copyView")).equals("复制"));
        view(list.getChildAt(0), "copyView").performClick();
        String code = server.account("player01").getJSONObject("gifts").getString("1");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The second gift needs an SMS check, so tapping it opens a GiftVerifyDialog instead of
        // claiming.
        view(list.getChildAt(1), "copyView").performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof GiftVerifyDialog);
        View verify = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Asks for a code for the bound phone 13800000001; settle waits until the server has
        // issued one.
        view(verify, "tips_desc").performClick();
        settle(() -> server.lastCode("13800000001") != null);
        ((TextView) view(verify, "phone_verify_code_et")).setText("00000");
        view(verify, "tips_confirm_btn").performClick();
        settle(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((TextView) view(verify, "phone_verify_code_et")).setText(server.lastCode("13800000001"));
        view(verify, "tips_confirm_btn").performClick();
        settle(() -> text(view(list.getChildAt(1), "copyView")).equals("复制"));
        // The claim is confirmed by the server holding a code under gift id "2".
        assertTrue(server.account("player01").getJSONObject("gifts").has("2"));

        // The first back leaves the gift page and the second closes the panel. Reopening it
        // reloads the grid counts.
        window.onBackPressed();
        idle(500);
        window.onBackPressed();
        idle(500);
        gridRow = openUserCenter().function_grid.getChildAt(0);
        // After the two claims, the reopened cell counts one and hides its hot dot.
        assertEquals("有1个可领", text(view(gridRow, "function_desc")));
        assertEquals(View.GONE, view(gridRow, "function_hot").getVisibility());
    }

    @Test
    public void couponsShowInTwoTabsAndTheGridCountsTheUsableOnes() {
        login("player01", "pass1234");
        UserCenterPopupWindow window = openUserCenter();
        View gridRow = window.function_grid.getChildAt(1);
        // Before the list is opened, the coupon cell counts two usable coupons and shows its hot
        // dot.
        assertEquals("有2张可用", text(view(gridRow, "function_desc")));
        assertEquals(View.VISIBLE, view(gridRow, "function_hot").getVisibility());

        tap(window.function_grid, 1);
        ListView list = (ListView) view(window.getWindow().getDecorView(), "recyclerView");
        settle(() -> list.getChildCount() == 2);
        assertEquals("充值满10元可用", text(view(list.getChildAt(0), "descView")));
        assertEquals("充值满30元立减5元", text(view(list.getChildAt(1), "descView")));
        // Opening the coupon list clears the cell's hot dot.
        settle(() -> view(gridRow, "function_hot").getVisibility() == View.GONE);

        // The 已过期 tab swaps the list to the single expired coupon, whose deadline is shown.
        withText(window.getWindow().getDecorView(), "已过期").performClick();
        idle(100);
        assertEquals(1, list.getChildCount());
        assertEquals("有效期至：2020-01-01", text(view(list.getChildAt(0), "deadlineView")));
    }

    @Test
    public void walletShowsTheBalanceChargesThroughBillingAndOpensTheLdBitDetails() {
        login("player01", "pass1234");
        UserCenterPopupWindow window = openUserCenter();
        tap(window.function_grid, 2);
        View page = window.getWindow().getDecorView();
        // The wallet shows player01's balance of 120 once the server answers.
        settle(() -> text(view(page, "ldBit_number")).equals("120"));

        // Tapping 6元 starts a charge through PayApiImpl, which answers 未支付 unless a test arms
        // another state.
        withText(page, "6元").performClick();
        settle(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        // 6元 is sent as "600", the amount in hundredths of a yuan, and is flagged as an LD-coin
        // recharge.
        assertEquals("600", PayApiImpl.lastCharge.amount);
        assertEquals("1", PayApiImpl.lastCharge.isLdCoinRecharge);

        // The LD-bit details entry opens the bill list, whose first row is a 雷币充值 of +150.
        view(page, "ldbit_details_layout").performClick();
        ListView list = (ListView) view(page, "recyclerView");
        settle(() -> list.getChildCount() == 2);
        assertEquals("雷币充值", text(view(list.getChildAt(0), "nameView")));
        assertEquals("+150", text(view(list.getChildAt(0), "amountView")));
    }

    @Test
    public void vipPageShowsTheLevelAndTheBadgeBesideTheName() {
        login("player01", "pass1234");
        UserCenterPopupWindow window = openUserCenter();
        View panel = window.getWindow().getDecorView();
        // The badge is compared by the drawable resource it was created from, looked up by name in
        // package com.ld.sdk.
        int vip1 = game.getResources().getIdentifier("ld_vip1", "drawable", "com.ld.sdk");
        ImageView badge = (ImageView) view(panel, "vipImageView");
        // player01 is VIP1, so the badge beside the name is ld_vip1.
        assertEquals(vip1, shadowOf(badge.getDrawable()).getCreatedFromResId());

        tap(window.function_grid, 3);
        assertEquals("当前等级：VIP1", text(view(panel, "vip_level_tv")));
        // The VIP page loads the server's /vip page, with the level passed as a query parameter.
        assertEquals(server.url() + "/vip?level=1", shadowOf((WebView) view(panel, "web_view")).getLastLoadedUrl());
    }
}
