// Stand-in for the channel ad SDK; no ad network is reached and no video plays.
// A load answers on the main looper, as a network SDK would, once the looper runs.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.config.AdPlacement;

public class NGAdNative {
    private final Activity activity;

    NGAdNative(Activity activity) {
        this.activity = activity;
    }

    public void loadRewardVideoAd(AdPlacement placement, NGAdBase.RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!NGAdSdk.isSdkReady()) {
                listener.onError(5001, "sdk not ready");
            } else if (activity == null || placement == null || TextUtils.isEmpty(placement.getCodeId())) {
                listener.onError(5002, "code id is empty");
            } else {
                listener.onRewardVideoAdLoad(new NGRewardVideoAd(placement.getCodeId()));
            }
        });
    }
}
