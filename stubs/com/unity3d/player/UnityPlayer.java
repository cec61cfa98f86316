// Stand-in for the Unity engine's player view. No engine runs: the view is an empty FrameLayout,
// and UnitySendMessage logs what would reach the game under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String LOG_TAG = "Unity";
    public static Activity currentActivity;

    private boolean mRunning;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    /** Logs one line a message: "object.method(msg)". */
    public static void UnitySendMessage(String object, String method, String msg) {
        Log.i(LOG_TAG, object + "." + method + "(" + msg + ")");
    }

    public void destroy() {
        mRunning = false;
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }

    public void pause() {
        mRunning = false;
    }

    public void resume() {
        mRunning = true;
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return mRunning;
    }

    public void newIntent(Intent intent) {
    }
}
