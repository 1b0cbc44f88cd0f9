/*
 * Wraps the private "cs_master" SharedPreferences of a context for string reads and writes. Each
 * getInstance builds a new wrapper, but all wrappers use the same stored preferences.
 */
package com.cs.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the given context, read anew on every getInstance.
 */
public class AppPreference {
    private SharedPreferences preferences;

    private AppPreference(Context context) {
        preferences = context.getSharedPreferences("cs_master", Context.MODE_PRIVATE);
    }

    public static AppPreference getInstance(Context context) {
        return new AppPreference(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but reads through any instance see the new value
        // at once.
        preferences.edit().putString(key, value).apply();
    }
}
