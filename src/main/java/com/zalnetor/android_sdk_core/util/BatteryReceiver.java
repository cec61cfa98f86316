/*
 * Records the battery charge as a whole percentage, taken from the level and scale extras of each
 * broadcast it receives.
 */
package com.zalnetor.android_sdk_core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BatteryReceiver extends BroadcastReceiver {
	public int battery=0;
	@Override
	public void onReceive(Context context, Intent intent) {
		int current = intent.getExtras().getInt("level");// 获得当前电量
		int total = intent.getExtras().getInt("scale");// 获得总电量
		// Multiplying before dividing keeps the precision: level 37 of scale 50 gives 3700 / 50 =
		// 74.
		battery = current*100/total;//电池容量
		
		Log.i(" ", "current "+current+"total "+total);
		Log.i(" ", "电池容量 "+battery);
	}
}
