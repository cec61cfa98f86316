/*
 * Fixed integer event codes for platform results, grouped by tens: login 1–4, pay 10–13, logout
 * 20–22, account switch 30–32, share 40–42, exit 50–52, price query 60, OBB download 70, ads
 * 80–85. Values are distinct across groups, so one int identifies both the action and its outcome.
 */
package com.zalnetor.android_sdk_core;

// 固定的回传事件定义
public class PlatformResponseCode {
    public static final int Login_OK = 1;
    public static final int Login_Cancel = 2;
    public static final int Login_Fail = 3;
    public static final int Login_Auto = 4;  // 帐号自动登录

    public static final int SwitchAccount_OK = 30;
    public static final int SwitchAccount_Cancel = 31;
    public static final int SwitchAccount_Fail = 32;

    public static final int Logout_OK = 20;    //账号注销
    public static final int Logout_Cancel = 21;
    public static final int Logout_Fail = 22;

    public static final int Pay_Success = 10;
    public static final int Pay_Cancel = 11;
    public static final int Pay_Fail = 12;
    public static final int Pay_Analyze = 13;

    public static final int Exit_OK = 50;
    public static final int Exit_Cancel = 51;
    public static final int Exit_Fail = 52;

    public static final int Share_OK = 40;
    public static final int Share_Cancel = 41;
    public static final int Share_Fail = 42;

    public static final int OBB_DownLoadFinish = 70;

    /**
     * A single code with no OK, Cancel or Fail split, unlike the action groups.
     */
    public static final int getItemPrice = 60;

    // Ads
    public static final int Ad_Opened = 80;
    public static final int Ad_FailedToShow = 81;
    public static final int Ad_Closed = 82;
    public static final int Ad_Rewarded = 83;
    public static final int Ad_Loaded = 84;
    public static final int Ad_FailedToLoad = 85;
}
