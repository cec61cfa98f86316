/*
 * Multidex variant of the application entry point. It installs multidex when the base context is
 * attached. In onCreate it loads setup data from setupConfig.json, hands itself to SDKHubManager
 * and sends the app-create event, and onTerminate sends the terminate event.
 */
package com.selnenex.sdkhub;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.selnenex.sdkhub.config.SDKHubEventsDefine;
import com.selnenex.sdkhub.util.JsonSetupUtil;

/**
 * multiDex版本的 启动扩展入口
 */
public class MainAppMultiDex extends MultiDexApplication {
    private final static String TAG = "MultiDexMainApp";

    public MainAppMultiDex() {
        Log.d(TAG, "--- MultiDexMainApp start");
    }

    /**
     * 多 dex的情况 只有在 attachBaseContext 内部 install multiDex才能保证 base版本能被 ContentProvider 和 MainApp 启动时成功引用
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(MainAppMultiDex.this);
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "--- MainApp:onCreate");
        super.onCreate();

        //load setup json
        JsonSetupUtil.setupFromJson("setupConfig.json", this);

        // Unlike MainApp, this class never calls SDKHubManager.start. The setup JSON is loaded
        // before the manager receives the application.
        SDKHubManager.getInstance().onApplication(this);
        SDKHubManager.getInstance().getEventManager().notifyEvent(this, SDKHubEventsDefine.EVENT_MAIN_APP_CREATE);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SDKHubManager.getInstance().getEventManager().notifyEvent(this, SDKHubEventsDefine.EVENT_MAIN_APP_TERMINATE);
    }
}
