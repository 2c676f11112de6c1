/*
 * Stores sessions in the SQLite table session of ld_user.db through one SQLiteOpenHelper shared by
 * the whole process. saveSession writes a row by replace, and getAllSessions reads every row back
 * newest first, which AccountFileSystem depends on to choose the account to log in again.
 */
package com.ld.sdk.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ld.sdk.account.entry.info.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The sessions saved on the device, one row per account name.
 */
public class UserDataBase extends SQLiteOpenHelper {
    /**
     * Built on the first getInstance call; later calls ignore the context they pass.
     */
    private static UserDataBase instance;

    private UserDataBase(Context context) {
        super(context, "ld_user.db", null, 1);
    }

    public static synchronized UserDataBase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold on to an activity.
            instance = new UserDataBase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // username is the primary key, so at most one row exists per account name.
        db.execSQL("CREATE TABLE session (username TEXT PRIMARY KEY, session_id TEXT, password TEXT,"
                + " login_info TEXT, auto_login INTEGER, login_way INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replacing re-inserts the row, so the account saved last has the highest rowid.
     */
    public void saveSession(Session session) {
        ContentValues values = new ContentValues();
        values.put("username", session.userName);
        values.put("session_id", session.sessionId);
        values.put("password", session.password);
        values.put("login_info", session.loginInfo);
        values.put("auto_login", session.autoLogin);
        values.put("login_way", session.loginWay);
        // Example: save A, then B, then A again; A's row is deleted and inserted again after B, so
        // getAllSessions returns A, B.
        getWritableDatabase().replace("session", null, values);
    }

    /**
     * Newest save first; empty when nothing is saved.
     */
    public Session[] getAllSessions() {
        List<Session> sessions = new ArrayList<>();
        // Columns are read by index, so the order in this select must match the getString and
        // getInt calls below.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT username, session_id, password,"
                + " login_info, auto_login, login_way FROM session ORDER BY rowid DESC", null);
        while (cursor.moveToNext()) {
            Session session = new Session();
            session.userName = cursor.getString(0);
            session.sessionId = cursor.getString(1);
            session.password = cursor.getString(2);
            session.loginInfo = cursor.getString(3);
            session.autoLogin = cursor.getInt(4);
            session.loginWay = cursor.getInt(5);
            sessions.add(session);
        }
        cursor.close();
        return sessions.toArray(new Session[0]);
    }
}
