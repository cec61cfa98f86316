// Stand-in for the channel ad SDK; no ad network is reached and no video plays.
package cn.sirius.nga.ad;

public interface NGAdBase {
    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(NGRewardVideoAd ad);

        void onRewardVideoCached(NGRewardVideoAd ad);
    }
}
