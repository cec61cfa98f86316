/*
 * Stores the current Wi-Fi signal strength on each broadcast as a level from 0 to 4, or 0 when
 * there is no BSSID.
 */
package com.zalnetor.android_sdk_core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiReceiver extends BroadcastReceiver {
    public int state=0;

	@Override
	public void onReceive(Context context, Intent intent) {
        // Reset first, so state stays 0 when there is no BSSID or a call throws.
        state=0;
        WifiManager myWifiManager;
        myWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo;
        wifiInfo = myWifiManager.getConnectionInfo();
        try{
            if(wifiInfo.getBSSID() != null){

                // With 5 levels, calculateSignalLevel maps the RSSI onto 0 to 4.
                int strength = WifiManager.calculateSignalLevel(
                        wifiInfo.getRssi(), 5);//获取0到4的信号质量信息

                state=strength;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
	}
}
