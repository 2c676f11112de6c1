/*
 * Robolectric tests of the account layer, driven through LdSdkManger against the test server. They
 * cover which API implementation init picks, silent login from a saved session, entering a role,
 * and the user info query. Callback results are caught in one-element arrays or lists, because
 * lambdas can capture only effectively final variables, and await polls until a callback has
 * fired.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AccountLayerTest extends SdkTestBase {

    /** An ISdkApi a plugin config may name. */
    public static class Plugin extends SdkApiImpl {
        /**
         * Static and never reset, so the counts below hold only if no other test in the run builds
         * a Plugin.
         */
        static int made;

        public Plugin() {
            made++;
        }
    }

    /** A game whose package holds assets/plugin/plugin_config.xml naming Plugin. */
    public static class PluginGame extends Activity {
        private AssetManager assets;

        @Override
        public AssetManager getAssets() {
            if (assets == null) {
                try {
                    // A temporary zip with an assets/ entry is added as an asset path, so the SDK
                    // reads plugin_config.xml as if it were packaged with the game.
                    File apk = File.createTempFile("plugin", ".zip");
                    apk.deleteOnExit();
                    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                        zip.putNextEntry(new ZipEntry("assets/plugin/plugin_config.xml"));
                        zip.write(("<plugins><plugin name=\"" + Plugin.class.getName() + "\" support=\"ld\"/></plugins>").getBytes("UTF-8"));
                    }
                    assets = new AssetManager();
                    assets.addAssetPath(apk.getPath());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            return assets;
        }
    }

    @Test
    public void initUsesThePluginTheAssetNamesElseSdkApiImpl() {
        Activity pluginGame = Robolectric.buildActivity(PluginGame.class).setup().get();
        // -1 means no answer yet; await waits until init's callback replaces it.
        final int[] code = {-1};
        LdInfo info = new LdInfo();
        info.appSecret = SECRET;
        LdSdkManger.getInstance().init(pluginGame, info, (c, msg) -> code[0] = c);
        await(() -> code[0] != -1);
        assertEquals(1, Plugin.made);
        assertEquals(0, code[0]);

        LdSdkManger.getInstance().DoRelease(pluginGame);
        // A second init from the plain game builds no further Plugin and still succeeds, so
        // without the config the SDK uses SdkApiImpl.
        assertEquals(0, initSdk(SECRET));
        assertEquals(1, Plugin.made);
    }

    @Test
    public void silentLoginUsesTheSavedSessionAndDoesNothingWithoutOne() {
        List<Integer> early = new ArrayList<>();
        initSdk(SECRET);
        // Called before any login. early must stay empty, and it is checked only at the end so
        // that a late answer would have had time to arrive.
        LdSdkManger.getInstance().silentLogin(game, (c, uid, timestamp, sign, msg) -> early.add(c));

        assertEquals(0, login("player01", "pass1234"));
        // Release and a new init clear the init state but keep the saved session that silentLogin
        // then uses.
        LdSdkManger.getInstance().DoRelease(game);
        assertFalse(LdSdkManger.getInstance().isInit());
        assertEquals(0, initSdk(SECRET));
        assertTrue(LdSdkManger.getInstance().isInit());
        final String[] uid = {null};
        LdSdkManger.getInstance().silentLogin(game, (c, u, timestamp, sign, msg) -> uid[0] = u);
        await(() -> uid[0] != null);
        assertEquals("10000001", uid[0]);
        assertTrue(early.isEmpty());
    }

    @Test
    public void enterGameRecordsTheRoleOnceLoggedIn() throws Exception {
        LdGameInfo role = new LdGameInfo();
        role.roleId = "r1";
        role.serverId = "s1";
        final String[] answer = {null};
        initSdk(SECRET);
        LdSdkManger.getInstance().enterGame(game, role, (c, msg) -> answer[0] = c + msg);
        // Answered at once without waiting: a role with no uid is refused with code 1.
        assertEquals("1参数错误！！", answer[0]);
        role.uid = "g1";
        LdSdkManger.getInstance().enterGame(game, role, (c, msg) -> answer[0] = c + msg);
        // With a uid but no login, the answer is still code 1.
        assertEquals("1请先登录游戏！！", answer[0]);

        login("player01", "pass1234");
        answer[0] = null;
        LdSdkManger.getInstance().enterGame(game, role, (c, msg) -> answer[0] = c + msg);
        await(() -> answer[0] != null);
        assertEquals("1000进入游戏成功", answer[0]);
        JSONObject saved = server.account("player01").getJSONArray("roles").getJSONObject(0);
        assertEquals("r1", saved.getString("roleId"));
        // The role's uid is stored on the server as gameUid.
        assertEquals("g1", saved.getString("gameUid"));
    }

    @Test
    public void userInfoReportsTheLoggedInAccount() {
        initSdk(SECRET);
        assertNull(LdSdkManger.getInstance().getUserInfo());
        assertFalse(LdSdkManger.getInstance().isLogin());
        // The app secret can be read right after init, before any login.
        assertEquals(SECRET, LdSdkManger.getInstance().getAppSecret());

        login("player01", "pass1234");
        assertTrue(LdSdkManger.getInstance().isLogin());
        LdUserInfo user = LdSdkManger.getInstance().getUserInfo();
        assertEquals("player01", user.username);
        assertEquals("10000001", user.uid);
        assertEquals("13800000001", user.phoneNumber);
        assertFalse(user.isAuthenticated);
    }
}
