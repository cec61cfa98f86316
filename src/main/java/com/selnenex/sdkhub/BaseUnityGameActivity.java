/*
 * Unity player activity that reports its lifecycle to the SDKHubManager singleton. It adds and
 * removes itself in the manager's activity list. It forwards create, pause, resume, destroy,
 * activity results and permission results as events through the manager's event manager. Each
 * event is sent only after the superclass handler has run.
 */
package com.selnenex.sdkhub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selnenex.sdkhub.config.SDKHubEventsDefine;
import com.unity3d.player.UnityPlayerActivity;

public class BaseUnityGameActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("Tag", "### create BaseUnityGameActivity");

        SDKHubManager.getInstance().addActivity(this);
        SDKHubManager.getInstance().InitGlobalData();

        SDKHubManager.getInstance().getEventManager().notifyEvent(this, SDKHubEventsDefine.EVENT_MAINACTIVITY_CREATE);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // Asks the manager to finish its tracked activities before the Unity player's own quit
        // handling runs.
        SDKHubManager.getInstance().finishAllActivity();
        super.onUnityPlayerQuitted();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.w("Tag", "### destory BaseUnityGameActivity");

        // Removal from the manager happens before the destroy event is sent.
        SDKHubManager.getInstance().removeActivity(this);
        SDKHubManager.getInstance().getEventManager().notifyEvent(this, SDKHubEventsDefine.EVENT_MAINACTIVITY_DESTORY);
    }

    @Override
    protected void onPause() {
        super.onPause();

        SDKHubManager.getInstance().getEventManager().notifyEvent(this, SDKHubEventsDefine.EVENT_MAINACTIVITY_PAUSE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SDKHubManager.getInstance().getEventManager().notifyEvent(this, SDKHubEventsDefine.EVENT_MAINACTIVITY_RESUME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result intent, result code and request code are passed in that order, the reverse of
        // this method's parameter order, so listeners must read them that way.
        SDKHubManager.getInstance().getEventManager().notifyEvent(this, SDKHubEventsDefine.EVENT_MAINACTIVITY_RESULT, data, resultCode, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requests made with SDKHubDefine.PERMISSION_CODE produce an event, and other request
        // codes get only the superclass handling. The event carries neither the permission names
        // nor the grant results.
        if (requestCode == SDKHubDefine.PERMISSION_CODE) {
            SDKHubManager.getInstance().getEventManager().notifyEvent(this, SDKHubEventsDefine.EVENT_ON_PERMISSION_RESULT);
        }
    }

    @Override
    public String GetSignMd5(){
        // Delegates to SignGet with this activity as the argument.
        return  SignGet.GetSign(this);
    }
}
