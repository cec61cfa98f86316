/*
 * Declares integer channel IDs and a table that maps a channel ID to the fully qualified name of a
 * platform class. PlatformManager looks classes up by name in this table.
 */
package com.selnenex.danke.platformmanager;

import java.util.HashMap;

public class Platform {
    public final static int CHANNEL_UNKNOWN = 0;
    public static final int CHANNEL_IOS = 1;
    public static final int CHANNEL_OFFICAL = 10;
    public static final int CHANNEL_HUAWEI = 11;
    public static final int CHANNEL_YYB = 12;
    public static final int CHANNEL_XIAOMI = 13;
    public static final int CHANNEL_OPPO = 14;
    public static final int CHANNEL_VIVO = 15;
    public static final int CHANNEL_M4399 = 16;
    public static final int CHANNEL_UC = 17;
    public static final int CHANNEL_BILIBILI = 18;
    /**
     * Double-brace initialisation builds an anonymous HashMap subclass that fills itself when
     * constructed. Only one ID has an entry, so a lookup for any other ID, CHANNEL_UNKNOWN
     * included, returns null.
     */
    public final static HashMap<Integer, String> PlatformClassNameDic = new HashMap<Integer, String>() {
        {
            put(CHANNEL_UC, "com.selnenex.danke.platform_uc.Platform_UC");
        }
    };
}
