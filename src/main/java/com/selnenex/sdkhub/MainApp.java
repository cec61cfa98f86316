/*
 * Application subclass that starts SDKHubManager in its constructor and registers callbacks that
 * only log activity lifecycle steps. In onCreate it passes itself to the manager and sends the
 * app-create event, and onTerminate sends the terminate event.
 */
package com.selnenex.sdkhub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.selnenex.sdkhub.config.SDKHubEventsDefine;
import com.selnenex.sdkhub.util.LogUtil;

public class MainApp extends Application {
    private final static String TAG = "MainApp";
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    public MainApp() {
        LogUtil.debug(TAG, "--- MainApp start");
        // Runs during construction, before onCreate, so the manager is started before it receives
        // the application.
        SDKHubManager.getInstance().start();
        // Registered from the constructor, so logging covers the first activity. Started and
        // save-state steps are left empty and not logged.
        activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.w(TAG, "### onActivityCreated name=" + activity.getLocalClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.w(TAG, "### onActivityResumed name=" + activity.getLocalClassName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.w(TAG, "### onActivityPaused name=" + activity.getLocalClassName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.w(TAG, "### onActivityStopped name=" + activity.getLocalClassName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.w(TAG, "### onActivityDestroyed name=" + activity.getLocalClassName());
            }
        };
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }


    @Override
    public void onCreate() {
        Log.d(TAG, "--- MainApp:onCreate");
        super.onCreate();
        // The manager gets the application after the superclass onCreate and before the create
        // event is sent.
        SDKHubManager.getInstance().onApplication(this);
        SDKHubManager.getInstance().getEventManager().notifyEvent(this, SDKHubEventsDefine.EVENT_MAIN_APP_CREATE);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices, so this event may never be sent
        // there.
        SDKHubManager.getInstance().getEventManager().notifyEvent(this, SDKHubEventsDefine.EVENT_MAIN_APP_TERMINATE);
    }
}
