/*
 * Holds the constant game id and ad app id that are read when the two SDKs are initialized.
 */
package com.selnenex.danke.platform_uc;

public class AppConfig {
    public static final String AdAppId = "YOUR_AD_APP_ID";
    public static final Integer GameId = 3041409;
}
