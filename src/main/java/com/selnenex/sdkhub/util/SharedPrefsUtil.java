/*
 * Stores and reads int, long, boolean and String settings in one private SharedPreferences file
 * named by SETTING. Most methods reach that file through the application held by SDKHubManager, so
 * the application must be set before they are used; the boolean variants also accept an explicit
 * context. Writes use commit, which saves synchronously before returning.
 */
package com.selnenex.sdkhub.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnenex.sdkhub.SDKHubManager;

public class SharedPrefsUtil
{
    /**
     * Changing this name points every method at a different file and leaves previously stored
     * values behind.
     */
    public static final String SETTING = "sdkHubSetting";
    public static void putValue(String strKey, int value)
    {
        Context appContext = SDKHubManager.getInstance().getApplication();
        SharedPreferences settings = appContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(strKey, value);
        // commit writes to disk on the calling thread, and its success flag is ignored here.
        editor.commit();
        return;
    }

    public static void putValue(String strKey, long value)
    {
        Context appContext = SDKHubManager.getInstance().getApplication();
        SharedPreferences settings = appContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(strKey, value);
        editor.commit();
        return;
    }
    /**
     * Takes its context as a parameter, so it does not depend on SDKHubManager's application.
     */
    public static void putValueContent(String strKey, boolean value, Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(strKey, value);
        editor.commit();
        return;
    }
    public static void putValue(String strKey, boolean value)
    {
        Context context =  SDKHubManager.getInstance().getApplication();
        SharedPrefsUtil.putValueContent(strKey,value,context);
        return;
    }

    public static void putValue(String strKey, String value)
    {
        Context appContext = SDKHubManager.getInstance().getApplication();
        SharedPreferences settings = appContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(strKey, value);
        editor.commit();
        return;
    }

    /**
     * Reading a key with a getter of a different type than the one it was stored with makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getValue(String strKey, int defaultValue)
    {
        Context appContext = SDKHubManager.getInstance().getApplication();
        SharedPreferences settings = appContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        return settings.getInt(strKey, defaultValue);
    }
    public static long getLongValue(String strKey, long defaultValue)
    {
        Context appContext = SDKHubManager.getInstance().getApplication();
        SharedPreferences settings = appContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        return settings.getLong(strKey, defaultValue);
    }
    /**
     * A null context falls back to the application from SDKHubManager; otherwise the given context
     * opens the same file.
     */
    public static boolean getValue(String strKey, boolean defaultValue, Context context)
    {
        if (context == null) {
            Context appContext = SDKHubManager.getInstance().getApplication();
            SharedPreferences settings = appContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
            return settings.getBoolean(strKey, defaultValue);
        }
        else {
            SharedPreferences settings = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
            return settings.getBoolean(strKey, defaultValue);
        }
    }
    public static boolean getValue(String strKey, boolean defaultValue)
    {
        Context appContext = SDKHubManager.getInstance().getApplication();
        return SharedPrefsUtil.getValue(strKey,defaultValue,appContext);
    }

    /**
     * Returns the default when the key is missing, so a null default can produce a null result.
     */
    public static String getValue(String strKey, String defaultValue)
    {
        Context appContext = SDKHubManager.getInstance().getApplication();
        SharedPreferences settings = appContext.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        return settings.getString(strKey, defaultValue);
    }

}
