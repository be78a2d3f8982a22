/*
 * Thin wrapper over one SharedPreferences file opened in private mode: reads return the given
 * default when a key is absent, and every write goes through the editor from edit.
 */
package com.alvilin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named store of settings, kept in the app's SharedPreferences under that name.
 */
public class SecureStorage {
    private final SharedPreferences prefs;

    public SecureStorage(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Changes on the returned editor reach the store only after the caller commits or applies
     * them.
     */
    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
