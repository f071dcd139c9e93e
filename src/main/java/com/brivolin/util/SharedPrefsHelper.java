package com.brivolin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivolin.TalkativeParentApp;

/**
 * App-wide key/value store over one SharedPreferences file.
 * <p>Values keep the type they were saved with: {@link #get(String, Object)} returns the stored
 * value as is, or the default when the key is absent.</p>
 */
public class SharedPrefsHelper {

    private static final String PREFS_NAME = "TalkativeParentPrefs";
    private static SharedPrefsHelper mInstance;

    private SharedPrefsHelper() {
    }

    public static synchronized SharedPrefsHelper getInstance() {
        if (mInstance == null) {
            mInstance = new SharedPrefsHelper();
        }
        return mInstance;
    }

    /**
     * The file of the running Application (Android keeps it cached), so this must not be used
     * before TalkativeParentApp.onCreate has set its instance.
     */
    private SharedPreferences prefs() {
        return TalkativeParentApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Boolean or Float. A null value removes the key, so a later get returns the
     * default.
     */
    public void save(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        editor.apply();
    }

    /**
     * Returns the stored value, or null when the key is absent.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) prefs().getAll().get(key);
    }

    /**
     * Returns the stored value, or defValue when the key is absent.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        Object value = prefs().getAll().get(key);
        return value != null ? (T) value : defValue;
    }

    public void delete(String key) {
        prefs().edit().remove(key).apply();
    }
}
