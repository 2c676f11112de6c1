/*
 * Checks init against the account server: a known secret answers 0, marks the SDK initialised and
 * takes the server's game id, and after release an unknown secret answers 1 and leaves it
 * uninitialised.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ld.sdk.account.AccountApiImpl;

import org.junit.Test;

public class InitTest extends SdkTestBase {

    @Test
    public void initAnswersTheServersGameAndRefusesAnUnknownSecret() {
        assertEquals(0, initSdk(SECRET));
        assertTrue(LdSdkManger.getInstance().isInit());
        assertEquals("1001", AccountApiImpl.getInstance().getGameId());

        // Release comes before the failing init, so the final check starts from an uninitialised
        // SDK and not from one already set up.
        LdSdkManger.getInstance().DoRelease(game);
        assertFalse(LdSdkManger.getInstance().isInit());
        LdSdkManger.getInstance().showReLoginView(game, null); // each does nothing without an implementation
        LdSdkManger.getInstance().verifyIdCard(null);
        LdSdkManger.getInstance().verifyIdCard(true, null);
        LdSdkManger.getInstance().verifyIdCard(game, true, null);
        assertEquals(1, initSdk("no-such-secret"));
        assertFalse(LdSdkManger.getInstance().isInit());
    }
}
