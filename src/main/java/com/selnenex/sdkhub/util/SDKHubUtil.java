/*
 * Reads values from the application's manifest meta-data and uses them to pick the main game
 * activity class. hasMetaData returns false when a key is absent, while getMetaDataValue throws.
 * getUnityClass therefore checks for the key first and falls back to BaseUnityGameActivity.
 */
package com.selnenex.sdkhub.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selnenex.sdkhub.BaseUnityGameActivity;

public class SDKHubUtil {


    /**
     * 判断是否有该元数据
     *
     * @param context 上下文
     * @param key 应用定义name名称
     * @return 返回那个你元数据是否存在
     */
    public static boolean hasMetaData(Context context, String key) {
        boolean retVal = false;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (applicationInfo != null) {
                bundle = applicationInfo.metaData;
            }
            if (bundle != null) {
                // A key that is present but has a null value counts as absent.
                retVal = bundle.get(key) != null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 找不到该name的元数据
            retVal = false;
        }

        return retVal;
    }
    /**
     * 获取应用的元数据
     * @param context 上下文
     * @param key 应用定义的name
     * @return 元数据值
     * @throws RuntimeException
     */
    public static String getMetaDataValue(Context context, String key) {
        Object retVal = null;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (applicationInfo != null) {
                bundle = applicationInfo.metaData;
            }
            if (bundle != null) {
                retVal = bundle.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Wraps the checked exception so that callers need no throws clause.
            throw new RuntimeException(
                    "Could not read the name in the manifest file.", e);
        }
        if (retVal == null) {
            throw new RuntimeException("The name '" + key
                    + "' is not defined in the manifest file's meta data.");
        }
        // Non-string values such as numbers or booleans in the manifest come back as their
        // toString text; for example, an integer 5 returns "5".
        return retVal.toString();

    }

    public static Class getUnityClass(Context context) {
        Class cls = null;
        // Checked first because getMetaDataValue would throw on a missing key.
        if (hasMetaData(context, "MAIN_ACTIVITY")) {
            try {
                // The value must be a fully qualified class name. If the class cannot be loaded,
                // the stack trace is printed and the default class is used.
                cls = Class.forName(getMetaDataValue(context,"MAIN_ACTIVITY"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return  cls != null ? cls : BaseUnityGameActivity.class;
    }
}
