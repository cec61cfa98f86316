/*
 * Wraps Android SharedPreferences in static getters and setters. The constructor stores the
 * context and sets the static Gson, and init() opens the preferences file into a static field that
 * all instances and static methods share. Until init() has run with a non-null context, every put
 * does nothing and every get returns its default, and getObject returns null. Writes go through
 * Editor.apply, which updates memory at once and writes to disk in the background without
 * reporting failure. Objects are stored as Gson JSON strings.
 */
package com.selnenex.sdkhub.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

public class SharePreferencesCache {
    /**
     * Static, so the last init() call from any instance decides which file every static method
     * reads and writes.
     */
    private static SharedPreferences mSharedPreferences;
    private static Gson mGson;
    private Context mContext;
    private String mName;
    private int mMode;

    public SharePreferencesCache(Context context) {
        mName = "SDK.SpCache";
        mContext = context;
        mGson = new Gson();
        // INVALID_VALUE (-1) marks that no mode was chosen, so init() falls back to MODE_PRIVATE.
        mMode = INVALID_VALUE;
    }

    private SharePreferencesCache setMode(int mode) {
        mMode = mode;
        return this;
    }

    /**
     * 初始化缓存
     */
    public void init() {
        if (mContext == null) {
            return;
        }
        // An empty name falls back to the package name as the preferences file name.
        if (mName.isEmpty()) {
            mName = mContext.getPackageName();
        }
        // Any mode other than the three listed, including -1, is replaced with MODE_PRIVATE.
        if (mMode == INVALID_VALUE || (mMode != Context.MODE_PRIVATE && mMode != Context.MODE_WORLD_READABLE
                && mMode != Context.MODE_WORLD_WRITEABLE)) {
            mMode = Context.MODE_PRIVATE;
        }
        mSharedPreferences = mContext.getSharedPreferences(mName, mMode);

    }

    /**
     * 存储缓存
     *
     * @param key
     * @param value
     */
    public static void putString(String key, String value) {
        if (mSharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取值不存在则返回默认值
     *
     * @param key
     * @param defaultValue 默认值
     * @return
     */
    public static String getString(String key, String defaultValue) {
        if (mSharedPreferences == null) {
            return defaultValue;
        }
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return mSharedPreferences.getString(key, defaultValue);
    }

    /**
     * 获取值不存在则返回空字符串
     *
     * @param key
     * @return
     */
    public static String getString(String key) {
        // A missing key yields an empty string instead of null.
        return getString(key, "");
    }

    public static void putStringSet(String key, Set<String> value) {
        if (mSharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (mSharedPreferences == null) {
            return defaultValue;
        }
        return mSharedPreferences.getStringSet(key, defaultValue);
    }

    public static Set<String> getStringSet(String key) {
        // A new HashSet is built on every call, so each caller gets its own empty default.
        return getStringSet(key, new HashSet<String>());
    }

    public static void putInt(String key, int value) {
        if (mSharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        if (mSharedPreferences == null) {
            return defaultValue;
        }
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static void putFloat(String key, float value) {
        if (mSharedPreferences == null) {
            return;
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }


    public static float getFloat(String key, float defaultValue) {
        if (mSharedPreferences == null) {
            return defaultValue;
        }

        return mSharedPreferences.getFloat(key, defaultValue);
    }

    public static float getFloat(String key) {
        return getFloat(key, 0.f);
    }

    public static void putLong(String key, long value) {
        if (mSharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key, long defaultValue) {
        if (mSharedPreferences == null) {
            return defaultValue;
        }
        return mSharedPreferences.getLong(key, defaultValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static void putBoolean(String key, boolean value) {
        if (mSharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (mSharedPreferences == null) {
            return defaultValue;
        }
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static void putObject(String key, Object value) {
        // A null value is skipped, so the key keeps its old contents rather than being removed.
        if (mGson == null || value == null) {
            return;
        }
        putString(key, mGson.toJson(value));
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        // A missing key reads as an empty string, and Gson's fromJson returns null for empty
        // input, so getObject also returns null for absent keys.
        if (mSharedPreferences == null || mGson == null) {
            return null;
        }
        // 使用 Gson 将 JSON 字符串转换为指定类型的对象
        return mGson.fromJson(getString(key), clazz);
    }

    /**
     * 删除数据
     *
     * @param key
     */
    public static void remove(String key) {
        if (mSharedPreferences == null) {
            return;
        }
        mSharedPreferences
                .edit()
                .remove(key)
                .apply();
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        if (mSharedPreferences == null) {
            return;
        }

        // Clears every key in the file, including keys written by other code, not just those set
        // through this class.
        mSharedPreferences
                .edit()
                .clear()
                .apply();
    }

    /**
     * SharedPreferences holds registered listeners weakly, so the caller must keep its own
     * reference or the listener can be collected.
     */
    private static void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        if (mSharedPreferences == null) {
            return;
        }
        mSharedPreferences
                .registerOnSharedPreferenceChangeListener(listener);
    }

    private static void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        if (mSharedPreferences == null) {
            return;
        }
        mSharedPreferences
                .unregisterOnSharedPreferenceChangeListener(listener);
    }

    private static int INVALID_VALUE = -1;
}
