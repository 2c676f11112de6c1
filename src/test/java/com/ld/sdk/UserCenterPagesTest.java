/*
 * Drives the logged-in user center through its inner pages under Robolectric, checking what each
 * page shows and what the server's live account data holds after each submit. The current page is
 * the first child of the panel's centerLayout; when no page is open, lookups fall back to the
 * whole window. Helpers tap grid cells, back buttons and submit buttons, then wait for the UI or a
 * toast before the test reads anything. Every helper reads the shared panel field, so a test must
 * set it first. The asserts show which page each grid cell opens: function_grid 4 is the account
 * manager, and msg_bill_qq_grid 0, 1 and 2 are messages, bills and QQ.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.ui.accountview.AccountManagerView;
import com.ld.sdk.account.ui.accountview.AccountMsgView;
import com.ld.sdk.account.ui.accountview.ModifyPasswordView;
import com.ld.sdk.account.ui.accountview.OrdersAccountView;
import com.ld.sdk.account.ui.accountview.PhoneModifyPwdView;
import com.ld.sdk.account.ui.accountview.QQGroupPageView;
import com.ld.sdk.account.ui.accountview.UnbindPhoneView;
import com.ld.sdk.account.ui.accountview.VerifyIdCardView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The user-center pages 设置, 消息, 账单 and 客服, opened from the float ball after a login. */
public class UserCenterPagesTest extends SdkTestBase {
    /**
     * Set by openPanel, or taken from AccountHelper in the LD-bit entry test; it stays null until
     * one of these runs.
     */
    private UserCenterPopupWindow panel;

    /** Logs player01 in and opens the user center from the float ball. */
    private void openPanel() {
        // Stops the test at once unless login answers 0, so no later assert runs against a panel
        // without a user.
        assertEquals(0, login("player01", "pass1234"));
        panel = openUserCenter();
    }

    /** The page shown in the panel, or null on the panel's home. */
    private View page() {
        ViewGroup center = (ViewGroup) view(panel, "centerLayout");
        // A page counts only while centerLayout is visible and holds a child. A hidden layout that
        // still keeps the last page gives null, and the back test relies on that to recognise the
        // home.
        return center.getVisibility() == View.VISIBLE && center.getChildCount() > 0 ? center.getChildAt(0) : null;
    }

    /** The page shown, else the panel's home. */
    private View here() {
        // Name lookups therefore search only the open page when there is one, so an id found both
        // on the home and on a page resolves to the page's view.
        return page() != null ? page() : panel.getWindow().getDecorView();
    }

    /**
     * Also serves EditText fields, which are TextViews. The text is set directly, with no key
     * events.
     */
    private void set(String name, String value) {
        ((TextView) view(here(), name)).setText(value);
    }

    /** Taps an id and waits for the server's answer to show as a toast. */
    private void tapAndAwaitToast(String name) {
        // Resetting first makes the wait below see only a toast raised by this tap, not one left
        // over from an earlier step.
        ShadowToast.reset();
        view(here(), name).performClick();
        // The wait ends at the first toast. Callers then read getTextOfLatestToast, which would
        // give a later toast instead if one came in between.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private void grid(String name, int position) {
        ((GridView) view(panel, name)).performItemClick(null, position, position);
        idle(100);
    }

    private void back() {
        // Uses the page's own back_img rather than panel.onBackPressed. The tests use
        // onBackPressed only to close the whole panel.
        view(here(), "back_img").performClick();
        idle(100);
    }

    @Test
    public void accountManagerVerifiesTheIdCard() {
        openPanel();
        grid("function_grid", 4);
        assertTrue(page() instanceof AccountManagerView);
        // The account page is identified by its class and by the version line it shows.
        assertEquals("当前版本: V2.4.1", text(view(here(), "version_text")));
        // The red dot shows while player01 has no ID card; it is checked again after the
        // verification.
        assertEquals(View.VISIBLE, view(here(), "not_verify_realname_dot").getVisibility());

        view(here(), "verify_id_card_layout").performClick();
        assertTrue(page() instanceof VerifyIdCardView);
        set("verify_name", "李四");
        set("verify_id_card", "1101011990030");
        // The 13-digit number fails the server's check, which needs 18 characters. The toast
        // carries the server's message, and the submit button stays visible for another try.
        tapAndAwaitToast("submit_verify_btn");
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(here(), "submit_verify_btn").getVisibility());

        set("verify_id_card", "110101199003071234");
        // In 110101199003071234, characters 7-14 give 19900307, a real date after 1900, and all 18
        // characters are digits, so the server accepts the card.
        tapAndAwaitToast("submit_verify_btn");
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("110101199003071234", server.account("player01").optString("card"));
        // After success the field shows only the first three and last four characters, masks the
        // rest, and stops taking focus, so the card cannot be edited.
        assertEquals("110***********1234", text(view(here(), "verify_id_card")));
        assertFalse(view(here(), "verify_id_card").isFocusable());
        // Finding no 确定 button means the page offers no further confirm after a successful check.
        assertNull(withText(page(), "确定"));

        back();
        assertTrue(page() instanceof AccountManagerView);
        // Back returns to the account page, whose red dot is now gone because the account holds a
        // card.
        assertEquals(View.GONE, view(here(), "not_verify_realname_dot").getVisibility());
    }

    /** On the binding step: types the new phone, asks for its code, types it and submits. */
    private void bindNewPhone(String phone) {
        // Precondition: the open page is the bind step, recognised by its button reading 完成.
        // Callers reach it either from an account without a phone or after verifying the old
        // phone.
        assertEquals("完成", text(view(here(), "account_bind_phone")));
        set("bind_phone_number", phone);
        tapAndAwaitToast("bind_phone_get_code");
        set("bind_phone_code", server.lastCode(phone));
        tapAndAwaitToast("account_bind_phone");
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, server.account("player01").optString("phone"));
        // A successful bind returns to the account page, which then shows the new number unmasked.
        assertTrue(page() instanceof AccountManagerView);
        assertEquals(phone, text(view(here(), "phone_number_tv")));
    }

    @Test
    public void accountManagerBindsAPhoneThenChangesItWithACodeToEach() throws Exception {
        // Clearing player01's phone in the server's live data makes the account page offer 绑定手机
        // instead of 换绑手机.
        server.account("player01").put("phone", "");
        openPanel();
        grid("function_grid", 4);
        assertEquals("绑定手机", text(view(here(), "bind_phone_tv")));
        view(here(), "bind_phone_code_layout").performClick();
        bindNewPhone("13900000009");
        assertEquals("换绑手机", text(view(here(), "bind_phone_tv")));

        view(here(), "bind_phone_code_layout").performClick();
        assertTrue(page() instanceof UnbindPhoneView);
        // The unbind step is prefilled with the current phone, the one just bound.
        assertEquals("13900000009", text(view(here(), "bind_phone_number")));
        tapAndAwaitToast("bind_phone_get_code");
        set("bind_phone_code", "x");
        // "x" is never an issued code, so the server answers a code error. The button still reads
        // 下一步, leaving the step open for a retry with the real code.
        tapAndAwaitToast("account_bind_phone");
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertEquals("下一步", text(view(here(), "account_bind_phone")));
        set("bind_phone_code", server.lastCode("13900000009"));
        // No toast wait here: success shows as the same button turning to 完成, which is the bind
        // step bindNewPhone expects.
        view(here(), "account_bind_phone").performClick();
        await(() -> text(view(here(), "account_bind_phone")).equals("完成"));
        // The new number must not already be bound, so it differs from 13900000009, which is still
        // player01's at this point.
        bindNewPhone("13900000010");
    }

    @Test
    public void passwordChangesWithTheOldOneOrByCodeAndBackSkipsThePasswordPages() {
        openPanel();
        grid("function_grid", 4);
        view(here(), "update_password_layout").performClick();
        assertTrue(page() instanceof ModifyPasswordView);
        set("old_password_et", "wrong1");
        set("new_password_et", "newpass1");
        // With a wrong old password the page stays open and keeps the typed new password, so only
        // the old one is retyped below.
        tapAndAwaitToast("submit_modify_btn");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof ModifyPasswordView);
        set("old_password_et", "pass1234");
        tapAndAwaitToast("submit_modify_btn");
        // Success is judged first by the server's stored password, then by the page returning to
        // the account manager.
        assertEquals("newpass1", server.account("player01").optString("password"));
        assertTrue(page() instanceof AccountManagerView);

        view(here(), "update_password_layout").performClick();
        // The second change starts on the password page and switches to the phone route. On
        // success it lands directly on the account page, not on either password page.
        view(here(), "phone_modify_pwd").performClick();
        assertTrue(page() instanceof PhoneModifyPwdView);
        // The bound phone 13800000001 is shown masked. The code is looked up under the unmasked
        // number.
        assertEquals("138****0001", text(view(here(), "bind_phone_number_et")));
        tapAndAwaitToast("phone_modify_pwd_get_code");
        set("verify_code_et", server.lastCode("13800000001"));
        set("new_password_et", "newpass2");
        tapAndAwaitToast("submit_verify_btn");
        assertEquals("newpass2", server.account("player01").optString("password"));
        assertTrue(page() instanceof AccountManagerView);
    }

    @Test
    public void messagesShowByTypeWithUnreadCountsAndOpenTheirLinks() {
        openPanel();
        // The messages cell is the grid's first child. Its hot_text badge is awaited at 3, the
        // unread count before the list is opened.
        View msgCell = ((GridView) view(panel, "msg_bill_qq_grid")).getChildAt(0);
        await(() -> "3".equals(text(view(msgCell, "hot_text"))));

        grid("msg_bill_qq_grid", 0);
        assertTrue(page() instanceof AccountMsgView);
        ListView list = (ListView) view(here(), "msg_recyclerView");
        await(() -> list.getAdapter() != null);
        // Only one row shows on the first tab, although three messages were counted, because the
        // tabs split messages by type.
        assertEquals(1, list.getAdapter().getCount());
        ViewGroup tabs = (ViewGroup) view(here(), "top_layout");
        // Compound drawable index 2 is the right-hand drawable, used here as a tab's unread mark.
        // After its message is shown the first tab has none, while the third tab still has one.
        assertEquals(null, ((TextView) tabs.getChildAt(0)).getCompoundDrawables()[2]);
        assertTrue(((TextView) tabs.getChildAt(2)).getCompoundDrawables()[2] != null);
        // Once the first tab's message has been shown, the badge drops from 3 to 2.
        await(() -> "2".equals(text(view(msgCell, "hot_text"))));

        tabs.getChildAt(2).performClick();
        // Selecting the third tab clears its unread mark.
        assertEquals(null, ((TextView) tabs.getChildAt(2)).getCompoundDrawables()[2]);
        // The row is built straight from the adapter, so the test does not depend on the list
        // having been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("五一活动火热进行中，点击查看详情。", text(view(row, "msg_tv")));
        view(row, "msg_content_layout").performClick();
        // Robolectric records the activity started on the game instead of running it, so the
        // intent's data URL is checked.
        Intent opened = shadowOf(game).getNextStartedActivity();
        // The expected link starts with the server's own url, the host the event file is served
        // from.
        assertEquals(server.url() + "/files/event.html", opened.getDataString());
    }

    @Test
    public void billsShowGameBillsAndLdBitDetailsInTwoTabs() {
        openPanel();
        grid("msg_bill_qq_grid", 1);
        assertTrue(page() instanceof OrdersAccountView);
        ListView list = (ListView) view(here(), "recyclerView");
        // Waits for two game bills. The first row gives the item name, a negative amount with two
        // decimals, and the pay channel.
        await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("购买60钻石", text(view(row, "nameView")));
        assertEquals("-6.00", text(view(row, "amountView")));
        assertEquals("微信支付", text(view(row, "pay_source")));

        ((ViewGroup) view(here(), "my_radiogroup")).getChildAt(1).performClick();
        // The second radio button swaps in an LdBitAdapter. The wait checks the adapter type
        // because the game-bill adapter also has two rows.
        await(() -> list.getAdapter() instanceof OrdersAccountView.LdBitAdapter && list.getAdapter().getCount() == 2);
        row = list.getAdapter().getView(0, null, list);
        // LD-bit rows show whole amounts with a sign.
        assertEquals("+150", text(view(row, "amountView")));
    }

    @Test
    public void ldBitDetailsEntryOpensTheBillsOnTheLdBitTab() {
        assertEquals(0, login("player01", "pass1234"));
        // Opens the user center directly on the LD-bit details, skipping the float ball and grid.
        // That is why openPanel is not used and panel is read from AccountHelper afterwards.
        AccountHelper.getInstance().showUserCenter(UserCenterPopupWindow.OPERATE_JUMP_LDBIT_DETAILS);
        idle(600);
        panel = AccountHelper.getInstance().userCenterWindow;
        ListView list = (ListView) view(here(), "recyclerView");
        // The test passes once the bills page shows the LD-bit tab with two rows.
        await(() -> list.getAdapter() instanceof OrdersAccountView.LdBitAdapter && list.getAdapter().getCount() == 2);
    }

    @Test
    public void portraitBackReturnsThroughTheStackToTheHomeAndThenCloses() {
        openPanel();
        grid("msg_bill_qq_grid", 0);
        // In portrait the QQ page is pushed on top of the messages page rather than replacing it,
        // as the back steps below show.
        grid("msg_bill_qq_grid", 2);
        assertTrue(page() instanceof QQGroupPageView);
        WebView web = (WebView) view(here(), "web_view");
        // Only the prefix of the loaded URL is checked.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://wpa1.qq.com/"));

        back();
        assertTrue(page() instanceof AccountMsgView);
        back();
        // The second back reaches the home: page() is null and the home's tv_content is visible.
        assertEquals(null, page());
        assertEquals(View.VISIBLE, view(panel, "tv_content").getVisibility());
        // Back on the home closes the panel; the idle lets the close finish before isShowing is
        // read.
        panel.onBackPressed();
        idle(500);
        assertFalse(panel.isShowing());
    }

    @Test
    @Config(qualifiers = "w1800dp-h900dp-land-mdpi")
    public void landscapeReplacesPagesButStacksTheIdCardPageAndShowsTheQqNumber() {
        // The qualifiers give a wide landscape screen, where the QQ page shows the QQ number with
        // a copy button.
        openPanel();
        grid("msg_bill_qq_grid", 2);
        assertEquals("官方客服QQ：800000000", text(view(here(), "qq_group_text")));
        view(here(), "copy_group_number").performClick();
        ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy puts only the bare number on the clipboard, without the label text.
        assertEquals("800000000", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // In landscape the account page replaces the QQ page, yet the ID-card page is stacked on
        // the account page, so back returns there.
        grid("function_grid", 4);
        view(here(), "verify_id_card_layout").performClick();
        assertTrue(page() instanceof VerifyIdCardView);
        back();
        assertTrue(page() instanceof AccountManagerView);
        // From the account page a single onBackPressed closes the whole panel, because the QQ page
        // was not kept beneath it.
        panel.onBackPressed();
        idle(500);
        assertFalse(panel.isShowing());
    }
}
