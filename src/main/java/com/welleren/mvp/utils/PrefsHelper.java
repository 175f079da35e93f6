/*
 * Wraps one private SharedPreferences file in a lazily created, process-wide singleton. The
 * singleton is built from the application context, so holding it keeps no Activity alive. Getters
 * return 0, null or false for a missing key. Each setter writes one value and commits
 * synchronously, returning whether the write succeeded.
 */
package com.welleren.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {


    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private static PrefsHelper instance;


    private PrefsHelper(Context context) {
        this.preferences = context.getSharedPreferences("welleren_app_preferances", Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context) {
        if(instance == null){
            instance = new PrefsHelper(context.getApplicationContext());
        }
        return instance;
    }

    public int getInt(String key) {
        return preferences != null ? preferences.getInt(key, 0) : 0;
    }

    public String getString(String key) {
        return preferences != null ? preferences.getString(key, null) : null;
    }

    public boolean setString(String key, String value) {

        // A null key is refused with false before any edit starts; setBoolean has no such check.
        if (key != null) {
            editor = preferences.edit();
            editor.putString(key, value);
            return editor.commit();
        }
        return false;
    }

    public boolean setInt(String key, int value) {
        if (key != null) {
            editor = preferences.edit();
            editor.putInt(key, value);
            return editor.commit();
        }
        return false;
    }

    public boolean setBoolean(String key, boolean value) {
        editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean getBoolean(String key) {
        return preferences != null ? preferences.getBoolean(key, false) : false;
    }
}
