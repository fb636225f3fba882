/*
 * Wraps one private SharedPreferences file with getters that fall back to defaults and setters
 * that save each change with apply. Since every instance opens the same file, a value written
 * through one is read by all the others; the paired method names each delegate to a single
 * implementation.
 */
package com.v2s.v2s_dynamic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and session, kept in one private SharedPreferences file. getInstance may be
 * called with any Context; the file is the application's, so every caller sees the same values.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "app_preferences";

    private SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        // A fresh wrapper per call is cheap, because the platform hands back the same
        // SharedPreferences object for a given file name.
        return new AppPreferences(context);
    }

    /**
     * Returns "" for a missing key, so callers can compare or trim the result directly.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /**
     * False for a missing key.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * A null value removes the key, so it reads back as "" or as the given default.
     */
    public void put(String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after this
        // already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    /**
     * Wipes every key: settings, branding and session alike.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

}
