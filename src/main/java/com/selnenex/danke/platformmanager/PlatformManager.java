/*
 * Lazily created singleton that turns a channel ID into a platform object by reflection. It takes
 * the class name from Platform's table, creates the class through its no-argument constructor and
 * gives it the activity.
 */
package com.selnenex.danke.platformmanager;

import android.app.Activity;
import android.util.Log;

import com.zalnetor.android_sdk_core.IPlatform;

public class PlatformManager {
    private static PlatformManager instance = null;

    private PlatformManager() {
    }

    public static PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        return instance;
    }

    public IPlatform getPlatform(int channelID, Activity act) {
        IPlatform platform = null;
        try {
            // A missing table entry hands null to Class.forName, which throws. That case, a
            // missing class, a failing constructor and a class that is not an IPlatform all end in
            // the catch.
            platform = (IPlatform) Class.forName(Platform.PlatformClassNameDic.get(channelID)).newInstance();
            platform.setActivity(act);
        } catch (Exception e) {
            Log.i("unity", "type:" + channelID + " not found", e);
        }
        // Null whenever loading failed, so callers must check before use.
        return platform;
    }
}
