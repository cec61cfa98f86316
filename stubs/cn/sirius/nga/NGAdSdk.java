// Stand-in for the channel ad SDK; no ad network is reached and no video plays.
package cn.sirius.nga;

import android.content.Context;
import android.text.TextUtils;

import cn.sirius.nga.config.NGAdConfig;

public class NGAdSdk {
    private static boolean sReady;
    private static final NGAdManager MANAGER = new NGAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /** Succeeds for a non-empty app id. */
    public static void init(Context context, NGAdConfig config, Callback callback) {
        if (context == null || config == null || TextUtils.isEmpty(config.getAppId())) {
            callback.fail(4001, "app id is empty");
            return;
        }
        callback.success();
    }

    public static void start(Callback callback) {
        sReady = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    public static NGAdManager getAdManager() {
        return MANAGER;
    }
}
