/*
 * Writes a message to logcat at info level under the tag "unity" while Debug is true.
 */
package com.zalnetor.android_sdk_core.log;

import android.util.Log;

public class LogHelper 
{
	private static String TAG  = "unity"; 
	private static boolean Debug = true;
	
	public static void Log(String msg)
	{
		if (msg == null)
		{
			msg = "";
		}
		
		if (Debug)
			Log.i(TAG, msg);
	}
}
