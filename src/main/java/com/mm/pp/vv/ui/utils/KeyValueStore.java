package com.mm.pp.vv.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String key-value store kept in the app's SharedPreferences file "kv_store".
 */
public final class KeyValueStore {
    private static final String FILE_NAME = "kv_store";
    private static final KeyValueStore INSTANCE = new KeyValueStore();

    private KeyValueStore() {
    }

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    // Looked up on each call, so the store always writes to the current application's file.
    private SharedPreferences prefs() {
        return BaseApp.Companion.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
