/*
 * Reads the device IMEI through TelephonyManager. It returns null for a null context, on systems
 * newer than Android 10 (API 29), or when the lookup throws for any reason, such as a missing
 * permission.
 */
package com.selnenex.sdkhub.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class ImeiUtil {
    public static String getImei(Context context) {
        if (context == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }
}
