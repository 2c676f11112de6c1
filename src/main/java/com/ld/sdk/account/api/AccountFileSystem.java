/*
 * Reads and writes saved accounts through the UserDataBase singleton. getUserAccountList turns the
 * stored sessions into PublicUserInfo rows for the account list, and autoLoadUser picks the newest
 * session to log in with again. Both rely on getAllSessions returning the newest save first.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import com.ld.sdk.account.db.UserDataBase;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts saved on the device and the session to log in with again, kept in UserDataBase.
 */
public class AccountFileSystem {
    /**
     * Created lazily by getInstance and holds no state of its own.
     */
    private static AccountFileSystem instance;

    public static synchronized AccountFileSystem getInstance() {
        if (instance == null) {
            instance = new AccountFileSystem();
        }
        return instance;
    }

    /**
     * The saved accounts, last saved first.
     */
    public List<PublicUserInfo> getUserAccountList(Context context) {
        // Only the user name and login token are copied; the other session fields stay in the
        // database. The list is empty when nothing is saved.
        List<PublicUserInfo> accounts = new ArrayList<>();
        for (Session session : UserDataBase.getInstance(context).getAllSessions()) {
            PublicUserInfo info = new PublicUserInfo();
            info.username = session.userName;
            info.login_info = session.loginInfo;
            accounts.add(info);
        }
        return accounts;
    }

    /**
     * The session saved last, or null when none is saved.
     */
    public Session autoLoadUser(Context context) {
        Session[] sessions = UserDataBase.getInstance(context).getAllSessions();
        return sessions.length > 0 ? sessions[0] : null;
    }

    /**
     * Saving an existing user name replaces its row and moves it to the front of both lists above.
     */
    public void syncSaveUserData(Context context, Session session) {
        UserDataBase.getInstance(context).saveSession(session);
    }
}
