// Stand-in for the Honor OAID SDK: the id is the device's ANDROID_ID, and the limit flag the
// device's "limit_ad_tracking" setting. No Honor service is reached.
package com.hihonor.ads.identifier;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class AdvertisingIdClient {
    public static class Info {
        public String id;
        public boolean isLimit;
    }

    /** Null when the device has no id. */
    public static Info getAdvertisingIdInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        Info info = new Info();
        info.id = id;
        info.isLimit = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
        return info;
    }
}
