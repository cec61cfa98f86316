/*
 * Reads device, build and package facts for a log file through static calls that keep no state of
 * their own, so each call asks the system afresh. Lookups that can come back empty fall back to a
 * fixed value ("unknown", the package name, "" or 0) instead of throwing.
 */
package com.zalnetor.android_sdk_core.log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device and app facts for the log file: its name, its 3-line header and each entry's time stamp.
 */
public class LogCollectorUtility {

    public static String getCurrentTime() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII whatever the device language. The pattern gives
        // millisecond precision, e.g. a time part like 09:05:03.007.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device id (ANDROID_ID), or "unknown" when the device has none.
     */
    public static String getMid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "unknown" : id;
    }

    /**
     * The name of this process, or the package name when the system does not list it.
     */
    public static String getAppProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The process list can be null, so it is checked before the loop, and this process is
        // matched by its pid.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Reached when the activity service is missing or no listed entry has this pid; the
        // package name stands in as the default process name.
        return context.getPackageName();
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives "" only when the package lookup failed. A PackageInfo that has no versionName
        // still yields null.
        return info == null ? "" : info.versionName;
    }

    public static int getVerCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives 0 when the package could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as disconnected. An
        // active network that is still connecting also gives false.
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Flags 0 asks for the basic PackageInfo only. NameNotFoundException is logged and turned into
     * null, which both version getters check.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.Log("getPackageInfo Exception:" + e.toString());
            return null;
        }
    }
}
