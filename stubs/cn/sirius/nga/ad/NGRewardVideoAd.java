// Stand-in for the channel ad SDK; no ad network is reached and no video plays.
// Showing a ready ad plays its callbacks at once: shown, video complete, reward, closed.
package cn.sirius.nga.ad;

import android.app.Activity;
import android.os.Bundle;

public class NGRewardVideoAd {
    private final String codeId;
    private boolean ready = true;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public interface MediationManager {
        boolean isReady();
    }

    public NGRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationManager getMediationManager() {
        return () -> ready;
    }

    public void showRewardVideoAd(Activity activity) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        listener.onAdShow();
        listener.onVideoComplete();
        Bundle extra = new Bundle();
        extra.putString("codeId", codeId);
        listener.onRewardArrived(true, 0, extra);
        listener.onAdClose();
    }
}
