/*
 * Holds the load and show state of one reward video ad and reports each step as a
 * PlatformResponseCode through Platform_UC_Ad. An ad starts out waiting to load. AdsRequestLoad
 * marks it loading and asks the ad SDK for a video, and a load or an error clears loading and
 * calls CheckNext so the next waiting ad can start. showAd sets a listener on the loaded video and
 * shows it if the mediation manager is ready; a reward, a completion or a close marks the ad as
 * waiting again for a reload. GetIsLoading doubles as a timeout that turns a load older than 15
 * seconds back into a wait.
 */
package com.selnenex.danke.platform_uc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.config.AdPlacement;

import com.zalnetor.android_sdk_core.PlatformResponseCode;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleAd {
    private Activity _activity;
    private Platform_UC_Ad _adRoot;
    private String TAG = "UC_Ad_SingleAd";
    private NGRewardVideoAd mNGRewardVideoAd;
    private String _adId;
    /**
     * True from showAd until the video shows, errors, rewards or closes; AdsRequestLoad refuses to
     * load while it is set.
     */
    private boolean _isBusy = false;
    /**
     * Together with _loadStartTime, in whole seconds, this drives the 15-second timeout in
     * GetIsLoading.
     */
    private boolean isLoading = false;
    private long _loadStartTime = 0;
    /**
     * Starts true so CheckNext picks a new ad. A load clears it, and a reward, completion, close
     * or timeout sets it again. A failed load leaves it true, so the CheckNext in onError may pick
     * this same ad again.
     */
    private boolean IsWaitLoading = true;

    /**
     * Has to run before AdsRequestLoad or showAd, which use the activity, id and root set here.
     */
    public void Init(Activity activity, String adId, Platform_UC_Ad root) {
        _adRoot = root;
        _activity = activity;
        _adId = adId;
    }

    /**
     * Does nothing until a video has loaded; the loaded video is kept after showing.
     */
    public void showAd() {
        Log.d(TAG, "showAd: " + _adId);

        if (mNGRewardVideoAd != null) {
            _isBusy = true;
            mNGRewardVideoAd.setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener()
            {
                @Override
                public void onAdShow()
                {
                    Log.d(TAG, "onShowAd: " + _adId);
                    _adRoot.ProcessListener(PlatformResponseCode.Ad_Opened,_adId);
                    _isBusy = false;
                }
                @Override
                public void onAdClose()
                {
                    Log.d(TAG, "onAdClose"+_adId);

                    _adRoot.ProcessListener(PlatformResponseCode.Ad_Closed,_adId);
                    _isBusy = false;
                    IsWaitLoading = true;
                    // Closing is the only show event that calls CheckNext, starting the reload of
                    // this ad or another waiting one.
                    _adRoot.CheckNext();
                }

                @Override
                public void onVideoComplete()
                {
                    Log.d(TAG, "onVideoComplete"+_adId);
                    _adRoot.ProcessListener(PlatformResponseCode.Ad_Rewarded,_adId);
                    _isBusy = false;
                    // Like onRewardArrived, this sends Ad_Rewarded and marks the ad for reload but
                    // does not call CheckNext. The load starts on close or on the next CheckNext.
                    IsWaitLoading = true;
                }
                @Override
                public void onVideoError()
                {
                    Log.d(TAG, "onVideoError"+_adId);
                    // A playback error only reports Ad_FailedToShow and leaves the wait flag
                    // unchanged.
                    _adRoot.ProcessListener(PlatformResponseCode.Ad_FailedToShow,_adId);
                    _isBusy = false;
                }
                @Override
                public void onRewardArrived(boolean b, int i, Bundle bundle)
                {
                    Log.d(TAG, "onRewardArrived"+_adId);
                    _adRoot.ProcessListener(PlatformResponseCode.Ad_Rewarded,_adId);
                    _isBusy = false;
                    IsWaitLoading = true;
                }

                @Override
                public void onAdVideoBarClick()
                {
                }

                @Override
                public void onSkippedVideo()
                {
                }
            });

            boolean isReady = mNGRewardVideoAd.getMediationManager() != null
                    && mNGRewardVideoAd.getMediationManager().isReady();
            // When the mediation manager is missing or not ready, nothing is shown, no listener
            // code is sent and the ad is no longer busy.
            if (isReady) {
                mNGRewardVideoAd.showRewardVideoAd(_activity);
            } else {
                _isBusy = false;
            }
        }
    }

    /**
     * Returns at once while a load runs or the ad is being shown, leaving the wait flag as it is,
     * so a later CheckNext can try again.
     */
    public void AdsRequestLoad() {
        if (isLoading || _isBusy) {
            Log.d(TAG, "AdsRequestLoad: is busy " + _adId);
            return;
        }
        isLoading = true;
        _loadStartTime=GetSeconds();
        Log.d(TAG, "AdsRequestLoad:  _adId " + _adId);

        AdPlacement pid = new AdPlacement.Builder()
                .setCodeId(_adId)
                .setOrientation(1)
                .build();
        NGAdSdk.getAdManager().createAdNative(_activity).loadRewardVideoAd(pid, new NGAdBase.RewardVideoAdListener() {
            @Override
            public void onError(final int code, final String msg) {

                Log.d(TAG, "onErrorAd code=" +code+" msg:"+msg);
                isLoading = false;
                // Reports Ad_FailedToLoad with a JSON payload. For example, code 3 with msg "none"
                // gives {"adId":"<id>","errorMsg":"errorCode:3 msg:none"}. If the JSON cannot be
                // built, neither the code nor CheckNext is sent.
                try {
                JSONObject json = new JSONObject();
                json.put("adId", _adId);
                json.put("errorMsg", "errorCode:" + code+" msg:"+msg);

                    _adRoot.ProcessListener(PlatformResponseCode.Ad_FailedToLoad, json.toString());
                    _adRoot.CheckNext();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRewardVideoAdLoad(NGRewardVideoAd rewardVideoAd) {
                mNGRewardVideoAd = rewardVideoAd;
                Log.d(TAG, "onReadyAd "+_adId);
                // Both flags are cleared before CheckNext, so this ad cannot be picked again right
                // away.
                isLoading = false;
                IsWaitLoading = false;
                // CheckNext runs before Ad_Loaded is posted, so the next waiting ad starts loading
                // right away.
                _adRoot.CheckNext();
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the main looper. onRewardVideoCached sends Ad_Loaded
                                // directly, so one load can report it twice.
                                _adRoot.ProcessListener(PlatformResponseCode.Ad_Loaded, _adId);
                            }
                        });
            }

            @Override
            public void onRewardVideoCached(NGRewardVideoAd rewardVideoAd) {
                mNGRewardVideoAd = rewardVideoAd;
                //缓存完成回调
                Log.d(TAG, "onRewardVideoCached "+_adId);
                isLoading = false;
                IsWaitLoading = false;
                // Sends Ad_Loaded without calling CheckNext; it sets the same video and flags as
                // the load callback.
                _adRoot.ProcessListener(PlatformResponseCode.Ad_Loaded, _adId);
            }
        });
    }

    private long GetSeconds()
    {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Queues the ad for the next CheckNext without starting a load.
     */
    public void SetWaitLoading() {
        IsWaitLoading = true;
    }

    public boolean GetIsWaitLoading() {
        return IsWaitLoading;
    }

    // 加载超过 15 秒视为超时, 重新进入等待加载
    public boolean GetIsLoading() {
        // Not a pure getter. A load started at second 100 still counts as loading at 115, but at
        // 116 (116 - 100 = 16 > 15) it is reset to waiting and reported as not loading.
        long cur=GetSeconds();
        if((cur-_loadStartTime)>15 && isLoading)
        {
            isLoading=false;
            IsWaitLoading=true;
        }
        return isLoading;
    }

    public String GetAdId() {
        return _adId;
    }
}
