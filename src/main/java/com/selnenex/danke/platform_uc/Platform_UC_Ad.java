/*
 * Manages one reward ad per ad id and loads them one at a time. InitAds registers a SingleAd per
 * id, and OnCreate initializes and then starts the ad SDK. Each load request goes through
 * CheckNext, which starts a waiting ad only when no ad is loading. SingleAd calls CheckNext again
 * when a load ends or an ad is closed, so waiting ads load in turn, and it passes its result codes
 * up to Platform_UC through ProcessListener.
 */
package com.selnenex.danke.platform_uc;

import android.app.Activity;
import android.util.Log;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.config.NGAdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Platform_UC_Ad {
    // ## 重要参数
    private Activity _activity;
    private Platform_UC _uc;
    private String TAG = "UC_Ad";
    private ArrayList<String> _cacheRequest;
    /**
     * Set on ad SDK init success, before the SDK is started; until then AdsRequestLoad does
     * nothing.
     */
    private boolean _initSuccess;
    private boolean _created;
    /**
     * Keyed by ad id. HashMap order, not registration order, decides which waiting ad CheckNext
     * loads.
     */
    private HashMap<String, SingleAd> rewardAdMap;


    public Platform_UC_Ad(Activity activtiy, Platform_UC uc) {
        _activity = activtiy;
        _uc = uc;
        rewardAdMap = new HashMap<>();
        _cacheRequest = new ArrayList<>();
    }

    /**
     * On init failure it only logs, so _initSuccess stays false and load requests are ignored. On
     * success StartSDK runs, and once the SDK has started a first CheckNext loads a waiting ad.
     */
    public void OnCreate() {
        Log.d(TAG, " OnCreate");
        NGAdSdk.init(_activity, new NGAdConfig.Builder()
                .setAppId(AppConfig.AdAppId)
                .setSupportMultiProcess(false)  //是否支持多进程，true支持
                .setDebug(true)  //调试模式
                .build(), new NGAdSdk.Callback() {
            @Override
            public void success() {
                Log.d(TAG, "adsdk init success");
                _initSuccess = true;
                StartSDK();
            }

            @Override
            public void fail(int code, String msg) {
                Log.d(TAG, "adsdk init fail");
            }

        });

    }

    private void StartSDK() {
        NGAdSdk.start(new NGAdSdk.Callback() {
            @Override
            public void success() {
                Log.i(TAG, "ad sdk start success: " + NGAdSdk.isSdkReady());
                CheckNext();
            }

            @Override
            public void fail(int code, String msg) {
                Log.i(TAG, "ad sdk start fail: code = " + code + " msg = " + msg);
            }

        });
    }

    public void OnAdLoad(String adId) {
    }

    /**
     * A repeated id is ignored, keeping its current load state. A new ad starts as waiting to load
     * but does not load until a later CheckNext.
     */
    public void InitAds(String adId) {
        Log.d(TAG, adId + " " + adId);
        if (!rewardAdMap.containsKey(adId)) {
            SingleAd single = new SingleAd();
            rewardAdMap.put(adId, single);
            Log.d(TAG, "request: " + adId);
            single.Init(_activity, adId, this);
        }
    }

    /**
     * Unknown ids are ignored, and so is an ad whose video has not loaded yet.
     */
    public void AdsShow(String adId) {
        SingleAd single = GetAd(adId);
        if (single != null)
            single.showAd();
    }

    /**
     * The id is only logged: the call loads whichever waiting ad CheckNext picks, which need not
     * be adId.
     */
    public void AdsRequestLoad(String adId) {
        if (!_initSuccess) {
            Log.d(TAG, "AdsRequestLoad: not init success");
            return;
        }
        Log.d(TAG, "AdsRequestLoad: " + adId);
        CheckNext();
    }

    /**
     * GetIsLoading also resets any ad that has been loading for more than 15 seconds, so this scan
     * can change ad state.
     */
    private boolean checkIfAnyRewardIsLoading() {
        SingleAd ad;
        for (Iterator<SingleAd> iterator = rewardAdMap.values().iterator(); iterator.hasNext();
                    ) {
            ad = iterator.next();
            if (ad.GetIsLoading()) {
                Log.d(TAG, "checkIfAnyRewardIsLoading AdsLoad: " + ad.GetAdId());
                return true;
            }
        }
        return false;
    }

    // 没有广告在加载时, 加载第一个等待加载的广告
    public void CheckNext() {
        // The check inside the log message also runs the timeout reset before the real check
        // below.
        Log.d(TAG, "CheckNext hasLoading:" + checkIfAnyRewardIsLoading());
        if (!checkIfAnyRewardIsLoading()) {
            SingleAd ad;
            for (Iterator<SingleAd> iterator = rewardAdMap.values().iterator(); iterator.hasNext();
                        ) {
                ad = iterator.next();
                // The break keeps to one load at a time; the other waiting ads wait for the next
                // CheckNext from SingleAd.
                if (ad.GetIsWaitLoading()) {
                    Log.d(TAG, "CheckNext AdsLoad: " + ad.GetAdId());
                    ad.AdsRequestLoad();
                    break;
                }
            }
        }
    }

    private SingleAd GetAd(String adId) {
        if (rewardAdMap.containsKey(adId)) {
            return rewardAdMap.get(adId);
        }
        return null;
    }

    public void ProcessListener(int type, String msg) {
        _uc.ProcessListener(type, msg);
    }
}
