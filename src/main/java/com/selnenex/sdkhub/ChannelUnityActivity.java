/*
 * Starts SDKHubManager and gives it the application before the base onCreate runs. The base
 * onCreate then registers this activity and sends the create event.
 */
package com.selnenex.sdkhub;

import android.os.Bundle;

public class ChannelUnityActivity extends BaseUnityGameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SDKHubManager.getInstance().start();
        SDKHubManager.getInstance().onApplication(getApplication());
        super.onCreate(savedInstanceState);
    }
}
