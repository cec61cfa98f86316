/*
 * Gives a do-nothing default for every IPlatform method, so a subclass overrides only the calls it
 * supports. The only shared state is the activity and listener stored by the two setters, which
 * subclasses read through the protected fields. Lifecycle, login, pay and data-collection calls
 * are ignored, queries return 0, false or an empty string, and nothing is sent to the listener.
 */
package com.zalnetor.android_sdk_core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import org.json.JSONException;

public class AbstractPlatform implements IPlatform {
    /**
     * Null until setActivity is called, so a subclass cannot assume it is set.
     */
    protected Activity _activtiy = null;
    /**
     * Null until setBoardcast is called, so a subclass should check it before calling
     * receiveProcess.
     */
    protected SDKBoardcastListener _listener = null;
    @Override
    public int getPlatform() {
        // Default platform type, reported when a subclass does not override this.
        return 0;
    }

    @Override
    public void setActivity(Activity context) {
        _activtiy = context;
    }

    @Override
    public void setBoardcast(SDKBoardcastListener listener) {
        _listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onPay(String  productItemString) throws JSONException {

    }

    @Override
    public void exitGame() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws JSONException {

    }


    @Override
    public void LoginSendData(String info) {

    }

    @Override
    public void CreateRoleSendData(String info) {

    }

    @Override
    public void LevelUpSendData(String info) {

    }

    @Override
    public void PaySendData(String info) {

    }

    @Override
    public void LoginoutSendData(String info) {

    }

    @Override
    public void ExitSendData(String info) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * Both price queries return an empty string rather than null by default.
     */
    @Override
    public String getPriceProperty(String productId) { return ""; }

    @Override
    public String getSkuDetailJson(String productId) {
        return "";
    }

    @Override
    public void obbDownload(int strategy) {}

    // Ads
    public void InitAds(String info) {}
    public void AdsRequestLoad(String info) {}
    public void InitAdSDK() {}
    public void AdsShow(String info) {}
    public void OnPayOrderFinish(String info) {}
    public void OnDeleteAccount(String info) {}
}
