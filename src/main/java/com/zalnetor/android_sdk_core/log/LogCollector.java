/*
 * Static front end for log collection. init stores a Context once, and every other call requires
 * it, logging a hint and returning early when it is missing. Log lines are time-stamped, posted to
 * ThreadManager as Log messages and echoed through LogHelper. upload and deleteLog likewise only
 * post UpLoad and DeleteLog messages, so ThreadManager does the actual work, not this class.
 */
package com.zalnetor.android_sdk_core.log;

import android.content.Context;

public class LogCollector {
    private static Context mContext = null;

    /**
     * Set together with mContext. After the first successful init, later calls are ignored, even
     * with a different Context.
     */
    private static boolean isInit = false;

    /**
     * 初始化，保存Context，只能初始化一次
     *
     * @param context
     */
    public static void init(Context context) {
        if (context == null) {
            LogHelper.Log("初始化失败 Context = null");
            return;
        }

        if (isInit) {
            LogHelper.Log("初始化失败 LogCollector 已经初始化");
            return;
        }

        mContext = context;
        isInit = true;
    }

    public static void logInfo(String tag, String format, String... args) {
        // The format is applied only when args are given, so a message containing '%' with no args
        // is logged as is. E.g. ("t", "%s ok", "a") logs "a ok".
        logInfo(tag, args.length > 0 ? String.format(format, (Object[]) args) : format);
    }

    /**
     * 在调用<code>init</code>之后，将log写入app的内部存储中的文件里
     *
     * @param tag
     * @param info
     */
    public static void logInfo(String tag, String info) {
        if (mContext == null) {
            LogHelper.Log("please check if init() or not");
            return;
        }

        String formattedTag = (tag == null) ? "Unknown" : tag;
        String combined = LogCollectorUtility.getCurrentTime() + " " + formattedTag + " " + info;
        ThreadManager.getInstance(mContext).SendMessage(ThreadManager.MessageType.Log, combined);
        LogHelper.Log(combined);
    }

    /**
     * 上传日志
     * @param servURL 服务器地址
     * @param uid 玩家uid
     */
    public static void upload(String servURL, String uid) {
        // A null uid passes this check and is carried into HttpParameters.
        if (mContext == null || servURL == null) {
            LogHelper.Log("please check if init() or not");
            return;
        }

        // With no network the upload is dropped, not queued, and the failure itself is written to
        // the log through logInfo.
        if (!LogCollectorUtility.isNetworkConnected(mContext)) {
            logInfo("LogCollector", "isNetworkConnected fail");
            return;
        }

        HttpParameters para = new HttpParameters(servURL, uid);
        ThreadManager.getInstance(mContext).SendMessage(ThreadManager.MessageType.UpLoad, para);
    }

    /**
     * 删除原有的文件
     */
    public static void deleteLog() {
        if (mContext == null) {
            LogHelper.Log("please check if init() or not");
            return;
        }
        ThreadManager.getInstance(mContext).SendMessage(ThreadManager.MessageType.DeleteLog, null);
    }
}
