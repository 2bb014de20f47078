/*
 * Wraps one SharedPreferences instance with typed getters and setters whose defaults are fixed, so
 * callers pass only keys.
 */
package com.telsatro.eduhelp.Utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsatro.eduhelp.Utils.constants.AppConstants;

/**
 * The app's key-value store, the private preferences file AppConstants.PREFS_FILE_NAME. A missing
 * string reads null and a missing flag false.
 */
public class SharedPrefsHelper {
    SharedPreferences preferences;

    public SharedPrefsHelper(Context context) {
        // Opened once in the constructor; every helper built from any Context of the app reads and
        // writes the same file.
        preferences = context.getSharedPreferences(AppConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString sees the new value even before the write finishes.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Removes every stored entry, as when the account is removed from the phone.
     */
    public void clear() {
        // Applied like the puts; values written afterwards through another editor are stored as
        // usual.
        preferences.edit().clear().apply();
    }
}
