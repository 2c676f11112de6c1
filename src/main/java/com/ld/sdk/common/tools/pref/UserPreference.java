/*
 * A single shared instance reads and writes string sets in one private SharedPreferences file; the
 * file is opened again from the given context on every call, so any context of the app sees the
 * same data.
 */
package com.ld.sdk.common.tools.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The SDK's SharedPreferences file: sets of item ids already shown or seen.
 */
public class UserPreference {
    private static final UserPreference INSTANCE = new UserPreference();

    public static UserPreference getUserPreference() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ld_sdk_pref", Context.MODE_PRIVATE);
    }

    /** The saved set, or null when nothing was saved under key. Do not modify it. */
    public Set<String> getPrefStringSet(Context context, String key) {
        return prefs(context).getStringSet(key, null);
    }

    public void putPrefStringSet(Context context, String key, Set<String> values) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs(context).edit().putStringSet(key, values).apply();
    }
}
